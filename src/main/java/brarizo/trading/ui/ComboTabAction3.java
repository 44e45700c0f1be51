/*
 * Tab handler for the order dialog's four combos, with the branch chosen by comparing the event
 * source with each combo's editor field. It logs the source class and then performs the same index
 * syncing as the Enter handler. The stock code and name combos are copied onto each other before
 * focus moves to the price spinner's text field. The client combos are aligned either by their
 * current index or, when the owner holds pendingMessage text, by looking that text up in the code
 * combo. pendingMessage is emptied at the end of each client branch.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSpinner;

/**
 * Tab handler for the same combos as ComboSelectAction2. Unlike that handler, both client branches
 * focus the stock combo's editor field rather than the combo.
 */
class ComboTabAction3 extends AbstractAction {
    private static final long serialVersionUID = 1;

    final OrderEntryDialog owner;

    ComboTabAction3(OrderEntryDialog orderEntryDialog, String name) {
        super(name);
        this.owner = orderEntryDialog;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent e) {
        // Logged for every Tab, including sources that match no branch and then cause no other
        // effect.
        this.owner.logger.info("tabAction " + e.getSource().getClass().toString());
        if (e.getSource().equals(this.owner.stockCombo.getEditorField())) {
            // Re-selecting the current index commits it, and then the name combo takes the same
            // index, so both lists must share their order.
            this.owner.stockCombo.setSelectedIndex(this.owner.stockCombo.getSelectedIndex());
            this.owner.stockNameCombo.setSelectedIndex(this.owner.stockCombo.getSelectedIndex());
            this.owner.stockCombo.hidePopup();
            ((JSpinner.NumberEditor) this.owner.priceSpinner.getEditor()).getTextField().requestFocus();
        } else if (e.getSource().equals(this.owner.stockNameCombo.getEditorField())) {
            this.owner.stockNameCombo.setSelectedIndex(this.owner.stockNameCombo.getSelectedIndex());
            this.owner.stockCombo.setSelectedIndex(this.owner.stockNameCombo.getSelectedIndex());
            this.owner.stockNameCombo.hidePopup();
            ((JSpinner.NumberEditor) this.owner.priceSpinner.getEditor()).getTextField().requestFocus();
        } else if (e.getSource().equals(this.owner.clientCombo.getEditorField())) {
            this.owner.clientCombo.getSelectedIndex();
            this.owner.logger.info("sclienttemp " + this.owner.pendingMessage);
            // With an empty pendingMessage, the code combo keeps its own selection and the name
            // combo is set to match it.
            if (this.owner.pendingMessage.isEmpty()) {
                this.owner.clientCombo.setSelectedIndex(this.owner.clientCombo.getSelectedIndex());
                this.owner.clientNameCombo.setSelectedIndex(this.owner.clientCombo.getSelectedIndex());
            } else {
                // Example: pendingMessage "C01" found at index 4 sets both combos to 4 and puts
                // "C01" in the editor. If it is not found, the index is below 0 and nothing
                // changes.
                this.owner.clientCombo.setSelectedItem(this.owner.pendingMessage);
                int newindex = this.owner.clientCombo.getSelectedIndex();
                if (newindex >= 0) {
                    this.owner.clientCombo.setSelectedIndex(newindex);
                    this.owner.clientCombo.getEditorField().setText(this.owner.pendingMessage);
                    this.owner.clientNameCombo.setSelectedIndex(newindex);
                }
                // Logged after the update, so it shows the resulting index, or a negative one when
                // there was no match.
                this.owner.logger.info("comboclient " + this.owner.clientCombo.getSelectedIndex());
            }
            // Emptied whether or not the lookup matched, so pending text is applied at most once.
            this.owner.pendingMessage = "";
            this.owner.stockCombo.getEditorField().requestFocus();
        } else if (e.getSource().equals(this.owner.clientNameCombo.getEditorField())) {
            this.owner.clientNameCombo.getSelectedIndex();
            this.owner.logger.info("sclienttemp " + this.owner.pendingMessage);
            if (this.owner.pendingMessage.isEmpty()) {
                this.owner.clientNameCombo.setSelectedIndex(this.owner.clientNameCombo.getSelectedIndex());
                this.owner.clientCombo.setSelectedIndex(this.owner.clientNameCombo.getSelectedIndex());
            } else {
                // As in the code branch, the pending text is matched in the code combo, not in the
                // name combo.
                this.owner.clientCombo.setSelectedItem(this.owner.pendingMessage);
                int index = this.owner.clientCombo.getSelectedIndex();
                if (index >= 0) {
                    this.owner.clientCombo.setSelectedIndex(index);
                    this.owner.clientCombo.getEditorField().setText(this.owner.pendingMessage);
                    this.owner.clientNameCombo.setSelectedIndex(index);
                }
                this.owner.logger.info("comboclient " + this.owner.clientCombo.getSelectedIndex());
            }
            this.owner.pendingMessage = "";
            // The name combo's popup is closed before focus leaves it.
            this.owner.clientNameCombo.hidePopup();
            this.owner.stockCombo.getEditorField().requestFocus();
        }
    }
}
