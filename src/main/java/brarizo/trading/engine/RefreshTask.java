package brarizo.trading.engine;

/**
 * Reloads the saved account shortcuts of the connection's user into the table registry after an
 * account snapshot.
 */
class RefreshTask implements Runnable {

    final AccountDataHandler adh;

    RefreshTask(final AccountDataHandler adh) {
	this.adh = adh;
    }

    @Override
    public void run() {
	final String val = this.adh.dispatcher.tradingContext.getConnection().getUserName();
	this.adh.dispatcher.tradingContext.getTables().loadAccountShortcuts(val);
    }

}
