/*
 * Forwards table change notifications to the owning StockQuotePanel, so an insert, update, delete,
 * range change or full data change each ask the panel to refresh later instead of updating
 * anything here.
 */
package brarizo.trading.ui;

import com.brarizo.ux.table.TableListener;

/**
 * Sends every kind of table change to refreshLater. The row and column indices are never read.
 */
class ExTableChangeListener implements TableListener {
     final StockQuotePanel owner;

     ExTableChangeListener(final StockQuotePanel owner) {
          this.owner = owner;
     }

     @Override
     public void rowsInserted(final int rowIndex, final int columnIndex) {
        owner.refreshLater();
	 }

     @Override
     public void rowsUpdated(final int... rowIndex) {
        owner.refreshLater();
	 }

     @Override
     public void rowsDeleted(final int... rowIndex) {
        owner.refreshLater();
	 }

     @Override
     public void rowsChanged(final int fromIndex, final int toIndex) {
        owner.refreshLater();
	 }

     @Override
     public void fireTableDataChanged() {
        owner.refreshLater();
	 }

}
