/*
 * Swing action that, when fired, asks the owning trade list panel to export its data to Excel.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RefreshAction3 extends AbstractAction {

    RefreshAction3(TradeListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        owner.exportToExcel();
    }

    private static final long serialVersionUID = 1L;
    final TradeListPanel owner;
}
