/*
 * Enter handler shared by the order dialog's four combos; the branch is picked by comparing the
 * event source with each combo's editor field. The stock code and stock name combos are set to the
 * same index, and focus then moves to the price field. In the client branches, a non-empty
 * pendingMessage on the owner is looked up in the client code combo. When it is found, both client
 * combos are aligned to that entry and its text is written to the editor. The field is then
 * emptied and focus goes to the stock combo.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSpinner;

class ComboSelectAction2 extends AbstractAction {
    private static final long serialVersionUID = 1;

    final OrderEntryDialog owner;

    ComboSelectAction2(OrderEntryDialog orderEntryDialog, String name) {
        super(name);
        this.owner = orderEntryDialog;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource().equals(this.owner.stockCombo.getEditorField())) {
            // Re-applying the current index commits the entry before it is copied to the name
            // combo, which relies on both combos listing the same stocks in the same order.
            this.owner.stockCombo.setSelectedIndex(this.owner.stockCombo.getSelectedIndex());
            this.owner.stockNameCombo.setSelectedIndex(this.owner.stockCombo.getSelectedIndex());
            this.owner.stockCombo.hidePopup();
            ((JSpinner.NumberEditor) this.owner.priceSpinner.getEditor()).getTextField().requestFocus();
        } else if (ae.getSource().equals(this.owner.stockNameCombo.getEditorField())) {
            this.owner.stockNameCombo.setSelectedIndex(this.owner.stockNameCombo.getSelectedIndex());
            this.owner.stockCombo.setSelectedIndex(this.owner.stockNameCombo.getSelectedIndex());
            this.owner.stockNameCombo.hidePopup();
            ((JSpinner.NumberEditor) this.owner.priceSpinner.getEditor()).getTextField().requestFocus();
        } else if (ae.getSource().equals(this.owner.clientCombo.getEditorField())) {
            // Index before the pending text is applied; it is used only in the log line below.
            int comboclient = this.owner.clientCombo.getSelectedIndex();
            this.owner.logger.info("sclienttemp " + this.owner.pendingMessage);
            if (this.owner.pendingMessage.isEmpty()) {
                this.owner.clientCombo.setSelectedIndex(this.owner.clientCombo.getSelectedIndex());
            } else {
                // The lookup is by item. Example: if pendingMessage "C01" is at index 3, both
                // combos go to 3 and the editor shows "C01". A result below 0 means no match, and
                // then neither combo changes.
                this.owner.clientCombo.setSelectedItem(this.owner.pendingMessage);
                int newindex = this.owner.clientCombo.getSelectedIndex();
                this.owner.logger.info("comboclient " + comboclient);
                if (newindex >= 0) {
                    this.owner.clientCombo.setSelectedIndex(newindex);
                    this.owner.clientCombo.getEditorField().setText(this.owner.pendingMessage);
                    this.owner.clientNameCombo.setSelectedIndex(newindex);
                }
            }
            // Cleared so the same text is not applied again on the next Enter.
            this.owner.pendingMessage = "";
            // The popup is closed before focus moves, so it does not stay open over the stock
            // field.
            this.owner.clientCombo.hidePopup();
            this.owner.stockCombo.requestFocus();
        } else if (ae.getSource().equals(this.owner.clientNameCombo.getEditorField())) {
            this.owner.clientNameCombo.getSelectedIndex();
            this.owner.logger.info("sclienttemp " + this.owner.pendingMessage);
            if (this.owner.pendingMessage.isEmpty()) {
                this.owner.clientNameCombo.setSelectedIndex(this.owner.clientNameCombo.getSelectedIndex());
                // With no pending text, the name combo's current index drives the code combo, the
                // mirror of the code branch.
                this.owner.clientCombo.setSelectedIndex(this.owner.clientNameCombo.getSelectedIndex());
            } else {
                // The pending text is matched in the code combo even in the name branch, so it
                // must be a client code, not a name.
                this.owner.clientCombo.setSelectedItem(this.owner.pendingMessage);
                this.owner.logger.info("comboclient " + this.owner.clientCombo.getSelectedIndex());
                int index = this.owner.clientCombo.getSelectedIndex();
                if (index >= 0) {
                    this.owner.clientCombo.setSelectedIndex(index);
                    this.owner.clientCombo.getEditorField().setText(this.owner.pendingMessage);
                    this.owner.clientNameCombo.setSelectedIndex(index);
                }
            }
            // Emptied here too, whether or not the lookup matched.
            this.owner.pendingMessage = "";
            this.owner.clientNameCombo.hidePopup();
            this.owner.stockCombo.requestFocus();
        }
    }
}
