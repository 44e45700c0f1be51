/*
 * Action that moves keyboard focus into the client selector's text editor, so a key binding can
 * jump straight to client entry.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MarginFocusClientAction extends AbstractAction
{
    private static final long serialVersionUID = 1L;
    final UIEntryOrderMargin margin;

    MarginFocusClientAction(final UIEntryOrderMargin margin, final String name) {
        super(name);
        this.margin = margin;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        this.margin.clientInput.getEditorField().requestFocus();
    }
}
