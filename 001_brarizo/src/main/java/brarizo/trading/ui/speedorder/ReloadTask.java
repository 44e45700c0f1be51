package brarizo.trading.ui.speedorder;

import brarizo.application.BrariZoContext;

class ReloadTask implements Runnable {
    final OrderPanel owner;

    ReloadTask(OrderPanel orderpanel) {
        owner = orderpanel;
    }
    /**
     * The filter and model are cleared on every run, even when nothing is requested.
     */
    public void run() {
        if(owner.isReady()) {
            String s = owner.clientCombo.getEnteredText();
            // Blank text requests nothing. Otherwise the trimmed, upper-cased text is sent.
            if(s != null && !s.isEmpty()) {
                owner.loading = true;
                ((BrariZoContext)owner.appContext).getTradingContext().notifyChange(s.trim().toUpperCase(), "%");
            }
        }
        if (owner.orderSummary != null) owner.orderSummary.clear();
        owner.table.clearRows();
    }
}
