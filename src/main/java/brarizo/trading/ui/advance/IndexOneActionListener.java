/*
 * Switches the owning trailing stop form to entry type 1 whenever this listener receives an
 * action.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IndexOneActionListener implements ActionListener
{

    @Override
    public void actionPerformed(
        ActionEvent event)
    {
        // Sets entry type 1, the counterpart of IndexZeroActionListener.
        owner.setEntryType(1);
    }

    /**
     * Set once in the constructor; every event acts on this form.
     */
    final TrailingStopOrderForm owner;


    IndexOneActionListener(
        TrailingStopOrderForm owner)
    {

        super();
        this.owner = owner;
    }
}
