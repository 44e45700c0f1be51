/*
 * Runnable that refreshes the account info of the PortfolioPanel2 reached through the
 * TableChangeListener3 it holds.
 */
package brarizo.trading.ui;

class TableRefreshTask2
    implements Runnable
{

    @Override
    public void run()
    {
    	listener.owner.fillAccountInfo();
    }

    final TableChangeListener3 listener;

    TableRefreshTask2(TableChangeListener3 listener)
    {
        this.listener = listener;
    }
}
