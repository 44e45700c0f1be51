/*
 * Passes this action on to the dialog's cancel button, so the same click handlers run.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CancelKeyAction extends AbstractAction {
    final ChangePasswordDialog owner;
    private static final long serialVersionUID = 1L;
    
    CancelKeyAction(ChangePasswordDialog dialog, String name) {
        super(name);
        this.owner = dialog;
    }

	@Override
    public void actionPerformed(final ActionEvent e) {
        // doClick fires the action listeners registered on that button.
        this.owner.cancelButton.doClick();
    }
}
