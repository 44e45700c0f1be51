/*
 * Moves focus forward on Tab in the margin form: from the stock editor to the client selector, and
 * from the client editor to the board selector. Events from other sources are ignored.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MarginTabAction extends AbstractAction
{
    final UIEntryOrderMargin margin;

    MarginTabAction(final UIEntryOrderMargin margin, final String name) {
        super(name);
        this.margin = margin;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        if (actionEvent.getSource().equals(this.margin.stockInput.getEditorField())) {
            this.margin.clientInput.requestFocus();
        }
        else if (actionEvent.getSource().equals(this.margin.clientInput.getEditorField())) {
            this.margin.boardInput.requestFocus();
        }
    }
}
