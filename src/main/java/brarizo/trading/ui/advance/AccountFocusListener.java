/*
 * On focus loss, writes the client combo's trimmed, upper-cased text into the order filter's
 * "account" rule, or null when that text is blank or "All", then notifies the filter's listeners.
 */
package brarizo.trading.ui.advance;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class AccountFocusListener extends FocusAdapter {
   final AdvanceOrderListPanel owner;

   AccountFocusListener(AdvanceOrderListPanel panel) {
      this.owner = panel;
   }

   @Override
   public void focusLost(FocusEvent e) {
      FilterRule account = (FilterRule)this.owner.orderListSource.getFilterValue("account");
      account.setValue(!this.owner.clientCombo.getEnteredText().trim().equals("") && !this.owner.clientCombo.getEnteredText().trim().equals("All")?this.owner.clientCombo.getEnteredText().trim().toUpperCase():null);
      this.owner.orderListSource.notifyListeners();
   }
}
