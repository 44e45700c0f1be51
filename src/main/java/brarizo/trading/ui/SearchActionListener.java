/*
 * Runs the advertising panel's search when Enter is released in the stock field's editor. The
 * search applies the stock filter and reloads.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchActionListener
    implements ActionListener
{

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        owner.search();
    }

    SearchActionListener(AdvertisingListPanel owner)
    {
        this.owner = owner;
    }

    final AdvertisingListPanel owner;
}
