/*
 * Accepts stock summary rows whose board and code both satisfy FilterRules kept in a name-keyed
 * map, which starts with an empty stock rule and a board rule of RG, both using EQUALS. The
 * setters replace rules and notify listeners so that tables refilter.
 */
package brarizo.feed.ui.broker;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.ui.AbstractColumnFilter;
import com.brarizo.ux.ui.FilterRule;

import brarizo.feed.model.StockSummary;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.table.TableModel;

public class StockFilter
    extends AbstractColumnFilter {

  private HashMap rules = new HashMap();

  public StockFilter(Component parent) {
    super(parent, "filter");
    rules.put("stock",
                 new FilterRule("stock", String.class, new String(""),
                                FilterRule.EQUALS));
    rules.put("board",
                 new FilterRule("board", String.class, new String("RG"),
                                FilterRule.EQUALS));
  }

  @Override
  public void setFilterValue(Object value, String key) {
      // Values must be FilterRule instances, since both accept methods cast them; anything else
      // makes every row fail.
      rules.put(key, value);
      notifyListeners();
  }

  @Override
  public Object getFilterValue(String name) {
    return rules.get(name);
  }

  public void setFilters(HashMap filter) {
    if (filter != null) {
      // A shallow copy: the map is new but the rule objects are shared with the caller; a null
      // argument is ignored.
      rules = (HashMap) filter.clone();
      notifyListeners();
    }
  }

  public HashMap getFilters() {
    // Returns the live map, so edits made through it bypass notifyListeners.
    return rules;
  }

  @Override
  public int hashCode() {
    return super.hashCode();
  }

  @Override
  public boolean acceptsRow(TableModel model, int row) {
    boolean result = false;
    try {
      // Column 0 must hold a RowCell whose source is a StockSummary; any exception, such as a bad
      // cast or a missing rule, rejects the row.
      StockSummary rec = (StockSummary) ( (RowCell) (model.getValueAt(row, 0))).
          getSource();
      result = ( (FilterRule) rules.get("board")).matches(rec.getBoard()) &&
          ( (FilterRule) rules.get("stock")).matches(rec.getCode());
      return result;
    }
    catch (Exception ex) {
      return false;
    }
  }

  @Override
  public boolean accepts(DataRow row) {
    boolean result = false;
    try {
      // Same board-and-code test as acceptsRow, for a row given directly as a StockSummary.
      StockSummary rec = (StockSummary) row;
      result = ( (FilterRule) rules.get("board")).matches(rec.getBoard()) &&
          ( (FilterRule) rules.get("stock")).matches(rec.getCode());
      return result;
    }
    catch (Exception ex) {
      return false;
    }
  }
}
