/*
 * Opens the order list when the trading account is at level 0 and its OrderList permission is
 * allowed. At level 0 without that permission it opens the PIN view with no parameters. At any
 * other level it opens the feed application's logon view.
 */
package brarizo.application;

import brarizo.feed.menu.FeedApplication;
import brarizo.trading.action.TradingMenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OrderActionListener
    implements ActionListener
{
    final UIMasterDocking master;

    OrderActionListener(UIMasterDocking master)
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
                ((FeedApplication)master.windowManager).getAccount().getViewManager().showView("ui.trading.order");
            else
                ((FeedApplication)master.windowManager).getAccount().getViewManager().showView("ui.pin");
        } else
        {
            ((FeedApplication)master.windowManager).getViewManager().showView("ui.logon");
        }
    }
}
