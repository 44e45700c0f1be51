/*
 * Keeps the column that rows are sorted on and its direction, orders two model rows by their
 * values in that column, and tells each SortListener whenever the column or direction is set.
 * Setting the current column again flips the direction, and a new column starts ascending, unless
 * sortable is false. saveState and restoreState carry the column and direction through a
 * Properties object.
 */
package com.brarizo.ux.table2;

import com.brarizo.ux.table3.Sortable;
import com.brarizo.ux.table3.SortEvent;
import com.brarizo.ux.table3.SortListener;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.security.auth.login.Configuration;
import javax.swing.table.TableModel;

	public class ColumnSorter implements Sortable {
		protected List listeners = new ArrayList();
		/**
		 * Starts at 0, so rows compare on the first column until setSortColumn is called.
		 */
		protected int sortColumn = 0;
		protected boolean ascending;
		protected boolean sortable = true;
		protected String sortKey;

		public ColumnSorter() {
		}

		public ColumnSorter(String sortKey) {
			this.sortKey = sortKey;
		}

		@Override
		final public void setSortColumn(int column) {
			// Example: sorting on column 2 ascending, a call with 2 turns descending and a call
			// with 3 turns ascending; the event fires even when nothing changed.
			if(sortable){
				if (sortColumn == column)
					ascending = !ascending;
				else
					ascending = true;
			}
			sortColumn = column;
			fireSortChanged(new SortEvent(this, column, ascending));
		}

		@Override
		final public int getSortColumn() {
			return sortColumn;
		}

		final public boolean isAscending2() {
			return ascending;
		}

		@Override
		final public void setAscending(boolean ascending) {
			this.ascending = ascending;
			fireSortChanged(new SortEvent(this, sortColumn, ascending));
		}

		@Override
		final public boolean isAscending() {
			return ascending;
		}

		final public void setSortable(boolean sortable) {
			this.sortable = sortable;
		}

		final public boolean isSortable() {
			return sortable;
		}

		@Override
		public int compareRows(TableModel model, int i, int j) {
			// Returns 0 when there is no model or the sort column is outside it; each value read
			// from the column must be a RowCell.
			if (model != null && sortColumn >= 0 && sortColumn < model.getColumnCount()) {
				RowCell b1 = (RowCell)model.getValueAt(i, sortColumn);
				RowCell b2 = (RowCell)model.getValueAt(j, sortColumn);
				Object o1 = b1.getData();
				Object o2 = b2.getData();
				int result = 0;

				if (!b1.isSort() || !b2.isSort())
					return 0;

				// A null sorts before anything, and two nulls are equal.
				if (o1 == null)
					result = (o2 == null) ? 0 : -1;
				else if (o2 == null)
					result = 1;
				else {
					// The branch follows o1's type and o2 is cast to the same type, so the cells
					// of one column must hold the same kind of data.
					if (o1 instanceof Double) {
						if ((Double)o1 > (Double)o2)
							result = 1;
						else if ((Double)o1 < (Double)o2)
							result = -1;
						else
							result = 0;
					} else if (o1 instanceof Integer) {
						if (((Integer)o1).intValue() > ((Integer)o2).intValue())
							result = 1;
						else if (((Integer)(o1)).intValue() < ((Integer)o2).intValue())
							result = -1;
						else
							result = 0;
					} else if (o1 instanceof java.util.Date) {
						if (((Date)o1).getTime() > ((Date)o2).getTime())
							result = 1;
						else if (((Date)o1).getTime() < ((Date)o2).getTime())
							result = -1;
						else
							result = 0;
					} else if (o1 instanceof String) {
						result = Collator.getInstance().compare(o1.toString(), o2.toString());
					} else if (o1 instanceof Comparable) {
						result = ((Comparable)o1).compareTo(o2);
					} else {
						result = Collator.getInstance().compare(o1.toString(), o2.toString());
					}
				}

				// Descending just negates the result, so a 1 from the branches above becomes -1.
				if (ascending)
					return result;
				else
					return -result;
			}
			return 0;
		}

		@Override
		public void addSortListener(SortListener l) {
			listeners.add(l);
		}

		@Override
		public void removeSortListener(SortListener l) {
			listeners.remove(l);
		}

		protected void fireSortChanged(SortEvent e) {
			// Copying to an array lets a listener add or remove listeners while it is being told;
			// the last registered is called first.
			SortListener[] la = (SortListener[])listeners.toArray(new SortListener[0]);

			for (int i = la.length - 1; i >= 0; i--)
				la[i].sortChanged(e);
		}

		final public String getSortKey() {
			return sortKey;
		}

		final public void setSortKey(String key) {
			sortKey = key;
		}

		public Properties saveState() {
			Properties p = new Properties();
			// Stored as text, e.g. column=3 and ascending=false, which restoreState parses back.
			p.setProperty("column", String.valueOf(sortColumn));
			p.setProperty("ascending", String.valueOf(ascending));
			return p;
		}

		public void restoreState(Properties p) {
			String c = p.getProperty("column");
			String a = p.getProperty("ascending");

			if (c != null && a != null) {
				try {
					boolean wasSortable = sortable;
					// With sortable off, setSortColumn keeps the direction just read; restoring
					// column 2 descending while column 2 is current would otherwise flip it to
					// ascending.
					sortable = false;
					ascending = Boolean.valueOf(a).booleanValue();
					setSortColumn(Integer.parseInt(c));
					sortable = wasSortable;
				} catch (NumberFormatException e) {
				}
			}
		}

		public void loadConfiguration(Configuration config, String prefix, boolean ascending, boolean sortable) {
		}
	}
