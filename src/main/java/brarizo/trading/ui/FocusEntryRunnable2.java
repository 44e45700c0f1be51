/*
 * Runnable that moves keyboard focus to the table inside the owning portfolio panel's stock table.
 */
package brarizo.trading.ui;

class FocusEntryRunnable2 implements Runnable {
   FocusEntryRunnable2(PortfolioPanel owner) {
      this.owner = owner;
   }

   public void run() {
      this.owner.stockTable.getTable().requestFocus();
   }

   final PortfolioPanel owner;
}
