/*
 * Handles Enter in the margin form's editable selectors and moves the user forward: from the stock
 * editor to the price field, and from the client editor to the stock selector.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MarginEnterKeyAction extends AbstractAction
{
    private static final long serialVersionUID = 1L;
    final UIEntryOrderMargin margin;

    MarginEnterKeyAction(final UIEntryOrderMargin margin, final String name) {
        super(name);
        this.margin = margin;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        if (actionEvent.getSource().equals(this.margin.stockInput.getEditorField())) {
            // Re-selecting the current index commits the highlighted entry before the popup
            // closes; Enter from any other source falls through both branches and does nothing.
            this.margin.stockInput.setSelectedIndex(this.margin.stockInput.getSelectedIndex());
            this.margin.stockInput.hidePopup();
            this.margin.priceInput.requestFocus();
        }
        else if (actionEvent.getSource().equals(this.margin.clientInput.getEditorField())) {
            this.margin.clientInput.setSelectedIndex(this.margin.clientInput.getSelectedIndex());
            this.margin.clientInput.hidePopup();
            this.margin.stockInput.requestFocus();
        }
    }
}
