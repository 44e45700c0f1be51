/*
 * A Runnable that hands the stored symbol to the panel's processQuoteUpdate when run, so the call
 * can be queued for later.
 */
package brarizo.trading.ui.speedorder;

class SymbolLoadTask
    implements Runnable {

    final String symbol;
    final SpeedOrderPanel owner;

    SymbolLoadTask(SpeedOrderPanel owner, String symbol) {
        
        super();
        this.owner = owner;
        this.symbol = symbol;
    }

    public void run() {
        owner.processQuoteUpdate(symbol);
    }
}
