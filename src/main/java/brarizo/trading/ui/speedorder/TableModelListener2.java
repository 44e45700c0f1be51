/*
 * Reloads the panel's stock summary on every table event, whether rows are inserted, updated,
 * deleted or changed, or all data changes.
 */
package brarizo.trading.ui.speedorder;

import com.brarizo.ux.table.TableListener;

class TableModelListener2 implements TableListener {
final SpeedOrderPanel panel;
	TableModelListener2(SpeedOrderPanel speedOrderPanel) {
		super();
		this.panel = speedOrderPanel;
	}

    /**
     * Row indexes are ignored, so each event, however small, triggers a full reload.
     */
    @Override
	public void rowsInserted(int row0, int row1) {
    	panel.loadStockSummary();
	}

    @Override
	public void rowsUpdated(int... rows) {
    	panel.loadStockSummary();
	}

    @Override
	public void rowsDeleted(int... row) {
    	panel.loadStockSummary();
	}

    @Override
	public void rowsChanged(int row0, int row1) {
    	panel.loadStockSummary();
	}

    @Override
	public void fireTableDataChanged() {
    	panel.loadStockSummary();
	}
}
