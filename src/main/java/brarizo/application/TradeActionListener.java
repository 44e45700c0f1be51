/*
 * Opens the trade view when the trading account is at level 0 and the OrderList permission, the
 * same one the order list uses, is allowed. Without that permission it opens the PIN view with no
 * parameters. At any other level it opens the feed application's logon view.
 */
package brarizo.application;

import brarizo.feed.menu.FeedApplication;
import brarizo.trading.action.TradingMenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TradeActionListener
    implements ActionListener
{
    final UIMasterDocking master;

    TradeActionListener(UIMasterDocking master)
    {
        this.master = master;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        boolean loggedIn = ((FeedApplication)master.windowManager).getAccount().getSettings().getLevel() == 0;
        if(loggedIn)
        {
            if(((FeedApplication)master.windowManager).getAccount().getSettings().getAction(TradingMenu.OrderList).isAllowed())
                ((FeedApplication)master.windowManager).getAccount().getViewManager().showView("ui.trading.trade");
            else
                ((FeedApplication)master.windowManager).getAccount().getViewManager().showView("ui.pin");
        } else
        {
            ((FeedApplication)master.windowManager).getViewManager().showView("ui.logon");
        }
    }
}
