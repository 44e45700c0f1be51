/*
 * Background thread that turns one order ticket into one or more orders and hands them to the
 * trading context. run takes one of three paths. With split-by-order chosen and more than one
 * part, the quantity is split into splitCount parts; with split-by-lot chosen, it is cut into
 * slices of the lot size entered. Otherwise it is split automatically at
 * TradingSetting.defaultLimit lots when the quantity is larger than that limit. Batches go through
 * sendOrders followed by a data-changed event on the order store, and single orders go through
 * sendOrder.
 */
package brarizo.trading.ui;

import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.items.MappingTableSupport;

import brarizo.application.BrariZoContext;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.OrderIDGenerator;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;
import brarizo.trading.model.Order;

import java.util.Vector;

class EntryOrderSubmitThread extends Thread {
    final double quantity;
    final boolean clearAfter;
    /**
     * Number of parts asked for; the automatic split path also passes it to buildOrder as the
     * total.
     */
    final double splitCount;
    final String stockCode;
    final String orderSide;
    final String priceType;
    final String validity;
    final String channel;
    final int orderType;
    final String board;
    final String note;
    final Double stopPrice;
    final UIEntryOrder form;

    EntryOrderSubmitThread(UIEntryOrder form, double quantity, boolean clearAfter, double splitCount, String stockCode, String orderSide, String priceType,
            String validity, String channel, int orderType, String board, String note, Double stopPrice) {
        this.form = form;
        this.quantity = quantity;
        this.clearAfter = clearAfter;
        this.splitCount = splitCount;
        this.stockCode = stockCode;
        this.orderSide = orderSide;
        this.priceType = priceType;
        this.validity = validity;
        this.channel = channel;
        this.orderType = orderType;
        this.board = board;
        this.note = note;
        this.stopPrice = stopPrice;
    }

    @Override
    public void run() {
        double remaining = quantity;
        int componentPosition = 0;
        double totalSent = 0.0D;
        // Clearing up front only touches the form; the quantity, stock and other values sent come
        // from this thread's final fields.
        if (clearAfter) {
            form.accountCombo.getEditorField().setText("");
            form.clientNameField.setText("");
            form.clearFormFields();
        }
        try {
            // A split count of one or less ignores the split-by-order choice and falls through to
            // the other paths.
            if (splitCount > 1.0D && form.splitByOrderRadio.isSelected()) {
                Vector orders = new Vector((int) splitCount);
                // splitLots gives the planned lot count of each part, randomized when the box is
                // ticked; the loop reads one entry per part.
                int subOrders[] = form.splitLots((int) quantity, (int) splitCount, form.randomCheckBox.isSelected());
                String accountKey[] = new String[]{form.getAccountId(stockCode)};
                // A missing account row makes getTradingId throw; the catch below logs it and
                // nothing is sent.
                Account accountModel = (Account) ((BrariZoContext) form.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(accountKey);
                // The same gid, drawn from nextWithdrawId for the account's trading id, goes to
                // every part as buildOrder's last argument; the unsplit paths pass an empty
                // string.
                String gid = OrderIDGenerator.nextWithdrawId(accountModel.getTradingId());
                MappingRow wdRow = new MappingRow();
                wdRow.setCode(gid);
                Vector updateWithdrawRows = new Vector();
                updateWithdrawRows.add(MappingTableSupport.createRows(wdRow));
                for (int i = 0; (double) i < splitCount && remaining > 0.0D; i++) {
                    // Each part takes its planned size, or only what remains if that is smaller,
                    // and the loop stops early once nothing remains.
                    double nextLots = remaining >= subOrders[i] ? ((double) subOrders[i]) : remaining;
                    remaining = remaining - nextLots;
                    // the last split order takes whatever is left over
                    if (i + 1 == splitCount && remaining > 0.0D) {
                        // Example: 1000 lots with planned parts of 333, 333 and 333 gives orders
                        // of 333, 333 and 334.
                        nextLots = nextLots + remaining;
                    }
                    Order splitOrder = form.buildOrder(nextLots, i + 1, splitCount, stockCode, orderSide, priceType, validity, channel, orderType, board, note, stopPrice, gid);
                    orders.addElement(splitOrder);
                }

                ((BrariZoContext) form.windowManager).getTradingContext().sendOrders(orders, Boolean.valueOf(form.accelerated));
                ((BrariZoContext) form.windowManager).getTradingContext().getDataStore(TradingTableRegistry.ORDER_KEY).fireDataChanged();
            } else if (!form.splitByLotRadio.isSelected()) {
                // With no split choice, a quantity up to defaultLimit goes out as a single order.
                if (quantity > (double) TradingSetting.defaultLimit.intValue()) {
                    Vector orders = new Vector((int) splitCount);
                    totalSent = 0;

                    String accountKey[] = new String[]{form.getAccountId(stockCode)};
                    Account accountModel = (Account) ((BrariZoContext) form.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(accountKey);
                    double nextLots = (double) TradingSetting.defaultLimit.intValue();
                    boolean lastBatch = false;
                    // orders of defaultLimit lots each; the last one carries the remainder
                    while (!lastBatch) {
                        totalSent = totalSent + TradingSetting.defaultLimit.intValue();
                        if (totalSent >= quantity) {
                            // Example: defaultLimit 500 and quantity 1200 give running totals of
                            // 500, 1000 and 1500. The third pass yields 500 - 300 = 200, so the
                            // orders are 500, 500 and 200.
                            nextLots = TradingSetting.defaultLimit.intValue() - (totalSent - quantity);
                            lastBatch = true;
                        }
                        // Part numbers count from one and rise with componentPosition on each
                        // pass.
                        Order actual = form.buildOrder(nextLots, componentPosition + 1, splitCount, stockCode, orderSide, priceType, validity, channel, orderType, board, note, stopPrice, "");

                        orders.addElement(actual);
                        componentPosition++;
                    }
                    form.logger.info("send otomatic split order " + TradingSetting.defaultLimit + " " + componentPosition);
                    ((BrariZoContext) form.windowManager).getTradingContext().sendOrders(orders, Boolean.valueOf(form.accelerated));
                    ((BrariZoContext) form.windowManager).getTradingContext().getDataStore(TradingTableRegistry.ORDER_KEY).fireDataChanged();
                } else {
                    Order ord = form.buildOrder(quantity, 1.0D, 1.0D, stockCode, orderSide, priceType, validity, channel, orderType, board, note, stopPrice, "");
                    ((BrariZoContext) form.windowManager).getTradingContext().sendOrder(ord, Boolean.valueOf(form.accelerated));
                }
            } else {
                // The lot size comes from the split-lot field, whose value must be a Double; null
                // or another type throws, and the catch logs it.
                double nextLots = ((Double) form.splitLotField.getValue()).doubleValue();
                // A lot size of zero or less, or at or above the quantity, sends one order.
                // Example: lot 300 with quantity 1000 gives 300, 300, 300 and 100.
                if (nextLots > 0.0D && nextLots < quantity) {
                    // Example: ceil(1000 / 300) = 4 is passed as the total for each slice, which
                    // matches the four slices that the loop builds.
                    final double orderCount = Math.ceil(quantity / nextLots);
                    Vector orders = new Vector((int) splitCount);
                    totalSent = 0;
                    boolean lastBatch = false;

                    String accountKey[] = new String[]{form.getAccountId(stockCode)};
                    Account accountModel = (Account) ((BrariZoContext) form.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(accountKey);
                    String gid = OrderIDGenerator.nextWithdrawId(accountModel.getTradingId());
                    MappingRow wdRow = new MappingRow();
                    wdRow.setCode(gid);
                    Vector updateWithdrawRows = new Vector();
                    updateWithdrawRows.add(MappingTableSupport.createRows(wdRow));

                    // slices of the chosen lot size; the last slice carries the remainder
                    while (!lastBatch) {
                        totalSent = nextLots + totalSent;
                        if (totalSent >= quantity) {
                            // On the last pass, totalSent minus nextLots is what earlier slices
                            // already sent, so the last slice is whatever is left of the quantity.
                            nextLots = quantity - (totalSent - nextLots);
                            lastBatch = true;
                        }
                        Order actual = form.buildOrder(nextLots, componentPosition + 1, orderCount, stockCode, orderSide, priceType, validity, channel, orderType, board, note, stopPrice, gid);

                        orders.addElement(actual);
                        componentPosition++;
                    }

                    ((BrariZoContext) form.windowManager).getTradingContext().sendOrders(orders, Boolean.valueOf(form.accelerated));
                    ((BrariZoContext) form.windowManager).getTradingContext().getDataStore(TradingTableRegistry.ORDER_KEY).fireDataChanged();
                } else {
                    Order ord = form.buildOrder(quantity, 1.0D, 1.0D, stockCode, orderSide, priceType, validity, channel, orderType, board, note, stopPrice, "");
                    ((BrariZoContext) form.windowManager).getTradingContext().sendOrder(ord, Boolean.valueOf(form.accelerated));
                }
            }
            // After a successful send, the form is cleared if the ticket asked for it or the
            // clear-data box is ticked; a failure skips this and leaves the form as it is.
            if (clearAfter || form.clearDataCheckBox.isSelected()) {
                form.clearFormFields();
                form.accountCombo.getEditorField().setText("");
                form.clientNameField.setText("");
            }
        } catch (Exception except) {
            // Any failure, such as a missing account or a bad lot value, is printed and logged as
            // a stack trace, and no error reaches the caller.
            except.printStackTrace();
            form.logger.error(TradeUtils.stackTraceToString(except));
        }
    }
}
