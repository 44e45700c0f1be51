package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Opens the detail view of the portfolio table. It has no action name, unlike the other actions.
 */
class OpenDetailAction extends AbstractAction {
    private static final long serialVersionUID = 1;
    final CrossingEntryPanel panel;

    OpenDetailAction(CrossingEntryPanel crossingEntryPanel) {
        this.panel = crossingEntryPanel;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent e) {
        this.panel.portfolioTable.openDetail();
    }
}
