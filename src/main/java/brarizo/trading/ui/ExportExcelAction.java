/*
 * Popup-menu action that hands every trigger to the owning panel's saveToExcel, which asks for a
 * file and writes the table.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ExportExcelAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    final ExecutedOrdersPanel owner;

    ExportExcelAction(ExecutedOrdersPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.owner.saveToExcel();
    }
}
