/*
 * Sends the split of the SplitOrderWindow's order as one JSON request. Its pordersplit array holds
 * one object per table row with the account id, volume, lot and target order id, next to the
 * source order id and a row count. The reply from send is not read, so the server's result is not
 * shown here; only an exception brings up the internal error message. The split, save, delete and
 * cancel buttons are enabled again on both paths, though this task never disables them itself.
 */
package brarizo.trading.ui;

import com.brarizo.ux.dialogs.AppUtils;

import brarizo.application.BrariZoContext;
import brarizo.trading.model.Order;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

class SplitSubmitTask
    implements Runnable
{

    @Override
    public void run()
    {
        try
        {
            JSONObject param = new JSONObject();
            param.put("porderidfrom", dialog.order.getId());
            JSONArray porderidto = new JSONArray();
            int count = dialog.orderTableModel.getRowCount();
            for(int i = 0; i < count; i++)
            {
                Order currentOrder = (Order)dialog.orderTableModel.getRow(i);
                JSONObject param2 = new JSONObject();
                param2.put("paccid", currentOrder.getAccId());
                param2.put("pvolumeto", currentOrder.getVolume());
                param2.put("plotto", currentOrder.getLot());
                param2.put("porderidto", currentOrder.getId());
                porderidto.add(param2);
            }

            param.put("pordersplit", porderidto);
            // The counter equals the number of objects in pordersplit and is sent as a Double.
            param.put("psplitcounter", new Double(dialog.orderTableModel.getRowCount()));
            ((BrariZoContext)dialog.windowManager).getTradingContext().send(param.toString(), dialog);
            dialog.splitButton.setEnabled(true);
            dialog.saveButton.setEnabled(true);
            dialog.deleteButton.setEnabled(true);
            dialog.cancelButton.setEnabled(true);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            AppUtils.showMessage("internal error", dialog.form);
            dialog.splitButton.setEnabled(true);
            dialog.saveButton.setEnabled(true);
            dialog.deleteButton.setEnabled(true);
            dialog.cancelButton.setEnabled(true);
        }
    }

    final SplitOrderWindow dialog;

    SplitSubmitTask(SplitOrderWindow dialog)
    {
        super();
        this.dialog = dialog;
    }
}
