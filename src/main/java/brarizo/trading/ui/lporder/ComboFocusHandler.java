/*
 * Focus listener tied to the owning form: losing focus is handed to onStockFocusLost, and gaining
 * focus opens the stock name combo's popup list.
 */
package brarizo.trading.ui.lporder;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ComboFocusHandler
   extends FocusAdapter {

  ComboFocusHandler(LiquidityOrderForm owner) {
    this.owner = owner;
  }

  public void focusLost(FocusEvent e) {
    owner.onStockFocusLost(e);
  }

  public void focusGained(FocusEvent fe) {
    try {
      owner.stockNameCombo.showPopup();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  final LiquidityOrderForm owner;
}
