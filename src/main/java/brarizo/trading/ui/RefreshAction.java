/*
 * Action that opens the column chooser of the EntryAdvertising panel's portfolio table; the event
 * itself is not inspected.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RefreshAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    RefreshAction(EntryAdvertising _panel) {
        this.panel = _panel;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        panel.portfolioTable.showColumnChooser();
    }

    final EntryAdvertising panel;
}
