/*
 * Menu action that, when fired, asks the shared window manager's view manager to open default
 * workspace 2 of the multi-desktop views.
 */
package brarizo.application;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DefaultWorkspace2Action extends AbstractAction
{
    final UIMasterDocking master;

    DefaultWorkspace2Action(UIMasterDocking master, String name)
    {
        super(name);
        this.master = master;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        master.windowManager.getViewManager().showView("ui.multi.desktop.default.workspace.2");
    }
}
