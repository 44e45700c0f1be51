/*
 * Table listener that calls showAccount on the owning portfolio panel for every kind of change:
 * range changes, updates, deletions, insertions and full data refreshes, ignoring which rows were
 * affected.
 */
package brarizo.trading.ui;

import com.brarizo.ux.table.TableListener;

class GridRefreshListener implements TableListener {
   GridRefreshListener(PortfolioPanel owner) {
      this.owner = owner;
   }

   public void rowsChanged(int firstRow, int lastRow) {
      this.owner.showAccount();
   }

   public void rowsUpdated(int... rows) {
      this.owner.showAccount();
   }

   public void rowsDeleted(int... rows) {
      this.owner.showAccount();
   }

   public void rowsInserted(int firstRow, int lastRow) {
      this.owner.showAccount();
   }

   public void fireTableDataChanged() {
      this.owner.showAccount();
   }

   final PortfolioPanel owner;
}
