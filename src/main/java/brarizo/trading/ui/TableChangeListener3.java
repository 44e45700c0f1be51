/*
 * Table listener for PortfolioPanel2 that reacts only to updated rows, each time posting a task to
 * the Swing event queue that refreshes the panel's account info; inserts, deletes and other
 * changes are ignored.
 */
package brarizo.trading.ui;

import com.brarizo.ux.table.TableListener;

import javax.swing.SwingUtilities;

class TableChangeListener3 implements TableListener
{

	final PortfolioPanel2 owner;

	TableChangeListener3(PortfolioPanel2 owner)
	{
		this.owner = owner;
	}

	@Override
	public void rowsChanged(int firstIndex, int lastIndex)
	{
	}

	@Override
	public void rowsUpdated(int... rows)
	{
		SwingUtilities.invokeLater(new TableRefreshTask2(this));
	}

	@Override
	public void rowsDeleted(int... rows)
	{
	}

	@Override
	public void rowsInserted(int firstIndex, int lastIndex)
	{
	}

	@Override
	public void fireTableDataChanged()
	{
	}
}
