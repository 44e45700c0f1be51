/*
 * Handles a simple account data event by first passing the event name and message on, then parsing
 * newline-separated, pipe-delimited lines into Account objects; the bytes are expanded with
 * TradeUtils.inflate when marked compressed. Each account is cached in cachedHashA by account id.
 * Without the clear flag, each account is also upserted into the ACCOUNT_KEY row table one at a
 * time. With the clear flag, the registry caches and both account tables are emptied first and the
 * three lookup lists are rebuilt in input order. All accounts are then bulk-inserted, the
 * ACCOUNT_2_KEY form table is refilled through AccountDef rows, and an AccountSimpleLoadTask
 * reloads shortcuts on a new thread.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.Account;
import brarizo.trading.model.AccountDef;
import brarizo.trading.model.AccountCombo;
import brarizo.trading.model.AccountShortcut;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Vector;

class AccountSimpleDataHandler extends EventHandler {
    final TradingEventDispatcher dispatcher;

    AccountSimpleDataHandler(TradingEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void handle(EventMessage p) {
        System.nanoTime();
        String cmd = (String) p.getField(TradingEventDispatcher.EVENT_NAME_KEY);
        String message = (String) p.getField(TradingEventDispatcher.MESSAGE_KEY);
        // CLEAR_KEY is required and must be a Boolean. COMPRESSED_KEY is optional and defaults to
        // false.
        boolean isclear = ((Boolean) p.getField(TradingEventDispatcher.CLEAR_KEY)).booleanValue();
        byte[] data = (byte[]) p.getField(TradingEventDispatcher.BYTES_KEY);
        boolean compress = false;

        if (p.hasField(TradingEventDispatcher.COMPRESSED_KEY)) {
            compress = ((Boolean) p.getField(TradingEventDispatcher.COMPRESSED_KEY)).booleanValue();
        }

        HashMap map = new HashMap(1);
        map.put(TradingEventDispatcher.MESSAGE_KEY, message);
        this.dispatcher.tradingContext.getEventDispatcher().dispatch(new EventMessage(cmd, map));
        this.dispatcher.log.info("execute EVENT_DATAACCOUNT_SIMPLE " + isclear + " " + compress);

        if (data != null) {
            // All clear-mode work hangs on this flag: the caches and tables are emptied only here
            // and refilled only in the later isclear branches.
            if (isclear) {
                this.dispatcher.tradingContext.getTables().getRowTable(TradingTableRegistry.ACCOUNT_KEY).clearRows();
                // flush cached lists
                TradingTableRegistry.cachedListA.clear();
                TradingTableRegistry.cachedListB.clear();
                TradingTableRegistry.cachedListC.clear();
                TradingTableRegistry.cachedHashA.clear();
                this.dispatcher.tradingContext.getTables().getFormTable(TradingTableRegistry.ACCOUNT_2_KEY).getDataVector().clear();
            }

            String jsonstr = "";

            if (compress) {
                jsonstr = new String(TradeUtils.inflate(data));
            } else {
                // The bytes are decoded with the platform default charset.
                jsonstr = new String(data);
            }

            Vector acitons = new Vector(100, 10);
            boolean fp = false;

            String[] datas = jsonstr.split("\n");

            Account account;
            AccountCombo combo;

            this.dispatcher.log.info("account data " + datas.length);

            SimpleDateFormat _format = new SimpleDateFormat("yyyyMMdd-HH:mm:ss");

            for (String line : datas) {
                // The pipe must be escaped because split takes a regex. Trailing empty fields are
                // dropped, so a line ending in "||" yields a shorter array.
                String[] datap = line.split("\\|");

                account = new Account(datap, _format);
                combo = new AccountCombo();
                combo.setTradingid(account.getTradingId());
                combo.setName(account.getName());

                // This runs in both modes. A repeated account id overwrites the earlier entry, so
                // the last line with that id wins.
                TradingTableRegistry.cachedHashA.put(account.getAccId(), account);

                if (!isclear) {
                    this.dispatcher.tradingContext.getTables().getRowTable(TradingTableRegistry.ACCOUNT_KEY).upsertRow(account, false, false);
                }

                if (isclear) {
                    acitons.addElement(account);

                    AccountShortcut shortcut = new AccountShortcut();
                    shortcut.setTradingID(account.getTradingId());
                    shortcut.setTradingName(account.getName());

                    // fp is set only in clear mode, so the background shortcut reload runs after a
                    // full reload and never after an incremental update.
                    fp = true;
                    // The three lists are appended together, so position n in each one refers to
                    // the same account.
                    TradingTableRegistry.cachedListA.add(combo);
                    TradingTableRegistry.cachedListB.add(account.getTradingId());
                    TradingTableRegistry.cachedListC.add(account.getName());

                }
            }

            if (isclear && acitons.size() > 0) {
                this.dispatcher.tradingContext.getTables().getRowTable(TradingTableRegistry.ACCOUNT_KEY).insertRows(acitons);
                // the client lists of the report screens read the accounts as form rows
                Vector rows2 = new Vector(acitons.size());
                // One form row is built per account in the vector just inserted, in the same
                // order.
                for (Object a : acitons)
                    rows2.add(AccountDef.createTableRow((Account) a));
                this.dispatcher.tradingContext.getTables().getFormTable(TradingTableRegistry.ACCOUNT_2_KEY).upsertRows(rows2, true, false);
            }

            
            this.dispatcher.log.info("DATA_ACCOUNT_SIMPLE_END_" + acitons.size() + ":issave=" + fp);
            if (fp) {
                // The thread is not joined, so handle returns before the shortcuts are loaded.
                new Thread(new AccountSimpleLoadTask(this)).start();
            }
        }
    }

    
}
