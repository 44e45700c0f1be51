/*
 * Action shared by the stock and account combo editors that keeps the current choice, closes the
 * popup and moves focus onward. From the stock editor, focus goes to the price field; from the
 * account editor, it goes to the stock combo. For the account editor, a non-empty tradingStatus is
 * selected as the item and written back into the editor text, then reset to an empty string, so it
 * applies to one event only.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EntryOrderClientNavigateAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    final UIEntryOrder owner;

    EntryOrderClientNavigateAction(UIEntryOrder owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        if (actionevent.getSource().equals(owner.stockCombo.getEditorField())) {
            owner.stockCombo.setSelectedIndex(owner.stockCombo.getSelectedIndex());
            owner.stockCombo.hidePopup();
            owner.priceField.requestFocus();
        } else if (actionevent.getSource().equals(owner.accountCombo.getEditorField())) {
            owner.accountCombo.getSelectedIndex();
            if (!owner.tradingStatus.isEmpty()) {
                owner.accountCombo.setSelectedItem(owner.tradingStatus);
                owner.logger.info("comboclient " + owner.accountCombo.getSelectedIndex());
                owner.accountCombo.setSelectedIndex(owner.accountCombo.getSelectedIndex());
                owner.accountCombo.getEditorField().setText(owner.tradingStatus);
            } else {
                owner.accountCombo.setSelectedIndex(owner.accountCombo.getSelectedIndex());
            }
            // Resetting here means the next event from the account editor only re-selects the
            // current index.
            owner.tradingStatus = "";
            owner.accountCombo.hidePopup();
            owner.stockCombo.requestFocus();
        }
    }
}
