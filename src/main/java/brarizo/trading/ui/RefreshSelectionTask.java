/*
 * Runnable that empties the cash collateral store, tells the store's listeners the data changed,
 * then asks the trading context to refresh cash collateral for the key given at construction.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;

class RefreshSelectionTask implements Runnable
    {
        final private String key;
        final private CashCollateralWindow owner;
        RefreshSelectionTask(CashCollateralWindow owner, String key)
        {
            this.owner = owner;
            this.key = key;
        }
        
        /**
         * Clearing and firing first leaves the views empty until the refresh fills them again.
         */
        @Override
        public void run ()
        {
            ((BrariZoContext) owner.windowManager).getTradingContext().getDataStore(TradingTableRegistry.CASH_COLL_KEY).clearRows();
            ((BrariZoContext) owner.windowManager).getTradingContext().getDataStore(TradingTableRegistry.CASH_COLL_KEY).fireDataChanged();
            // refresh.cashcoll: the cash collateral of the account
            ((BrariZoContext) owner.windowManager).getTradingContext().refreshCashColl(key);
        }
    }
