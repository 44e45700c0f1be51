/*
 * Gives keyboard focus to the advertising panel's inner JTable. loadData queues it on the Swing
 * event thread.
 */
package brarizo.trading.ui;

class TableFocusTask
    implements Runnable
{

    @Override
    public void run()
    {
        owner.table.getTable().requestFocus();
    }

    TableFocusTask(AdvertisingListPanel owner)
    {
        this.owner = owner;
    }

    final AdvertisingListPanel owner;
}
