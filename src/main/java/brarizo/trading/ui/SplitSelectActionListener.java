/*
 * Adds one split row for the client typed in the SplitOrderWindow's client input. After validation
 * and a duplicate check it builds an Order that copies side and fees from the source order, takes
 * price, lots and shares from the split fields, and records those amounts as fully done. The
 * shared balance then drops by the split shares, and the done fields, split fields and focus are
 * reset for the next entry.
 */
package brarizo.trading.ui;

import com.brarizo.ux.dialogs.AppUtils;

import brarizo.application.BrariZoContext;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.engine.OrderIDGenerator;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;
import brarizo.trading.model.Order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SplitSelectActionListener
    implements ActionListener
{

    @Override
    public void actionPerformed(ActionEvent e)
    {
        if(!dialog.validateSplit())
            return;
        // Column 10 holds each row's trading id, which is stored upper-cased and trimmed, so the
        // typed text is normalised the same way before comparing.
        int index = dialog.orderTableModel.findRowIndex(new Object[] {
            dialog.clientInput.getEnteredText().toUpperCase().trim()
        }, new int[] {
            10
        });
        // A non-negative index means this client already has a split row, and each client may
        // appear only once.
        if(index >= 0)
        {
            AppUtils.showMessage("this client already selected, please choose another client", dialog.form);
            dialog.clientInput.getEditorField().requestFocus();
            return;
        } else
        {
            // The account is looked up by the normalised trading id in column 0 of the trading
            // context's account table.
            Account acc = (Account)((BrariZoContext)dialog.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new Object[] {
                dialog.clientInput.getEnteredText().toUpperCase().trim()
            }, new int[] {
                0
            });
            Order order = new Order();
            // The id is generated from the raw entered text, not from the trimmed upper-case form
            // used elsewhere.
            order.setId(OrderIDGenerator.nextOrderId(dialog.clientInput.getEnteredText()));
            order.setPrice((Double)dialog.newPriceField.getValue());
            order.setLot((Double)dialog.splitQtyField.getValue());
            order.setVolume((Double)dialog.splitShareField.getValue());
            order.setTradingId(dialog.clientInput.getEnteredText().toUpperCase().trim());
            // Status "S", done lot and volume equal to the split amounts, and trade number "0"
            // mark the row as a completed split.
            order.setStatus("S");
            order.setBOS(dialog.order.getBOS());
            order.setAccId(acc.getAccId());
            order.setDoneLot((Double)dialog.splitQtyField.getValue());
            order.setDoneVol((Double)dialog.splitShareField.getValue());
            order.setFeebuy(dialog.order.getFeebuy());
            order.setFeesell(dialog.order.getFeesell());
            order.setTradeNo("0");
            // calculate is called only after every setter, so it works on the final field values.
            order.calculate();
            dialog.orderTableModel.upsertRow(order, false, false);
            // Example: balance 1000 and split shares 300 leave 700, shown as 7 lots with default
            // size 100 and prefilled as the next split.
            dialog.balance = dialog.balance - (Double)dialog.splitShareField.getValue();
            dialog.doneVolField.setValue(new Double(dialog.balance));
            dialog.doneLotField.setValue(new Double(dialog.balance / TradeUtils.defaultSize.intValue()));
            dialog.clientInput.getEditorField().setText("");
            dialog.splitShareField.setValue(new Double(dialog.balance));
            dialog.splitQtyField.setValue(new Double(dialog.balance / TradeUtils.defaultSize.intValue()));
            dialog.recalculate();
            // A zero balance means the whole order is assigned, so focus goes to save; otherwise
            // it goes to the share field for board NG and to the lot field for other boards.
            if(dialog.balance == 0.0)
                dialog.saveButton.requestFocus();
            else
            if(dialog.order.getBoard().equals("NG"))
                dialog.splitShareField.requestFocus();
            else
                dialog.splitQtyField.requestFocus();
            return;
        }
    }

    final SplitOrderWindow dialog;

    SplitSelectActionListener(SplitOrderWindow dialog)
    {
        super();
        this.dialog = dialog;
    }
}
