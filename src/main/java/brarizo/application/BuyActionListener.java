/*
 * Routes a buy request by the trading account's level. Level 0 leads to buy order entry, level 3
 * opens the reconnect status view, and any other level opens the feed application's logon view. At
 * level 0 the BuyOrder permission decides between opening the entry view directly with TYPE set to
 * BUY and asking for a PIN first.
 */
package brarizo.application;

import brarizo.feed.menu.FeedApplication;
import brarizo.trading.action.TradingManager;
import brarizo.trading.action.TradingMenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

class BuyActionListener implements ActionListener
{
    final UIMasterDocking master;

    BuyActionListener(UIMasterDocking master)
    {
        this.master = master;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        boolean loggedIn = ((FeedApplication)master.windowManager).getAccount().getSettings().getLevel() == 0;
        boolean disconnected = ((FeedApplication)master.windowManager).getAccount().getSettings().getLevel() == 3;
        // The permission is read from the account settings inside the handler, so a change applies
        // on the next click without rebuilding the listener.
        if(loggedIn)
        {
            if(((FeedApplication)master.windowManager).getAccount().getSettings().getAction(TradingMenu.BuyOrder).isAllowed())
            {
                TradingManager tradingmanager = ((FeedApplication)master.windowManager).getAccount();
                HashMap params = new HashMap();
                params.put("TYPE", "BUY");
                tradingmanager.getViewManager().showViewWithParam("ui.trading.entryorder", params);
            } else
            {
                // The PIN view gets the order type, the action whose permission it asks for, and
                // the application name "trading".
                HashMap pinParams = new HashMap();
                pinParams.put("TYPE", "BUY");
                pinParams.put("ACTION", TradingMenu.BuyOrder);
                pinParams.put("APPS", "trading");
                ((FeedApplication)master.windowManager).getAccount().getViewManager().showViewWithParam("ui.pin", pinParams);
            }
        } else
        if(disconnected)
            ((FeedApplication)master.windowManager).getAccount().getViewManager().showView("ui.reconnect.status");
        else
            ((FeedApplication)master.windowManager).getViewManager().showView("ui.logon");
    }
}
