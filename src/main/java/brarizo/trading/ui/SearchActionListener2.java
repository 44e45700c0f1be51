/*
 * On search, reloads trading data for the account typed in the portfolio panel's account combo,
 * trimmed and uppercased, then refreshes the panel's stock list through updatePortfolioStocks.
 * Blank input does nothing.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchActionListener2 implements ActionListener {
   SearchActionListener2(PortfolioPanel owner) {
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
      if (!this.owner.accountCombo.getEnteredText().trim().equals("")) {
         // Super users reload all data for the account in one call; other users refresh only that
         // account's portfolio and orders, passing "%" as the second refreshOrders argument.
         if (this.owner.isSuperUser()) {
            ((BrariZoContext)this.owner.windowManager).getTradingContext().refreshAllData(this.owner.accountCombo.getEnteredText().trim().toUpperCase());
         } else {
            ((BrariZoContext)this.owner.windowManager).getTradingContext().refreshPortfolio(this.owner.accountCombo.getEnteredText().trim().equals("") ? "%" : this.owner.accountCombo.getEnteredText().trim().toUpperCase());
            ((BrariZoContext)this.owner.windowManager).getTradingContext().refreshOrders(this.owner.accountCombo.getEnteredText().trim().equals("") ? "%" : this.owner.accountCombo.getEnteredText().trim().toUpperCase(), "%");
         }

         this.owner.updatePortfolioStocks();
      }

   }

   final PortfolioPanel owner;
}
