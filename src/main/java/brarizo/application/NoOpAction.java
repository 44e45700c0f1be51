/*
 * Named Swing action whose handler does nothing, so a menu entry can carry a label without
 * triggering any behavior.
 */
package brarizo.application;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class NoOpAction extends AbstractAction
{
    final UIMasterDocking master;

    NoOpAction(UIMasterDocking master, String name)
    {
        super(name);
        this.master = master;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
    }
}
