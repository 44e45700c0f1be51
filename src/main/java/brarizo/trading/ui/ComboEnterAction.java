/*
 * Enter-key action for the two combo editors of an EntryAdvertising panel, chaining input from
 * client to stock to price; any other source does nothing.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ComboEnterAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    ComboEnterAction(EntryAdvertising panel, String name) {
        super(name);
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource().equals(panel.stockField.getEditorField())) {
            // Re-applies the current index and closes the popup, then sends focus on to the price
            // field.
            panel.stockField.setSelectedIndex(panel.stockField.getSelectedIndex());
            panel.stockField.hidePopup();
            panel.priceField.requestFocus();
        } else if (ae.getSource().equals(panel.clientField.getEditorField())) {
            panel.clientField.setSelectedIndex(panel.clientField.getSelectedIndex());
            panel.clientField.hidePopup();
            // Focus moves into the stock editor and its list opens, so a stock can be picked next.
            panel.stockField.getEditorField().requestFocus();
            panel.stockField.showPopup();
        }
    }

    final EntryAdvertising panel;
}
