package brarizo.trading.ui;

class BrowserShutdownHook
    implements Runnable
{

    BrowserShutdownHook(IpoEkycPanel pnl)
    {
        panel = pnl;
    }

    @Override
    public void run()
    {
    }

    final IpoEkycPanel panel;
}
