/*
 * Column filter that passes a row only when both its "action" and "stock" values match the
 * FilterRule stored under that key. Each rule starts as an EQUALS test with a null value.
 */
package brarizo.feed.ui.market;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.ui.AbstractColumnFilter;
import com.brarizo.ux.ui.FilterRule;
import brarizo.feed.model.RecordRow;

import java.awt.Component;

import javax.swing.table.TableModel;

public class TradeFilter extends AbstractColumnFilter {	
       
	public TradeFilter(Component parentPopup) {
        super(parentPopup, "filter");		        
        filters.put("action", new FilterRule("action", String.class, null, FilterRule.EQUALS));
        filters.put("stock", new FilterRule("stock", String.class, null, FilterRule.EQUALS));
    }
	
	@Override
	public boolean acceptsRow(TableModel model, int row) {        
        // The row's record is the source of its column-0 cell. Any failure rejects the row, such
        // as a cell that is not a RowCell or a rule that is not a FilterRule.
        try {        	
        	RecordRow bro = (RecordRow)((RowCell)model.getValueAt(row, 0)).getSource();            
            if (((FilterRule)filters.get("action")).matches(bro.getAction()) && 
            	((FilterRule)filters.get("stock")).matches(bro.getStock())) {
                return true;
            }
            return false;
        } catch (Exception ex) {
            return false;            
        }
    }
		
	@Override
	public Object getFilterValue(String property) {
        return filters.get(property);
    }

    @Override
    public void setFilterValue(Object value, String property) {
        // The value replaces the stored rule outright, so a non-FilterRule under "action" or
        // "stock" makes every row fail. Listeners are notified at once.
        filters.put(property, value);
        notifyListeners();
    }
    
    @Override
    public boolean accepts(DataRow row) {
        try {
        	// Same test as acceptsRow, applied directly to the row object.
        	RecordRow bro = (RecordRow)row;
            if (((FilterRule)filters.get("action")).matches(bro.getAction()) && 
            	((FilterRule)filters.get("stock")).matches(bro.getStock())) {
                return true;
            }
            return false;
        } catch (Exception ex) {
            return false;            
        }
    }
}
