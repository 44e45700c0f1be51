/*
 * Column filter that lets every row through: accepts returns true, setFilterValue does nothing and
 * getFilterValue returns null, under the name filter passed to the base.
 */
package brarizo.trading.ui.lporder;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.ui.AbstractColumnFilter;

import java.awt.Component;

public class TableFilter extends AbstractColumnFilter {	
	public TableFilter(Component container){
		super(container,"filter");
		
		
	}
	@Override
	public boolean accepts(DataRow row) {
		
		return true;
	}
	@Override
	public void setFilterValue(Object value, String type) {
		
	}
	@Override
	public Object getFilterValue(String command) {
		return null;
	}
}
