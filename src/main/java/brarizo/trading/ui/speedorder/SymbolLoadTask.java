package brarizo.trading.ui.speedorder;

class SymbolLoadTask
    implements Runnable {

    final String symbol;
    final SpeedOrderPanel owner;

    SymbolLoadTask(SpeedOrderPanel speedorderpanel, String s) {
        
        super();
        owner = speedorderpanel;
        symbol = s;
    }

    /**
     * Defers processQuoteUpdate for one symbol to whoever runs this task.
     */
    public void run() {
        owner.processQuoteUpdate(symbol);
    }
}
