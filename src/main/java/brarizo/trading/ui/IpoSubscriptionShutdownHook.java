package brarizo.trading.ui;

class IpoSubscriptionShutdownHook
    implements Runnable
{

	IpoSubscriptionShutdownHook(IpoSubscriptionWindow pnl)
    {
        panel = pnl;
    }

    @Override
    public void run()
    {
    }

    final IpoSubscriptionWindow panel;
}
