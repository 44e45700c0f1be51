/*
 * Runnable that AccountFirstDataHandler starts on its own thread; it reads the connection's user
 * name and passes it to loadAccountShortcuts.
 */
package brarizo.trading.engine;

class AccountFirstLoadTask implements Runnable {
    final AccountFirstDataHandler owner;

    AccountFirstLoadTask(AccountFirstDataHandler handler) {
        owner = handler;
    }

    @Override
    public void run() {
        String session = owner.dispatcher.tradingContext.getConnection().getUserName();
        owner.dispatcher.tradingContext.getTables().loadAccountShortcuts(session);
    }

}
