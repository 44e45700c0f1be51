/*
 * Row filter for ARO signal tables that keeps active TechnicalRecommendation rows whose note
 * contains "L". It can be narrowed to one signal type through setFilterValue or setStockFilter,
 * and each change calls notifyListeners.
 */
package brarizo.feed.ui.aro;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.ui.AbstractColumnFilter;

import brarizo.feed.model.TechnicalRecommendation;

import java.awt.Component;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AroSignalFilter extends AbstractColumnFilter {
	private String stockFilter;
	private Logger log = LoggerFactory.getLogger(getClass());
	
	public AroSignalFilter(Component parent) {
	    super(parent, "Filter ARO Signal");
	    
	    stockFilter = "";
	    
    }

	/* (non-Javadoc)
	 * @see com.brarizo.ux.ui.AbstractColumnFilter#accepts(com.brarizo.ux.table2.DataRow)
	 */
	@Override
	public boolean accepts(DataRow dataSource) {
		TechnicalRecommendation rec = (TechnicalRecommendation)dataSource;
		// Every row must be a TechnicalRecommendation. The signal type comparison ignores case, so
		// a filter of "abc" matches "ABC".
		if(rec.isActive() && rec.getNote().contains("L")) {
			
			if(stockFilter.isEmpty()) {
				return true;
			}
			else {
				if(rec.getSignalType().toLowerCase().equals(stockFilter.toLowerCase())) {
					return true;
				}
			}
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see com.brarizo.ux.ui.AbstractColumnFilter#getFilterValue(java.lang.String)
	 */
	@Override
	public Object getFilterValue(String fieldName) {
		// The filter value is not exposed: fieldName is ignored and null is always returned.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.brarizo.ux.ui.AbstractColumnFilter#setFilterValue(java.lang.Object, java.lang.String)
	 */
	@Override
	public void setFilterValue(Object value, String fieldName) {
		// null becomes "", which removes the signal-type narrowing.
		this.stockFilter = value == null ? "" : value.toString();
		
		notifyListeners();
	}
	
	/**
	 * Filter ARO signal per saham
	 * 
	 * @param stockFilter
	 */
	public void setStockFilter(String stockFilter) {
		// The value is stored as given; a null here would make accepts fail at isEmpty, so pass ""
		// to clear.
		this.stockFilter = stockFilter;
		
		notifyListeners();
	}

}
