/*
 * Clicks the button that raised the action, or clicks the dialog's OK button for any other source.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

class OkKeyAction extends AbstractAction {
    final ChangePasswordDialog owner;

    private static final long serialVersionUID = 1L;
    
	OkKeyAction(ChangePasswordDialog dialog, String name) {
        super(name);
        this.owner = dialog;
    }

	@Override
    public void actionPerformed(final ActionEvent e) {
		// A JButton source gets the click itself instead of OK.
		if(e.getSource() instanceof JButton){
			((JButton)e.getSource()).doClick();
		}else{
			this.owner.okButton.doClick();
		}
    }
}
