/*
 * Keeps which column of a Swing TableModel is sorted and in which direction, compares two rows on
 * that column, and tells registered SortListeners each time the column or direction is set.
 * Choosing the same column again while sorting is enabled flips the direction. toProperties and
 * fromProperties save and restore the column and direction as two string properties.
 */
package com.brarizo.ux.table3;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.security.auth.login.Configuration;
import javax.swing.table.TableModel;

public class ColumnSorter implements Sortable {

    protected List listeners = new ArrayList();
    /**
     * -1 means no sort column; compareRows then returns 0 for every pair.
     */
    protected int sortColumn = -1;
    protected boolean ascending;
    protected boolean sortable = true;
    protected String name;

    public ColumnSorter() {
    	
    }
    public ColumnSorter(String name){
    	this.name = name;
    }
    
    /**
     * While disabled, the direction is left as it is, but the column is still stored and an event
     * still fires. Example: choosing column 3 twice while enabled gives ascending, then
     * descending.
     */
    public final void setSortColumn(int column) {
    	if (sortable) {
	    	if (sortColumn == column) {
				// Invert the sort
				ascending = !ascending;
			} else {
				// Make the sort ascending by default
				ascending = true;
			}
    	}
        this.sortColumn = column;
        fireSortChanged(new SortEvent(this,column, ascending));
    }

    public final int getSortColumn() {
        return this.sortColumn;
    }
    
    public final void setAscending(boolean ascending) {
        this.ascending = ascending;
        fireSortChanged(new SortEvent(this,sortColumn,ascending));
    }

    public final boolean isAscending() {
        return this.ascending;
    }

    public final void setEnabled(boolean enabled) {
        this.sortable = enabled;
    }

    public final boolean isEnabled() {
        return this.sortable;
    }

    public int compareRows(TableModel model, int row1, int row2) {
        // Any pair compares equal when there is no model or the sort column lies outside 0 to
        // columnCount-1.
        if (model == null || sortColumn < 0 || sortColumn >= model.getColumnCount()) {
            return 0;
        }

        Class sortColumnClass = model.getColumnClass(sortColumn);
        Object value1 = model.getValueAt(row1,sortColumn);
        Object value2 = model.getValueAt(row2,sortColumn);

        int diff;
        // The choice follows the declared column class, not the values: String columns use the
        // default locale's Collator, other Comparable classes use compareTo, and anything else
        // compares toString text.
        if (sortColumnClass == String.class) {
            diff = Collator.getInstance().compare((String)value1,(String)value2);
        } else if (Comparable.class.isAssignableFrom(sortColumnClass)) {
            diff = ((Comparable)value1).compareTo(value2);
        } else {
            diff = Collator.getInstance().compare(value1.toString(),value2.toString());
        }
        return ( ascending ? diff : -diff );
    }

    public void addSortListener(SortListener listener) {
        listeners.add(listener);
    }

    public void removeSortListener(SortListener listener) {
        listeners.remove(listener);
    }

    protected void fireSortChanged(SortEvent e) {
        // Listeners are copied to an array first, so one may register or unregister during
        // notification; they are called from the last added to the first.
        SortListener[] s = (SortListener[]) listeners.toArray(new SortListener[0]);
        for (int n = s.length-1; n >= 0; n--) {
            s[n].sortChanged(e);
        }
    }

    /**
	 * @return the name
	 */
	public final String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public final void setName(String name) {
		this.name = name;
	}
	public Properties toProperties() {
        Properties p = new Properties();
        p.setProperty("column",String.valueOf(sortColumn));
        p.setProperty("ascending",String.valueOf(ascending));
        return p;
    }

    public void fromProperties(Properties p) {
        String newColumn = p.getProperty("column");
        String newAscending = p.getProperty("ascending");
        // A missing key or a non-numeric column leaves the state unchanged.
        if (newColumn == null || newAscending == null) {
            return;
        }
        try {
            int column = Integer.parseInt(newColumn);
            boolean oldSortable = sortable;
            // Clearing sortable makes setSortColumn keep the restored direction instead of
            // toggling or resetting it. Listeners are still notified, and the earlier flag is put
            // back afterwards.
            sortable = false;
            this.ascending = Boolean.valueOf(newAscending).booleanValue();
            this.setSortColumn(column);
            sortable = oldSortable;
        } catch (NumberFormatException ex) {
            return;
        }
    }
    
    public void applyConfiguration(Configuration config, String configKey, boolean useServerConfig, boolean canSave) {
    }
}
