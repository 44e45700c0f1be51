package brarizo.trading.ui.speedorder;

import brarizo.application.BrariZoContext;

class ReloadTask implements Runnable {
    final OrderPanel owner;

    ReloadTask(OrderPanel owner) {
        this.owner = owner;
    }
    /**
     * The panel's summary is cleared on every run, even when nothing is requested; the shared
     * order table keeps the orders received, and the server's answer updates them.
     */
    public void run() {
        if(owner.isReady()) {
            String clientCode = owner.clientCombo.getEnteredText();
            // Blank text requests nothing. Otherwise the trimmed, upper-cased text is sent.
            if(clientCode != null && !clientCode.trim().isEmpty()) {
                owner.loading = true;
                ((BrariZoContext)owner.appContext).getTradingContext().refreshOrders(clientCode.trim().toUpperCase(), "%");
            }
        }
        if (owner.orderSummary != null) owner.orderSummary.clear();
    }
}
