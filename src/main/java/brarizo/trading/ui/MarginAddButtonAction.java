/*
 * Swing action that presses the margin form's add button through doClick, so a key binding runs
 * the same listeners as a mouse click on that button.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MarginAddButtonAction extends AbstractAction
{
    final UIEntryOrderMargin margin;

    MarginAddButtonAction(final UIEntryOrderMargin margin, final String name) {
        super(name);
        this.margin = margin;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        this.margin.addButton.doClick();
    }
}
