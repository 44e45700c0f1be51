package brarizo.trading.ui;

/**
 * Moves keyboard focus to the advertising table when run on the event thread.
 */
class TableFocusTask
    implements Runnable
{

    @Override
    public void run()
    {
        owner.table.getTable().requestFocus();
    }

    TableFocusTask(AdvertisingListPanel advertisinglistpanel)
    {
        owner = advertisinglistpanel;
    }

    final AdvertisingListPanel owner;
}
