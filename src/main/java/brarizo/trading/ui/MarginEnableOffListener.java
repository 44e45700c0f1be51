/*
 * Calls the form's startSendThread with false whenever the bound control fires, and does nothing
 * else.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MarginEnableOffListener implements ActionListener
{
    final UIEntryOrderMargin margin;

    MarginEnableOffListener(final UIEntryOrderMargin marginOwner) {
        this.margin = marginOwner;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        this.margin.startSendThread(false);
    }
}
