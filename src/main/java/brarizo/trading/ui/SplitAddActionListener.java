/*
 * Takes the selected split row out of the SplitOrderWindow table and adds its volume back to the
 * shared balance. It then refreshes the done and split fields from the new balance, recalculates,
 * and moves focus to the next input.
 */
package brarizo.trading.ui;

import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.Order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SplitAddActionListener
    implements ActionListener
{

    @Override
    public void actionPerformed(ActionEvent e)
    {
        int row = dialog.orderTable.getSelectedRow();
        // A null row object skips the whole action, so the balance and table stay unchanged.
        Order order = (Order)dialog.orderTable.getRowObject(row);
        dialog.logger.info((new StringBuilder("table.selectedRow = ")).append(row).toString());
        if(order != null)
        {
            // The row is looked up again by its order id in column 0 so that removeRow gets the
            // model index of that order.
            int index = dialog.orderTableModel.findRowIndex(new Object[] {
                order.getId()
            }, new int[] {
                0
            });
            dialog.balance = dialog.balance + order.getVolume();
            dialog.logger.info((new StringBuilder("split.balance = ")).append(dialog.balance).append(":").append(order.getVolume()).append(":").append(index).append(":").append(order.getId()).toString());
            dialog.doneVolField.setValue(new Double(dialog.balance));
            // Lots are the balance divided by the integer default size, e.g. balance 1500 with
            // size 100 gives 15 lots.
            dialog.doneLotField.setValue(new Double(dialog.balance / TradeUtils.defaultSize.intValue()));
            dialog.orderTableModel.removeRow(index);
            dialog.clientInput.getEditorField().setText("");
            // The split fields are prefilled with the whole remaining balance, so the next split
            // defaults to everything still unassigned.
            dialog.splitShareField.setValue(new Double(dialog.balance));
            dialog.splitQtyField.setValue(new Double(dialog.balance / TradeUtils.defaultSize.intValue()));
            dialog.recalculate();
            // For board NG focus goes to the share field, for any other board to the lot field.
            if(order.getBoard().equals("NG"))
                dialog.splitShareField.requestFocus();
            else
                dialog.splitQtyField.requestFocus();
        }
    }

    final SplitOrderWindow dialog;

    SplitAddActionListener(SplitOrderWindow dialog)
    {
        super();
        this.dialog = dialog;
    }
}
