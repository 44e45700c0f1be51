/*
 * Filters trade table rows by two FilterRule entries in one map, keyed stock and price. A row
 * passes only when its getActionType() value matches the stock rule and its price matches the
 * price rule. The set methods replace one entry or the whole map and then notify listeners.
 * acceptsRow reaches the OrderRecord4 through the RowCell in column 0, while accepts takes the
 * record directly. Both reject any row whose check throws.
 */
package brarizo.feed.ui.trade;

import brarizo.feed.model.OrderRecord4;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.table.TableModel;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.ui.AbstractColumnFilter;
import com.brarizo.ux.ui.FilterRule;

public class StockPriceFilter extends AbstractColumnFilter 
{

  private HashMap rules = new HashMap();
  
	public StockPriceFilter(Component comp) 
	{
	  super(comp, "filter");
	  
    rules.put("stock", new FilterRule("stock", String.class, new String(""), FilterRule.EQUALS));
    	  	 
    rules.put("price", new FilterRule("price", Double.class,  null , FilterRule.EQUALS));
	}
	
  @Override
  public void setFilterValue(Object value, String key) 
  {
    // The value is stored as given. A non-FilterRule value under stock or price makes both accept
    // methods reject every row, because their cast throws.
    rules.put(key, value); 
    notifyListeners();
  }
  
  @Override
  public Object getFilterValue(String key) { return rules.get(key);}

  public void setFilters(HashMap values) 
  {
    if (values != null) 
    {
      // The map is cloned shallowly, so later changes to the caller's map do not reach this
      // filter, but the FilterRule objects are shared. A null map is ignored and nothing is
      // notified.
      this.rules = (HashMap) values.clone();
      notifyListeners();
    }
  }
  
  /**
   * Returns the live map, not a copy.
   */
  public HashMap getFilters() { return rules;}
  
  @Override
  public int hashCode() 
  {
    return super.hashCode();
  }

  @Override
  public boolean acceptsRow(TableModel model, int index) 
  {
    try {
      // Column 0 must hold a RowCell whose source is an OrderRecord4; anything else throws and the
      // row is rejected.
      RowCell cell = (RowCell) model.getValueAt(index, 0);
      OrderRecord4 row = (OrderRecord4) cell.getSource();
      
      boolean cond1 = ((FilterRule)rules.get("stock")).matches(row.getActionType() );
      
      return (cond1 && ((FilterRule)rules.get("price")).matches(row.getPrice()));
    } catch (Exception e) {
    	return false;
    }
  }

  @Override
  public boolean accepts(DataRow record) 
  {   
    boolean acceptable = false;
    try {
      OrderRecord4 row = (OrderRecord4) record;
             
     boolean cond1 = ((FilterRule)rules.get("stock")).matches(row.getActionType() );
      
      acceptable = (cond1 && ((FilterRule)rules.get("price")).matches(row.getPrice()));
      
      return acceptable;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }   
  }

}
