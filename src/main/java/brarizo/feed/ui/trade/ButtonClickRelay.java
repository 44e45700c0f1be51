/*
 * Forwards any action event to a programmatic doClick on the owning LiveTradeWindow's scrollItem,
 * so that item's own listeners run as if the user had clicked it.
 */
package brarizo.feed.ui.trade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonClickRelay implements ActionListener {

    final LiveTradeWindow owner;

    ButtonClickRelay(LiveTradeWindow rawTradeConfig) {
        owner = rawTradeConfig;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.scrollItem.doClick();
    }
}
