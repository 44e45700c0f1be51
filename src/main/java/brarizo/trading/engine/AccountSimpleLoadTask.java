/*
 * Runnable that AccountSimpleDataHandler starts on a new thread after a full account reload; it
 * reloads account shortcuts for the connection's user name.
 */
package brarizo.trading.engine;

class AccountSimpleLoadTask implements Runnable {
    final AccountSimpleDataHandler owner;

    AccountSimpleLoadTask(AccountSimpleDataHandler handler) {
        owner = handler;
    }

    @Override
    public void run() {
        String session = owner.dispatcher.tradingContext.getConnection().getUserName();
        owner.dispatcher.tradingContext.getTables().loadAccountShortcuts(session);
    }

}
