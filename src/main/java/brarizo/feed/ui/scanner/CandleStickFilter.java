/*
 * Column filter for StockSummary rows. A row passes only when a pattern has been set, the board is
 * exactly "RG", the pattern is "hammer" and isHammer agrees. setFilterValue stores the pattern and
 * notifies the filter's listeners. Any exception in accepts, such as a row that is not a
 * StockSummary or a null board, is printed and the row is rejected.
 */
package brarizo.feed.ui.scanner;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.ui.AbstractColumnFilter;

import brarizo.feed.model.StockSummary;

import java.awt.Component;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CandleStickFilter extends AbstractColumnFilter {
	private String pattern;
	private Logger logger = LoggerFactory.getLogger(getClass());
	
	public CandleStickFilter(Component c) {
		super(c, "FilterCandleStick");
		
		
	}
	@Override
	public boolean accepts(DataRow row) {
		try {
			StockSummary ss = (StockSummary) row;
			// Before the first setFilterValue call, every row is rejected.
			if(this.pattern == null)
				return false;
			if(ss.getBoard().contentEquals("RG")){
				// The comparison is case-sensitive, so callers pass the pattern lowercased.
				if(this.pattern.contentEquals("hammer")){
					return isHammer(ss);
				}else
				return false;
				
			}
			else
				return false;
					
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	private boolean isHammer(StockSummary ss) {
		double c = ss.getLastPrice();
		double o = ss.getOfferVolume();
		double l = ss.getHighPrice();
		double h = ss.getOpenPrice();
		
		if((c==o)
				&& h==c
				&& c>l)
			return true;
		else
		return false;
	}
	
	@Override
	public void setFilterValue(Object column, String value) {
		this.pattern = value;
		notifyListeners();
	}
	/**
	 * Returns null for every column name; the pattern is kept only in the pattern field.
	 */
	@Override
	public Object getFilterValue(String columnName) {
		return null;
	}

}
