/*
 * Keeps the client combo and the account combo of a PortfolioPanel2 at the same selected index
 * when Enter is pressed in either editor. Enter in the client editor passes the index to the
 * account combo, then moves focus there and opens its popup, so the user can go straight on. Enter
 * in the account editor copies its index back to the client combo and closes its popup.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ComboSyncAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final PortfolioPanel2 panel;
	
    ComboSyncAction(PortfolioPanel2 panel, String actionName) {
        super(actionName);
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(panel.clientField.getEditorField())) {
        	panel.clientField.setSelectedIndex(panel.clientField.getSelectedIndex());
        	panel.accountCombo.setSelectedIndex(panel.clientField.getSelectedIndex());
        	panel.clientField.hidePopup();
        	panel.accountCombo.getEditorField().requestFocus();
        	panel.accountCombo.showPopup();
        } 
        else if( e.getSource().equals(panel.accountCombo.getEditorField())) {
        	// The account combo's index drives both combos here, which is the reverse of the
        	// branch above.
        	panel.clientField.setSelectedIndex(panel.accountCombo.getSelectedIndex());
        	panel.accountCombo.setSelectedIndex(panel.accountCombo.getSelectedIndex());
            this.panel.accountCombo.hidePopup();
        }
    }
}
