/*
 * Swing action that does nothing when fired; the SplitOrderWindow it holds is never read.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class NoOpAction extends AbstractAction
{

    @Override
    public void actionPerformed(ActionEvent e)
    {
    }

    private static final long serialVersionUID = 1L;
    final SplitOrderWindow dialog;

    NoOpAction(SplitOrderWindow dialog)
    {
        super();
        this.dialog = dialog;
    }
}
