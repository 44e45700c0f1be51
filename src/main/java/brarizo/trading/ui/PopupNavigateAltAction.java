/*
 * Enter handling for the crossing panel's stock, sell-client and buy-client editors. Each branch
 * sets the combo's current index again and hides its popup, and the first two branches also move
 * focus on.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Same as PopupNavigateAction, except that after the sell-client field focus moves to quantityField.
 */
class PopupNavigateAltAction extends AbstractAction {
    private static final long serialVersionUID = 1;
    final CrossingEntryPanel panel;

    PopupNavigateAltAction(CrossingEntryPanel crossingEntryPanel, String text) {
        super(text);
        this.panel = crossingEntryPanel;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent event) {
        if (event.getSource().equals(this.panel.stockCodeField.getEditorField())) {
            // The stock branch matches PopupNavigateAction exactly and ends with focus in the
            // price field.
            this.panel.stockCodeField.setSelectedIndex(this.panel.stockCodeField.getSelectedIndex());
            this.panel.stockCodeField.hidePopup();
            this.panel.priceField.requestFocus();
        } else if (event.getSource().equals(this.panel.clientSellField.getEditorField())) {
            this.panel.clientSellField.setSelectedIndex(this.panel.clientSellField.getSelectedIndex());
            this.panel.clientSellField.hidePopup();
            // Differs from PopupNavigateAction here: focus moves to quantityField rather than the
            // stock code.
            this.panel.quantityField.requestFocus();
        } else if (event.getSource().equals(this.panel.clientBuyField.getEditorField())) {
            // For the buy client only the popup closes and focus stays in the editor. Any other
            // event source falls through every branch and nothing happens.
            this.panel.clientBuyField.setSelectedIndex(this.panel.clientBuyField.getSelectedIndex());
            this.panel.clientBuyField.hidePopup();
        }
    }
}
