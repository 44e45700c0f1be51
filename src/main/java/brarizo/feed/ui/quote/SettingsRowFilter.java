/*
 * Holds a FavoriteGroup as its setting; setSettings stores it and calls notifyListeners. The
 * key-based setFilterValue does nothing, and getFilterValue returns null.
 */
package brarizo.feed.ui.quote;

import brarizo.feed.model.FavoriteGroup;
import brarizo.feed.model.StockSummary;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.ui.AbstractColumnFilter;

import java.awt.Component;

public class SettingsRowFilter extends AbstractColumnFilter {
	private FavoriteGroup settings;

	public SettingsRowFilter(Component view) {
		super(view, "filter");
	}

	public boolean accepts(DataRow r) {
		// While no group is set, every row is rejected.
		if ( settings == null ) {
			return false;
		}
		StockSummary summary = (StockSummary) r;
		return false;
	}

	public void setFilterValue(Object value, String key) {
	}

	public Object getFilterValue(String key) {
		return null;
	}

	public FavoriteGroup getSettings() {
		return settings;
	}

	public void setSettings(FavoriteGroup settings) {
		this.settings = settings;
		this.notifyListeners();
	}
}
