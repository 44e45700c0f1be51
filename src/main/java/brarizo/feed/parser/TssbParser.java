/*
 * Keeps per-symbol OrderBookRecord rows in the KEY_25 table, each subscribed under a "type|symbol"
 * key. Every incoming line is upserted under the table's write lock, named from the KEY_6 contract
 * table and given a category from the KEY_7 table by its board; then its sequence number goes to
 * the matching subscription and the row goes to the listeners. useCache turns on a per-day cache
 * file per subscription, getModelData hands back the rows of one subscription, and onRelease
 * deletes those rows when it is released.
 */
package brarizo.feed.parser;

import com.brarizo.ux.table2.DataRow;

import brarizo.feed.core.FeedContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.SubscriptionWorker;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.ColumnNames2;
import brarizo.feed.model.ExtendedActionMessage;
import brarizo.feed.model.OrderBookRecord;
import brarizo.feed.model.SubscriptionInfo;
import brarizo.feed.model.TradeRecord2;

import java.util.List;
import java.util.Vector;

public final class TssbParser extends SubscriptionWorker {

    public TssbParser(FeedContext ctx) {
        super(ctx, false);
        setName(this.getClass().getName());
    }

    @Override
    protected String getCacheFileName(String key) {
        // The key needs at least one '|', and its first two fields are joined with no separator,
        // e.g. key "X|ABC" gives "data/session/<dateStamp>-XABC.cache".
        String parse[] = key.split("\\|");
        return "data/session/" + FeedSettings.dateStamp + "-" + parse[0] + parse[1] + ".cache";
    }

    protected String getSymbolName(String code) {
        // Name of the KEY_6 contract for the code, or an empty string when none matches.
        TradeRecord2 contract = (TradeRecord2) context.getConfigurator().getRowModel(FeedConfigurator.KEY_6).findRow(new Object[]{code});
        if (contract != null) {
            return contract.getName();
        } else {
            return "";
        }

    }

    /**
     * Category text for a board id from the KEY_7 table; an unknown id gives an empty string.
     */
    protected String getSectorName(String id) {
        ExtendedActionMessage msg = (ExtendedActionMessage) context.getConfigurator().getRowModel(FeedConfigurator.KEY_7).findRow(new Object[]{id});
        if (msg != null) {
            return msg.getValue1();
        } else {
            return "";
        }

    }

    @Override
    public void processMessages(Vector list) {
        processBatch(list);

    }

    @Override
    public void processBatch(Vector list) {
        if (list.size() > 0) {
            try {
                // A single lock spans the batch, so an exception on one line ends the batch and
                // the finally releases the lock.
                context.getConfigurator().getRowModel(getModelId()).lockWrite();
                for (int i = 0; i < list.size(); i++) {
                    String data = (String) list.elementAt(i);
                    log.info("tssb=" + data);
                    OrderBookRecord model = new OrderBookRecord(data);
                    model.setCategory(getSectorName(model.getBoard()));
                    model.setName(getSymbolName(model.getActionType()));
                    // After the upsert, the subscription is found by rebuilding its key as type,
                    // '|', action type, the same two-field form getCacheFileName splits.
                    context.getConfigurator().getRowModel(getModelId()).upsertRow(model, false, false);
                    ((SubscriptionInfo) subscriptions.get(model.getType() + "|" + model.getActionType())).setSeqno((int) model.getSeqno());
                    notifyListeners(model);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                log.error(Utils.stackTraceToString(ex));
            } finally {
                context.getConfigurator().getRowModel(getModelId()).unlockWrite();
            }

        }
    }

    @Override
    protected Integer getModelId() {
        return FeedConfigurator.KEY_25;
    }

    @Override
    protected List parseRecords(DataRow row) {
        return ColumnNames2.parseColumns(row);
    }

    @Override
    protected boolean useCache() {

        return true;
    }

    @Override
    protected Vector getModelData(SubscriptionInfo subs) {
        Vector data = new Vector(10);
        try {
            // The write lock keeps other writers from changing rows while they are read by index;
            // only rows whose action type ends the subscription key are returned.
            context.getConfigurator().getRowModel(getModelId()).lockWrite();
            int size = context.getConfigurator().getRowModel(getModelId()).getRowCount();
            for (int i = 0; i < size; i++) {
                OrderBookRecord model = (OrderBookRecord) context.getConfigurator().getRowModel(getModelId()).getRow(i);
                // Keys end with '|' and the symbol, so matching that suffix selects that subscription's rows.
                if (subs.getKey().endsWith("|" + model.getActionType())) {
                    data.addElement(model);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            log.error(Utils.stackTraceToString(ex));
        } finally {
            context.getConfigurator().getRowModel(getModelId()).unlockWrite();
        }
        return data;
    }

    @Override
    public void onRelease(SubscriptionInfo subs) {
        try {
            context.getConfigurator().getRowModel(getModelId()).lockWrite();
            int size = context.getConfigurator().getRowModel(getModelId()).getRowCount();
            int index = 0;
            for (int i = 0; i < size; i++) {
                // index only advances past kept rows because removeRow shifts later rows down,
                // while the loop still runs once per original row. E.g. rows A,B,A released for A:
                // A is removed at 0, B is kept at 0, A is removed at 1, leaving B.
                OrderBookRecord model = (OrderBookRecord) context.getConfigurator().getRowModel(getModelId()).getRow(index);
                if (subs.getKey().endsWith("|" + model.getActionType())) {
                    context.getConfigurator().getRowModel(getModelId()).removeRow(index);
                } else {
                    index++;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            log.error(Utils.stackTraceToString(ex));
        } finally {
            context.getConfigurator().getRowModel(getModelId()).unlockWrite();
        }

    }

    @Override
    public void processMessage(String data) {
        try {
            // Single-line path, taking the same steps as one pass of processBatch's loop.
            context.getConfigurator().getRowModel(getModelId()).lockWrite();
            OrderBookRecord model = new OrderBookRecord(data);

            model.setCategory(getSectorName(model.getBoard()));
            model.setName(getSymbolName(model.getActionType()));
            context.getConfigurator().getRowModel(getModelId()).upsertRow(model, false, false);
            ((SubscriptionInfo) subscriptions.get(model.getType() + "|" + model.getActionType())).setSeqno((int) model.getSeqno());
            notifyListeners(model);
        } catch (Exception ex) {
            ex.printStackTrace();
            log.error(Utils.stackTraceToString(ex));
        } finally {
            context.getConfigurator().getRowModel(getModelId()).unlockWrite();
        }

    }
}
