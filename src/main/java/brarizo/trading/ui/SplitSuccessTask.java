package brarizo.trading.ui;

import com.brarizo.ux.dialogs.AppUtils;

import brarizo.application.BrariZoContext;
import brarizo.trading.model.Order;

/**
 * Gives the source order up the volume split off, shows the success message, then clears the
 * fields and closes the dialog.
 */
class SplitSuccessTask
    implements Runnable
{

    @Override
    public void run()
    {
        double moved = 0;
        for (int i = 0; i < dialog.orderTableModel.getRowCount(); i++)
            moved += ((Order) dialog.orderTableModel.getRow(i)).getVolume();
        ((BrariZoContext) dialog.windowManager).getTradingContext().getOrderManager().splitOff(dialog.order.getId(), moved);
        AppUtils.showMessage("split order sukses", dialog.form);
        dialog.clearFields();
        dialog.hide();
    }

    final SplitOrderWindow dialog;

    SplitSuccessTask(SplitOrderWindow dialog)
    {
        super();
        this.dialog = dialog;
    }
}
