/*
 * Action that moves keyboard focus into the stock selector's text editor, so a key binding can
 * jump straight to stock entry.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MarginFocusEntryAction extends AbstractAction
{
    private static final long serialVersionUID = 1L;
    final UIEntryOrderMargin margin;

    MarginFocusEntryAction(final UIEntryOrderMargin margin, final String name) {
        super(name);
        this.margin = margin;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        this.margin.stockInput.getEditorField().requestFocus();
    }
}
