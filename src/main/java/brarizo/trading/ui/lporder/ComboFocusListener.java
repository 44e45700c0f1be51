package brarizo.trading.ui.lporder;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Focus loss on the client combo is handed to the form.
 */
class ComboFocusListener
   extends FocusAdapter {

  ComboFocusListener(LiquidityOrderForm owner) {
    this.owner = owner;
  }

  public void focusLost(FocusEvent arg0) {
    owner.onClientFocusLost(arg0);
  }

  public void focusGained(FocusEvent e) {
    // windowManager must be an BrariZoContext for this cast.
    try {
      // with a single account the only entry is selected instead of opening the list
      if(((BrariZoContext)owner.windowManager).getTradingContext()
          .getTable(TradingTableRegistry.ACCOUNT_KEY).getRowCount() == 1)
        owner.clientCodeCombo.setSelectedIndex(0);
      else
        owner.clientCodeCombo.showPopup();
    }
    catch(Exception ex) {
      // Any failure while reading the account table or changing the combo is ignored, so focus
      // handling continues.
      ;
    }
  }

  final LiquidityOrderForm owner;
}
