/*
 * Calls the form's startSendThread with true whenever the bound control fires, and does nothing
 * else.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MarginEnableOnListener implements ActionListener
{
    final UIEntryOrderMargin margin;

    MarginEnableOnListener(final UIEntryOrderMargin marginOwner) {
        this.margin = marginOwner;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        this.margin.startSendThread(true);
    }
}
