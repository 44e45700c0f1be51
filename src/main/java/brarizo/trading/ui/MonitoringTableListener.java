/*
 * Recomputes the margin panel totals on every kind of table change: changed, updated, deleted and
 * inserted rows, and a full data change. Each callback ignores its row arguments and calls
 * refreshTotals, which rescans the whole store.
 */
package brarizo.trading.ui;

import com.brarizo.ux.table.TableListener;

class MonitoringTableListener implements TableListener
{

    MonitoringTableListener(MarginMonitoringPanel marginMonitoringPanel)
    {
        panel = marginMonitoringPanel;
    }

    @Override
    public void rowsChanged(int firstRow, int lastRow)
    {
        panel.refreshTotals();
    }

    @Override
    public void rowsUpdated(int... rows)
    {
        panel.refreshTotals();
    }

    @Override
    public void rowsDeleted(int... rows)
    {
        panel.refreshTotals();
    }

    @Override
    public void rowsInserted(int firstRow, int lastRow)
    {
        panel.refreshTotals();
    }

    @Override
    public void fireTableDataChanged()
    {
        panel.refreshTotals();
    }

    final MarginMonitoringPanel panel;
}
