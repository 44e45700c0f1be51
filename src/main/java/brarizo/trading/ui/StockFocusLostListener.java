/*
 * When the portfolio panel's account combo loses focus, its trimmed, uppercased text becomes the
 * current account: stored as accountId, set as the account filter of the account panel and order
 * panel, copied into the order panel's account combo, then showAccount and updatePortfolioStocks
 * run.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class StockFocusLostListener extends FocusAdapter {
   StockFocusLostListener(PortfolioPanel owner) {
      this.owner = owner;
   }

   public void focusLost(FocusEvent event) {
      this.owner.accountId = this.owner.accountCombo.getEnteredText().trim().toUpperCase();
      ((FilterRule)this.owner.accountPanel.getFilterValue("account")).setValue(this.owner.accountCombo.getEnteredText().trim().toUpperCase().equals("") ? "" : this.owner.accountCombo.getEnteredText().trim().toUpperCase());
      // Each filter's value is set before notifyListeners so listeners filter with the new
      // account.
      this.owner.accountPanel.notifyListeners();
      this.owner.orderPanel.accountCombo.getEditorField().setText(this.owner.accountCombo.getEnteredText().trim().toUpperCase());
      ((FilterRule)this.owner.orderPanel.orderFilter.getFilterValue("account")).setValue(this.owner.accountCombo.getEnteredText().trim().equals("") ? "" : this.owner.accountCombo.getEnteredText().trim().toUpperCase());
      this.owner.orderPanel.orderFilter.notifyListeners();
      this.owner.showAccount();
      this.owner.updatePortfolioStocks();
   }

   final PortfolioPanel owner;
}
