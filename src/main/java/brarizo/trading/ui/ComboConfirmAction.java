/*
 * Handles an action from the owner dialog's new client combo: coming from its editor field, it
 * reapplies the selected index, hides the popup and hands focus to the confirm check box.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ComboConfirmAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    final AmendOrderDialog owner;

    ComboConfirmAction(AmendOrderDialog owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Any other event source leaves the dialog untouched.
        if (event.getSource().equals(this.owner.newClientField.getEditorField())) {
            this.owner.newClientField.setSelectedIndex(this.owner.newClientField.getSelectedIndex());
            this.owner.newClientField.hidePopup();
            this.owner.confirmCheckBox.requestFocus();
        }

    }
}
