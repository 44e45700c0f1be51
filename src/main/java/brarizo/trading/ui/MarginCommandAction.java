/*
 * Action that opens the portfolio table's column chooser on the margin form, so the chooser can be
 * reached from a key binding.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MarginCommandAction extends AbstractAction
{
    private static final long serialVersionUID = 1L;
    final UIEntryOrderMargin margin;

    MarginCommandAction(final UIEntryOrderMargin margin) {
        this.margin = margin;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        this.margin.portfolioTable.showColumnChooser();
    }
}
