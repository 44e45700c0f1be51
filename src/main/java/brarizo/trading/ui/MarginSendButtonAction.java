/*
 * Swing action that presses the margin form's send button through doClick, so a key binding runs
 * the same listeners as a mouse click on it.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MarginSendButtonAction extends AbstractAction
{
    final UIEntryOrderMargin margin;

    MarginSendButtonAction(final UIEntryOrderMargin margin, final String name) {
        super(name);
        this.margin = margin;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        this.margin.sendButton.doClick();
    }
}
