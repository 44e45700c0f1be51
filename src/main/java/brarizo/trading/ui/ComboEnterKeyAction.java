/*
 * Enter-key action shared by the stock, client and counterpart combo editors. It finds the combo
 * by comparing the event source with each editor, puts back the current selection, closes that
 * combo's popup and moves focus on through the form. An event from any other source does nothing.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ComboEnterKeyAction extends AbstractAction {

    ComboEnterKeyAction(TradeListPanel owner, String name) {
        // The name becomes this action's name through AbstractAction.
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        if (actionevent.getSource().equals(owner.stockFilter.getEditor())) {
            // Re-selecting the current index puts the selected item back as the combo's selection
            // before the popup closes.
            owner.stockFilter.setSelectedIndex(owner.stockFilter.getSelectedIndex());
            owner.stockFilter.hidePopup();
            owner.priceField.requestFocus();
        } else if (actionevent.getSource().equals(owner.clientFilter.getEditor())) {
            owner.clientFilter.setSelectedIndex(owner.clientFilter.getSelectedIndex());
            owner.clientFilter.hidePopup();

            // For the client combo the view is reloaded first, and then focus goes to the stock
            // combo.
            owner.viewButton.doClick();
            owner.stockFilter.requestFocus();
        } else if (actionevent.getSource().equals(owner.counterpartFilter.getEditor())) {
            owner.counterpartFilter.setSelectedIndex(owner.counterpartFilter.getSelectedIndex());
            owner.counterpartFilter.hidePopup();
            owner.viewButton.requestFocus();
        }
    }

    private static final long serialVersionUID = 1L;
    final TradeListPanel owner;
}
