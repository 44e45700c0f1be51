/*
 * Handles an account data event by first passing the event name and message on to the context's
 * event dispatcher. It then turns a payload of newline-separated, pipe-delimited lines into
 * Account rows in the ACCOUNT_KEY row table; the payload is expanded with TradeUtils.inflate when
 * marked compressed. With the clear flag set, the table, cachedListA and the ACCOUNT_2_KEY form
 * table's data vector are emptied first, and all accounts are bulk-inserted after the loop.
 * Otherwise each account is upserted as it is read. Once lines are loaded, an AccountFirstLoadTask
 * reloads account shortcuts for the logged-in user on a new thread.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.Account;
import brarizo.trading.model.AccountShortcut;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Vector;

class AccountFirstDataHandler extends EventHandler {
    final TradingEventDispatcher dispatcher;

    AccountFirstDataHandler(TradingEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void handle(EventMessage p) {
        System.nanoTime();
        String cmd = (String) p.getField(TradingEventDispatcher.EVENT_NAME_KEY);
        String message = (String) p.getField(TradingEventDispatcher.MESSAGE_KEY);
        // CLEAR_KEY has to carry a Boolean, because the unboxing throws on null. COMPRESSED_KEY is
        // optional and defaults to false here.
        boolean isclear = ((Boolean) p.getField(TradingEventDispatcher.CLEAR_KEY)).booleanValue();
        byte[] data = (byte[]) p.getField(TradingEventDispatcher.BYTES_KEY);
        boolean compress = false;

        if (p.hasField(TradingEventDispatcher.COMPRESSED_KEY)) {
            compress = ((Boolean) p.getField(TradingEventDispatcher.COMPRESSED_KEY)).booleanValue();
        }

        HashMap map = new HashMap(1);
        map.put(TradingEventDispatcher.MESSAGE_KEY, message);
        // The notification goes out before the payload is parsed, and it is sent even when
        // BYTES_KEY is null.
        this.dispatcher.tradingContext.getEventDispatcher().dispatch(new EventMessage(cmd, map));
        this.dispatcher.log.info("execute EVENT_DATAACCOUNT_FIRST " + isclear + " " + compress);

        if (data != null) {
            if (isclear) {
                this.dispatcher.tradingContext.getTables().getRowTable(TradingTableRegistry.ACCOUNT_KEY).clearRows();
                // flush cached lists
                TradingTableRegistry.cachedListA.clear();
                // The form table's vector is cleared directly, and this handler does not refill
                // it.
                this.dispatcher.tradingContext.getTables().getFormTable(TradingTableRegistry.ACCOUNT_2_KEY).getDataVector().clear();
            }

            String jsonstr = "";

            if (compress) {
                jsonstr = new String(TradeUtils.inflate(data));
            } else {
                // Both branches decode the bytes with the platform default charset.
                jsonstr = new String(data);
            }

            Vector acitons = new Vector(100, 10);
            boolean fp = false;

            // String.split always returns at least one element, so the loop runs at least once
            // even for an empty payload. For example, "a|b\nc|d" gives two lines.
            String[] datas = jsonstr.split("\n");

            Account account;
            AccountShortcut combo;

            this.dispatcher.log.info("account data " + datas.length);

            SimpleDateFormat _format = new SimpleDateFormat("yyyyMMdd-HH:mm:ss");

            for (String line : datas) {
                String[] datap = line.split("\\|");
                account = new Account();

                account.loadFirst(datap, _format);

                acitons.addElement(account);

                combo = new AccountShortcut();
                combo.setTradingID(account.getTradingId());
                combo.setTradingName(account.getName());

                // This is set on the first line, so the shortcut reload below runs for any
                // non-null payload whose lines load without an exception.
                fp = true;
                

                if (!isclear) {
                    this.dispatcher.tradingContext.getTables().getRowTable(TradingTableRegistry.ACCOUNT_KEY).upsertRow(account, false, false);
                }
            }

            // In clear mode nothing was upserted in the loop, so this single insertRows call is
            // what refills the emptied table.
            if (isclear && acitons.size() > 0) {
                this.dispatcher.tradingContext.getTables().getRowTable(TradingTableRegistry.ACCOUNT_KEY).insertRows(acitons);
            }

            
            this.dispatcher.log.info("DATA_ACCOUNT_SIMPLE_END_" + acitons.size() + ":issave=" + fp);
            if (fp) {
                // The thread is not joined, so handle returns while the shortcuts are still
                // loading.
                new Thread(new AccountFirstLoadTask(this)).start();
            }
        }
    }

    
}
