/*
 * Opens the speed order pad view through the trading account's view manager on every click, with
 * no level or permission check before the view is shown.
 */
package brarizo.application;

import brarizo.feed.menu.FeedApplication;
import brarizo.trading.action.TradingUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OrderPadActionListener
    implements ActionListener
{
    final UIMasterDocking master;

    OrderPadActionListener(UIMasterDocking master)
    {
        this.master = master;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        ((FeedApplication)master.windowManager).getAccount().getViewManager().showView(TradingUI.SPEED_ORDER_ORDERPAD);
    }
}
