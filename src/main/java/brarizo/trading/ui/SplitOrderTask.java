/*
 * Sends the split of the SplitOrderWindow's order to the trading context as one JSON request and
 * acts on the reply. Each row of the window's order table becomes one target, written into four
 * parallel arrays of order ids, account ids, volumes and lots, so index i in every array refers to
 * the same row. The split, save, delete and cancel buttons are disabled during the call and
 * enabled again on success, on a refused split and on an exception.
 */
package brarizo.trading.ui;

import com.brarizo.ux.dialogs.AppUtils;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.OrderIDGenerator;
import brarizo.trading.model.Order;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class SplitOrderTask
    implements Runnable
{

    @Override
    public void run()
    {
        try
        {
            // Disabling comes first so that none of these buttons can start another action while
            // the request is being built and sent.
            dialog.splitButton.setEnabled(false);
            dialog.saveButton.setEnabled(false);
            dialog.deleteButton.setEnabled(false);
            dialog.cancelButton.setEnabled(false);
            JSONObject param = new JSONObject();
            param.put("porderidfrom", dialog.order.getId());
            JSONArray porderidto = new JSONArray();
            JSONArray paccidto = new JSONArray();
            JSONArray pvolumeto = new JSONArray();
            JSONArray plotto = new JSONArray();
            int count = dialog.orderTableModel.getRowCount();
            for(int i = 0; i < count; i++)
            {
                Order currentOrder = (Order)dialog.orderTableModel.getRow(i);
                porderidto.add(currentOrder.getId());
                paccidto.add(currentOrder.getAccId());
                pvolumeto.add(currentOrder.getVolume());
                plotto.add(currentOrder.getLot());
            }

            param.put("porderidto", porderidto);
            param.put("paccidto", paccidto);
            param.put("pvolumeto", pvolumeto);
            param.put("plotto", plotto);
            // The user id is sent upper-cased; the window manager must be a BrariZoContext,
            // otherwise the cast throws and the catch reports an internal error.
            param.put("psplitby", ((BrariZoContext)dialog.windowManager).getTradingContext().getUserId().toUpperCase());
            param.put("psplitdate", SplitOrderWindow.orderTimeFormat.format(OrderIDGenerator.getServerTime()));
            param.put("psplitterminal", OrderIDGenerator.getHostAddress());
            // The counter equals the length of each target array and is sent as a Double.
            param.put("psplitcounter", new Double(dialog.orderTableModel.getRowCount()));
            // send runs on this thread and its reply is parsed as JSON; a reply that is not a JSON
            // object makes the cast or the get calls below throw, which ends in the catch.
            JSONObject hasil = (JSONObject)JSONValue.parse(((BrariZoContext)dialog.windowManager).getTradingContext().send(param.toString(), dialog));
            dialog.splitButton.setEnabled(true);
            dialog.saveButton.setEnabled(true);
            dialog.deleteButton.setEnabled(true);
            dialog.cancelButton.setEnabled(true);
            // psukses "1" means success, so the fields are cleared and the window hidden; any
            // other value shows the server's pdesc text and leaves the window open with its rows.
            if(hasil.get("psukses").toString().equals("1"))
            {
                dialog.clearFields();
                dialog.hide();
            } else
            {
                AppUtils.showMessage(hasil.get("pdesc").toString(), dialog.form);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // Buttons are enabled here as well because the failure can happen before the enable
            // step above is reached.
            AppUtils.showMessage("internal error", dialog.form);
            dialog.splitButton.setEnabled(true);
            dialog.saveButton.setEnabled(true);
            dialog.deleteButton.setEnabled(true);
            dialog.cancelButton.setEnabled(true);
        }
    }

    final SplitOrderWindow dialog;

    SplitOrderTask(SplitOrderWindow dialog)
    {
        super();
        this.dialog = dialog;
    }
}
