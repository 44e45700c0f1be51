/*
 * Filters neg deal list rows through two FilterRule entries held in the shared filters map:
 * advertising and stock. Table rows are judged by the advertising rule only; data rows must also
 * pass the stock rule on their security id. A row is kept when its advertising flag does not match
 * the advertising rule. Any exception while judging a row is printed and the row is rejected.
 * setFilterValue, clearFilter and a non-null setFilters each notify listeners.
 */
package brarizo.trading.ui;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.ui.AbstractColumnFilter;
import com.brarizo.ux.ui.FilterRule;

import brarizo.trading.model.NegDealList;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.table.TableModel;

public class NegDealListFilter extends AbstractColumnFilter {

          private String              filterText   = "";

          public NegDealListFilter(Component filterComponent) {
                    super(filterComponent, "filter");

                    // Both rules start with a null value and compare by equality against a String.
                    filters.put("advertising", new FilterRule("advertising", String.class, null, FilterRule.EQUALS));                    
                    filters.put("stock", new FilterRule("stock", String.class, null, FilterRule.EQUALS));                    


          }

          @Override
          public void setFilterValue(Object value, String filterID) {
                    // Replaces the whole entry under filterID with the given object rather than
                    // updating an existing rule's value, then notifies listeners.
                    filters.put(filterID, value);
                    notifyListeners();
          }


          
          /**
           * Resets only the advertising rule's value; the stock rule keeps whatever it held.
           */
          public void clearFilter() {
                    ((FilterRule)filters.get("advertising")).setValue(null);                    

                    notifyListeners();
          }
          
          public boolean isAdvertisingFilterEmpty() {
              return ((FilterRule)filters.get("advertising")).getValue()==null;
          }          
          
          @Override
          public Object getFilterValue(String filterID) {
                    return filters.get(filterID);
          }


          /**
           * A null map is ignored without notifying. Otherwise the map is replaced by a shallow
           * clone: later puts on the caller's map are not seen, but the FilterRule objects
           * themselves are shared.
           */
          public void setFilters(HashMap hashMap) {
                    if(hashMap != null) {
                              filters = (HashMap) hashMap.clone();
                              notifyListeners();
                    }
          }

          /**
           * Returns the live map, so changes made through it skip notifyListeners.
           */
          public HashMap getFilters() {
                    return filters;
          }


          // accepts a table model row by the advertising rule only
          @Override
          public boolean acceptsRow(TableModel tableModel, int row) {
                    try{
                              // Column 0 must hold a RowCell whose source is a NegDealList;
                              // anything else throws, and the row is rejected.
                              final NegDealList order = (NegDealList) ((RowCell) tableModel.getValueAt(row, 0)).getSource();
                              // Negated, so a deal whose advertising flag matches the rule is
                              // hidden, not shown.
                              return !((FilterRule) filters.get("advertising")).matches(order.getIsAdvertising());
                    } catch(Exception ex) {

                              ex.printStackTrace();
                    }
                    return false;
          }

          // accepts a data row by the advertising and stock rules
          @Override
          public boolean accepts(DataRow obj) {
                    try{
                              // A DataRow that is not a NegDealList throws ClassCastException here
                              // and is rejected.
                              final NegDealList order = (NegDealList) obj;

                              // Both conditions must hold: the advertising flag fails the
                              // advertising rule and the security id passes the stock rule.
                              return !((FilterRule) filters.get("advertising")).matches(order.getIsAdvertising()) &&
                                        ((FilterRule) filters.get("stock")).matches(order.getSecID());
          } catch(Exception ex) {

                              ex.printStackTrace();
                    }
                    return false;
          }
}
