/*
 * Table listener for an AmendOrderWindow that refreshes its summary on every callback, whether
 * rows were changed, updated, deleted or inserted or the whole data changed. The row indices
 * passed in are never read.
 */
package brarizo.trading.ui;

import com.brarizo.ux.table.TableListener;

class TableDataListener implements TableListener {
    TableDataListener(AmendOrderWindow _panel) {
        panel = _panel;
    }

    @Override
    public void rowsChanged(int i, int i1) {
        panel.refreshSummary();
    }

    @Override
    public void rowsUpdated(int... updatedRows) {
        panel.refreshSummary();
    }

    @Override
    public void rowsDeleted(int... updatedRows) {
        panel.refreshSummary();
    }

    @Override
    public void rowsInserted(int from, int to) {
        panel.refreshSummary();
    }

    @Override
    public void fireTableDataChanged() {
        panel.refreshSummary();
    }

    final AmendOrderWindow panel;
}
