/*
 * Swing action that presses the margin form's close button through doClick, so a key binding runs
 * the same listeners as a mouse click on it.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MarginCloseButtonAction extends AbstractAction
{
    final UIEntryOrderMargin margin;

    MarginCloseButtonAction(final UIEntryOrderMargin margin, final String name) {
        super(name);
        this.margin = margin;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        this.margin.closeButton.doClick();
    }
}
