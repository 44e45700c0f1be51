/*
 * Enter handling for the crossing panel's stock, sell-client and buy-client editors. The combo's
 * current index is set again and the popup is closed. Focus then moves from stock to price and
 * from sell client to stock code.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PopupNavigateAction extends AbstractAction {
    private static final long serialVersionUID = 1;
    final CrossingEntryPanel panel;

    PopupNavigateAction(CrossingEntryPanel crossingEntryPanel, String text) {
        super(text);
        this.panel = crossingEntryPanel;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent event) {
        if (event.getSource().equals(this.panel.stockCodeField.getEditorField())) {
            // Passing the current index back to setSelectedIndex sets the selection once more
            // before the popup hides.
            this.panel.stockCodeField.setSelectedIndex(this.panel.stockCodeField.getSelectedIndex());
            this.panel.stockCodeField.hidePopup();
            this.panel.priceField.requestFocus();
        } else if (event.getSource().equals(this.panel.clientSellField.getEditorField())) {
            this.panel.clientSellField.setSelectedIndex(this.panel.clientSellField.getSelectedIndex());
            this.panel.clientSellField.hidePopup();
            // Focus goes to the stock code combo itself here, not to its editor.
            this.panel.stockCodeField.requestFocus();
        } else if (event.getSource().equals(this.panel.clientBuyField.getEditorField())) {
            // The buy client has no next field in this action, so focus stays in its editor. A
            // source matching none of the three editors does nothing.
            this.panel.clientBuyField.setSelectedIndex(this.panel.clientBuyField.getSelectedIndex());
            this.panel.clientBuyField.hidePopup();
        }
    }
}
