/*
 * Row filter for stock summary tables. A row passes only when the board, stock, freq and
 * multiboard FilterRules all match and its code belongs to the current stock group. Every change
 * made through setFilterValue, setFilters or setStockGroup calls notifyListeners, so attached
 * tables can refilter. acceptsRow and accepts run identical tests: the first reads the
 * StockSummary from column 0 of a TableModel, the second takes the row object directly.
 */
package brarizo.feed.ui.brokeractivity;

import brarizo.feed.model.StockInfoRenderer;
import brarizo.feed.model.StockSummary;

import java.awt.Component;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.ui.AbstractColumnFilter;
import com.brarizo.ux.ui.FilterRule;

public class StockFilter extends AbstractColumnFilter {

	  /**
	   * Maps a field name to its rule. The checks cast all four default keys to FilterRule, so
	   * removing one or storing another type through setFilterValue makes every row fail through
	   * the caught exception.
	   */
	  private HashMap rules = new HashMap();
	  private String stockGroup = "";
	  private Logger logger = LoggerFactory.getLogger(getClass());
  
	  public StockFilter(Component parentComponent) {
	    super(parentComponent, "filter");
	    /*default filter*/
	    rules.put("board", new FilterRule("board", String.class, new String("RG"),FilterRule.EQUALS));  
	    rules.put("stock", new FilterRule("stock", String.class, null,FilterRule.EQUALS));
	    rules.put("multiboard", new FilterRule("multiboard", Vector.class, null,FilterRule.CONTAINS));  
	    // The freq rule is tested against each row's getBidPrice value.
	    rules.put("freq", new FilterRule("freq", Double.class, new Double(0.00), FilterRule.GREATER));
	  }
	  @Override
	  public void setFilterValue(Object value, String filterField){
		    rules.put(filterField, value);
		    notifyListeners();
	  }
	  @Override
	   public Object getFilterValue(String filterField){
		    return rules.get(filterField);
	  }
	   
	  /**
	   * A null map is ignored. Otherwise the map is shallow-cloned: later puts into the caller's
	   * map are not seen, but the FilterRule objects stay shared.
	   */
	  public void setFilters(HashMap newRules) {
	    if (newRules != null) {
	      rules = (HashMap)newRules.clone();
	      notifyListeners();
	    }
	  }
	  public HashMap getFilters(){
		  return rules;
	  }
	  @Override
	  public int hashCode() {
	    return super.hashCode();
	  }
	  public void setStockGroup(String groupLabel){
		  this.stockGroup = groupLabel;
		  notifyListeners();
	  }
	  @Override
	  public boolean acceptsRow(TableModel model,int row) {
		    boolean result = true;
		    try {
		    	Object stockObj = ( (RowCell) (model.getValueAt(row, 0)) ).getSource();
				StockSummary stocktrade = (StockSummary)stockObj;
				result = (((FilterRule)rules.get("board")).matches(stocktrade.getBoard()) && 
						((FilterRule)rules.get("stock")).matches(stocktrade.getCode()) && 
						((FilterRule)rules.get("freq")).matches(stocktrade.getBidPrice()) && 
						((FilterRule)rules.get("multiboard")).matches(stocktrade.getBoard()) && 
						matchesStockGroup(stocktrade.getCode()));
		    }
		    catch (Exception ex) {
		      ex.printStackTrace();
		      return false;
		    }
		    return result;
		  }
	  /**
	   * Labels are checked in order: empty, "ALL" or "All" accept every stock; "LQ45" and "SL"
	   * test tags; any other label is a sector name. For example, group "LQ45" accepts a code only
	   * when hasTag("LQ45", code) is true.
	   */
	  public boolean matchesStockGroup(String stock){
		  if (stockGroup.isEmpty() || stockGroup.equals("ALL") || stockGroup.equals("All")){
			  return true;
		  }
		  else if (stockGroup.equals("LQ45")){
			  return StockInfoRenderer.hasTag("LQ45",stock);
		  }
		  else if (stockGroup.equals("SL")){
			  return StockInfoRenderer.hasTag("SL",stock);
		  }
		  else if (!stockGroup.isEmpty()){
			  return StockInfoRenderer.hasSector(stock,stockGroup);
		  }
		  else{
			  return false;
		  }
	  }

	@Override
	public boolean accepts(DataRow source) {
		 boolean result = true;
		    try {

		    	StockSummary stocktrade = (StockSummary)source;
				result = (((FilterRule)rules.get("board")).matches(stocktrade.getBoard()) && 
						((FilterRule)rules.get("stock")).matches(stocktrade.getCode()) && 
						((FilterRule)rules.get("freq")).matches(stocktrade.getBidPrice()) && 
						((FilterRule)rules.get("multiboard")).matches(stocktrade.getBoard()) && 
						matchesStockGroup(stocktrade.getCode()));
					
		    }
		    catch (Exception ex) {
		      ex.printStackTrace();
		      return false;
		    }
		    return result;
	}
}
