/*
 * Passes every TableModel call straight to a wrapped model and re-sends that model's change events
 * to its own listeners, keeping the original event and its source. Listeners are held in a Vector
 * guarded by this object's lock and copied before each broadcast.
 */
package com.brarizo.ux.table3;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class TableModelWrapper implements TableModelListener, TableModel {

	protected TableModel model;
	protected Vector listeners = new Vector();

	public TableModelWrapper(TableModel model) {
		this.model = model;
		// Registers with the model immediately, so the model passed in must not be null.
		model.addTableModelListener(this);
	}

	public TableModel getModel() {
		return model;
	}

	/**
	 * Moves the registration from the old model to the new one, then sends a HEADER_ROW event,
	 * which JTable treats as a structure change, rebuilding its columns and rows.
	 */
	public void setModel(TableModel model) {
		if (this.model != null) {
			this.model.removeTableModelListener(this);
		}
		this.model = model;
		this.model.addTableModelListener(this);
		tableChanged(new TableModelEvent(this, TableModelEvent.HEADER_ROW));
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		return model.getValueAt(rowIndex, columnIndex);
	}

	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		model.setValueAt(value, rowIndex, columnIndex);
	}

	public int getRowCount() {
		return model.getRowCount();
	}

	public int getColumnCount() {
		return model.getColumnCount();
	}

	public String getColumnName(int columnIndex) {
		return model.getColumnName(columnIndex);
	}

	public Class getColumnClass(int columnIndex) {
		return model.getColumnClass(columnIndex);
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return model.isCellEditable(rowIndex, columnIndex);
	}

	public synchronized void addTableModelListener(TableModelListener listener) {
		listeners.addElement(listener);
	}

	public synchronized void removeTableModelListener(TableModelListener listener) {
		listeners.removeElement(listener);
	}

	public void tableChanged(TableModelEvent e) {
		Vector tmpListeners = null;
		synchronized (this) {
			// Copying under the lock and notifying outside it lets listeners change registrations
			// mid-broadcast and keeps listener code from running while the lock is held.
			tmpListeners = (Vector) listeners.clone();
		}
		for (int i = 0; i < tmpListeners.size(); i++) {
			TableModelListener l = (TableModelListener) tmpListeners.elementAt(i);
			l.tableChanged(e);
		}
	}

}
