/*
 * Combo box model whose items are the sources of the RowCell values in one table column, so the
 * list follows the table's rows. The selection is kept here, apart from the parent's list.
 */
package brarizo.ui;

import javax.swing.DefaultComboBoxModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import com.brarizo.ux.table2.RowCell;

public class TableComboBoxModel extends DefaultComboBoxModel implements TableModelListener {
	private static final long serialVersionUID = -50571507940903154L;
	private TableModel tableModel;
	private int column;
	private Object selectedItem;
	
	/**
	 * The constructor does not register with the table; the caller must add this model as a
	 * TableModelListener for tableChanged to be called.
	 */
	public TableComboBoxModel(TableModel tableModel, final int column) {
		this.tableModel = tableModel;
		this.column = column;
	}

	@Override
	public void tableChanged(TableModelEvent e) {
		fireContentsChanged(this, -1, -1);
	}
	
	@Override
	public Object getSelectedItem() {
		return selectedItem;
	}
	
	@Override
	public void setSelectedItem(Object anItem) {
		selectedItem = anItem;
		fireContentsChanged(this, -1, -1);
	}
	
	@Override
	public int getSize() {
		return tableModel.getRowCount();
	}
	
	@Override
	public Object getElementAt(int index) {
		try {
			// Reads the cell on every call; a non-RowCell cell or any other failure is printed and
			// gives null.
			return ((RowCell) tableModel.getValueAt(index, column)).getSource();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public int getColumn() {
		return column;
	}

	public void setColumn(int column) {
		this.column = column;
	}
	
}
