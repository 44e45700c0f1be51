/*
 * Opens the view keyed ui.trading.pf.simple through the trading account's view manager on each
 * click, without checking the account level or any permission.
 */
package brarizo.application;

import brarizo.feed.menu.FeedApplication;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PfSimpleActionListener
    implements ActionListener
{

    final UIMasterDocking master;

    PfSimpleActionListener(UIMasterDocking master)
    {
        this.master = master;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        ((FeedApplication)master.windowManager).getAccount().getViewManager().showView("ui.trading.pf.simple");
    }
}
