/*
 * Row filter that keeps SummaryRecord rows whose code matches the "stock" FilterRule, which starts
 * as an EQUALS rule against an empty string.
 */
package brarizo.feed.ui.aro;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.ui.AbstractColumnFilter;
import com.brarizo.ux.ui.FilterRule;

import brarizo.feed.model.SummaryRecord;

import java.awt.Component;

public class AroTechnicalFilter extends AbstractColumnFilter {

	public AroTechnicalFilter(Component parent) {
	    super(parent, "filter.aro.technical");
	    
	    filters.put("stock", new FilterRule("stock", String.class, new String(""), FilterRule.EQUALS));
    }

	/* (non-Javadoc)
	 * @see com.brarizo.ux.ui.AbstractColumnFilter#accepts(com.brarizo.ux.table2.DataRow)
	 */
	@Override
	public boolean accepts(DataRow dataSource) {
		try {
			
			// Any failure, such as a row that is not a SummaryRecord, rejects the row instead of
			// propagating.
			boolean result = false;
			SummaryRecord sr = (SummaryRecord)dataSource;
			if(((FilterRule)filters.get("stock")).matches(sr.getCode())) {
				result = true;
			}
			return result;
		}
		catch(Exception e) {
			return false;
		}
    }

	/* (non-Javadoc)
	 * @see com.brarizo.ux.ui.AbstractColumnFilter#setFilterValue(java.lang.Object, java.lang.String)
	 */
	@Override
	public void setFilterValue(Object value, String fieldName) {
		// The value is stored as is under fieldName. For "stock" it must be a FilterRule, or the
		// cast in accepts fails and every row is rejected.
		filters.put(fieldName, value);
		
		notifyListeners();
	}

	/* (non-Javadoc)
	 * @see com.brarizo.ux.ui.AbstractColumnFilter#getFilterValue(java.lang.String)
	 */
	@Override
	public Object getFilterValue(String fieldName) {
	    return filters.get(fieldName);
	}
}
