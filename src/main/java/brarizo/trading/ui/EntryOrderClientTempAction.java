/*
 * Action shared by the stock and account combo editors that keeps the current choice, closes the
 * popup and moves focus on, from stock to the price field and from account to the stock combo. For
 * the account editor, it logs the selected index before anything changes, then applies a pending
 * tradingStatus as the selected item and editor text. It then clears tradingStatus, so the value
 * is used once.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EntryOrderClientTempAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    final UIEntryOrder owner;

    EntryOrderClientTempAction(UIEntryOrder owner, String name) {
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
            int sa = owner.accountCombo.getSelectedIndex();
            owner.logger.info("sclienttemp " + sa);

            if (!owner.tradingStatus.isEmpty()) {
                owner.accountCombo.setSelectedItem(owner.tradingStatus);
                owner.accountCombo.setSelectedIndex(owner.accountCombo.getSelectedIndex());
                owner.accountCombo.getEditorField().setText(owner.tradingStatus);
            } else {
                owner.accountCombo.setSelectedIndex(owner.accountCombo.getSelectedIndex());
            }
            // With tradingStatus cleared, a second event from the account editor only re-selects
            // the current index.
            owner.tradingStatus = "";
            owner.accountCombo.hidePopup();
            owner.stockCombo.requestFocus();
        }
    }
}
