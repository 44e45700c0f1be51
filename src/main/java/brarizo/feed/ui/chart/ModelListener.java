/*
 * Table listener that refreshes the intraday chart's quote whenever a cell changes; inserts,
 * deletes, updates and whole-table changes do nothing.
 */
package brarizo.feed.ui.chart;

import com.brarizo.ux.table.TableListener;

class ModelListener implements TableListener {
  ModelListener(IntradayChartPanel chart) {
		this.chart = chart;
	}

	final IntradayChartPanel chart;
  
  @Override
  public void rowsInserted(int column, int row) {
    
  }

  @Override
  public void rowsChanged(int row, int column) {
		// Row and column are not used; any change triggers a full quote refresh.
		chart.refreshStockQuote();
  }

  @Override
  public void rowsDeleted(int... row) {
    
  }

  @Override
  public void rowsUpdated(int... row) {
    
  }

  @Override
  public void fireTableDataChanged() {
    
  }
}
