/*
 * Focus handler for the new-client combo of an AmendOrderDialog. Losing focus defers to the
 * dialog's client focus-lost handling, and gaining focus either picks the only account or opens
 * the list.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ComboFocusHandler extends FocusAdapter{
    ComboFocusHandler(AmendOrderDialog panel)
    {
        this.panel = panel;
    }


    @Override
    public void focusLost(FocusEvent fevte)
    {
        panel.onClientFocusLost(fevte);
    }


    @Override
    public void focusGained(FocusEvent e)
    {
        // Any exception from the account lookup is swallowed, and the combo is left as it was.
        try{
            // a single account is selected directly, otherwise the list is shown
            if ( ((BrariZoContext)panel.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).getRowCount()==1)
                panel.newClientField.setSelectedIndex(0);
            else
                panel.newClientField.showPopup();

        }catch(Exception _ex) { }
    }

    final AmendOrderDialog panel;
}
