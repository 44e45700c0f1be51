/*
 * Decides which orders a table shows by testing each order's fields against a map of named
 * FilterRule objects. acceptsRow reads the Order from the RowCell in model column 0; accepts casts
 * the row itself. Both accept a row only when every test passes. Entry-by and taker checks, and in
 * acceptsRow the branch check, go through helper methods rather than through rule matching.
 * Changing one value or replacing the map calls notifyListeners so views refilter. An exception
 * reaching either accept method rejects the row.
 */
package brarizo.trading.ui;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.ui.AbstractColumnFilter;
import com.brarizo.ux.ui.FilterRule;

import brarizo.feed.model.StockInfoRenderer;
import brarizo.trading.model.Order;

import java.awt.Component;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.table.TableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OrderFilter extends AbstractColumnFilter {
    /**
     * Keyed by column name. Values read by the accept methods must be FilterRule objects because
     * they are cast unchecked; anything else throws and the row is rejected.
     */
    protected HashMap filterRules = new HashMap();
    private Log log = LogFactory.getLog(getClass());
    private  boolean enabled = true;

    public OrderFilter(Component component) {
        super(component, "filter");
            // Rules start with a null value, except tradeno, taker and floor at "0" and user at
            // "". Taker and user must stay non-null, since their values are turned into strings
            // with toString.
            filterRules.put("account", new FilterRule("account", String.class, null, FilterRule.EQUALS));
            filterRules.put("stock", new FilterRule("stock", String.class, null, FilterRule.EQUALS));
            filterRules.put("bos", new FilterRule("bos", String.class, null, FilterRule.EQUALS));
            filterRules.put("status", new FilterRule("status", Vector.class, null, FilterRule.CONTAINS));
            filterRules.put("tradeno", new FilterRule("tradeno", String.class, new String("0"), FilterRule.EQUALS));
            filterRules.put("taker", new FilterRule("taker", String.class, new String("0"), FilterRule.EQUALS));
            filterRules.put("user", new FilterRule("user", String.class, new String(""), FilterRule.EQUALS));
            filterRules.put("floor", new FilterRule("floor", String.class, new String("0"), FilterRule.EQUALS));
            filterRules.put("board", new FilterRule("board", Vector.class, null, FilterRule.CONTAINS));
            filterRules.put("price", new FilterRule("price", Double.class, null, FilterRule.EQUALS));
            filterRules.put("marketid", new FilterRule("marketid", String.class, null, FilterRule.EQUALS));
            filterRules.put("entryby", new FilterRule("entryby", String.class, null, FilterRule.EQUALS));
        filterRules.put("branchid", new FilterRule("branchid", String.class, null, FilterRule.EQUALS));
    }

    /**
     * Stores the value as given and notifies listeners. For keys the accept methods read, pass a
     * FilterRule.
     */
    @Override
    public void setFilterValue(Object value, String column) {
        filterRules.put(column, value);
        notifyListeners();
    }

    @Override
    public Object getFilterValue(String column) {
        return filterRules.get(column);
    }

    /**
     * Takes a shallow clone, so later changes to the caller's map don't reach this filter, though
     * the FilterRule objects are shared. Null is ignored and fires nothing.
     */
    public void setFilters(HashMap value) {
        if(value != null) {
            filterRules = (HashMap)value.clone();
            notifyListeners();
        }
    }

    /**
     * Returns the live map, so edits through it change filtering at once but notify no listeners.
     */
    public HashMap getFilters() {
        return filterRules;
    }

    @Override
    public int showDialog() {
        return super.showDialog();
    }


    @Override
    public boolean acceptsRow(TableModel model, int row) {
        boolean status = false;
        try {
            // Assumes column 0 holds a RowCell whose source is an Order; other content throws and
            // is rejected in the catch.
            RowCell cell = (RowCell)model.getValueAt(row, 0);
            Order order = (Order)cell.getSource();

            // && stops at the first failed test, so the helpers further down run only for rows
            // that passed the rules before them.
            if ((((FilterRule)filterRules.get("account")).matches(order.getTradingId())) &&
                ((FilterRule)filterRules.get("stock")).matches(order.getStock()) &&
                ((FilterRule)filterRules.get("bos")).matches(mapBos(order.getBOS())) &&
                ((FilterRule)filterRules.get("status")).matches(order.getStatus()) &&
                (((FilterRule)filterRules.get("tradeno")).matches(order.getTradeNo())) &&
                (((FilterRule)filterRules.get("board")).matches(order.getBoard())) &&
                 (((FilterRule)filterRules.get("price")).matches(order.getPrice())) &&
                (((FilterRule)filterRules.get("marketid")).matches(order.getMarketOrderId()))  &&
                (matchesBranch(order,((FilterRule)filterRules.get("branchid")).getValue())) &&
                (matchesEntryBy(order,((FilterRule)filterRules.get("entryby")).getValue())) &&
                (matchesTakerFilter(((FilterRule)filterRules.get("taker")).getValue().toString(),((FilterRule)filterRules.get("user")).getValue().toString(),order)))
            {
                status= status || true;
            }

            // a row is accepted only when every rule matches, as OrderFilter2 does
            return status;
        } catch (Exception ex) {
        	// Prints the stack trace and logs the order and account ids before rejecting the row.
        	ex.printStackTrace();
        	if (model!=null){
                RowCell cell = (RowCell)model.getValueAt(row, 0);
                Order order = (Order)cell.getSource();
                log.error("error on.filter "+(order != null? order.getId()+":"+order.getAccId():"null"));
        	}
        	return false;
        }
    }

    /**
     * Folds "M" into "1" so a bos filter of "1" matches both, while "2" passes through unchanged.
     * A null code throws, and the caller rejects the row.
     */
    private Object mapBos(String bos) {

        if (bos.contentEquals("1")|| bos.contentEquals("M"))
            return "1";
        else
            return bos;
    }
    private void logFilters(){
        filterRules.keySet().forEach(key->{
            FilterRule rule =((FilterRule) filterRules.get(key));
            log.info("mapFilter:"+key+"|value = "+rule.getValue());
        });
    }
    /**
     * Tested in order. A null filter accepts all rows; a missing order or branch id rejects; an
     * empty or "all" filter (any case) accepts; otherwise the ids must match exactly. So "ALL"
     * accepts branch "01" but rejects an order with no branch id.
     */
    public boolean matchesBranch(Order row,Object branch){
        if (branch==null)
            return true;
        else  if (row==null)
            return false;
        else  if (row.getBranchId()==null)
            return false;
        else if (branch.toString().isEmpty()||  (branch.toString().toLowerCase().equals("all")))
            return  true;
        else if (row.getBranchId().equals(branch.toString()))
            return true;
        else
            return false;
    }
    /**
     * A null or empty filter accepts every row. Otherwise the entry user must equal the filter
     * ignoring case, so "Ops1" matches "ops1". An order with no entry user throws, and the caller
     * rejects the row.
     */
    boolean matchesEntryBy(Order row, Object branchValue) {
        if (branchValue!=null) {

     String val= branchValue.toString();
     if (val.isEmpty())
         return true;
        return    row.getEntryBy().toLowerCase().equals(val.toLowerCase());

        }else
            return true;
    }
    /**
     * Code "5" keeps GTC orders (isgtc "1"), and "6" keeps orders whose entry terminal contains
     * "advance" in any case. "2" keeps orders entered by someone other than user, or amended or
     * withdrawn by a non-empty other. "1" keeps orders user entered, amended or withdrew. Any
     * other code, including the default "0", keeps all. If a test throws, match stays true.
     */
    boolean matchesTakerFilter(String takerFilter,String user,final Order row){
        boolean match = true;

        try {
            if (takerFilter.contentEquals("5") ) {
                //GTC Orders
                match = row.getIsgtc()!=null && row.getIsgtc().contentEquals("1");
            }
            else if (takerFilter.contentEquals("6") ) {
                //Advance Orders
                match = row.getEntryTerminal()!=null && row.getEntryTerminal().toLowerCase().contains("advance");
            }
            else if (takerFilter.contentEquals("2") ) {
                //Take By Other
                match = !row.getEntryBy().equals(user)||
                    (!row.getAmendBy().equals("") && !row.getAmendBy().equals(user))||
                    (!row.getWithdrawBy().equals("") && !row.getWithdrawBy().equals(user));
            }
            else if (takerFilter.contentEquals("1") ) {
                //Taken By Me
                match = row.getEntryBy().equals(user)||
                    (row.getAmendBy().equals(user))||
                    (row.getWithdrawBy().equals(user));
            }

        }
        catch (Exception e){
        	e.printStackTrace();
        }

        return match;
    }
    /**
     * Uses the same two user tests with other codes: "0" keeps orders user entered, amended or
     * withdrew, "1" keeps those handled by others, and any other code keeps all. An exception
     * leaves match true.
     */
    boolean matchesUserFilter(String takerFilter,String user,final Order row){
        boolean match = true;
        try {
            if (takerFilter.equals("0")) {
                match = row.getEntryBy().equals(user) ||
                    (row.getAmendBy().equals(user))||
                    (row.getWithdrawBy().equals(user));
            }
            else if (takerFilter.equals("1")) {
                match = !row.getEntryBy().equals(user)||
                    (!row.getAmendBy().equals("") && !row.getAmendBy().equals(user))||
                    (!row.getWithdrawBy().equals("") && !row.getWithdrawBy().equals(user));
            }
        }
        catch (Exception e){
        	e.printStackTrace();
        }

        return match;
    }

    /**
     * A trade number other than "0" counts as traded; a null trade number throws.
     */
    boolean hasTrade(Order order) {
        boolean hasTrade = false;

            if (!order.getTradeNo().equals("0"))
                hasTrade = true;

        return hasTrade;
    }

    /**
     * Runs the same rule chain as acceptsRow, without the branch check, on the row cast to Order.
     * A non-Order row or any exception gives false.
     */
    @Override
    public boolean accepts(DataRow row) {
        try {
            boolean isOk = false;

            Order order = (Order)row;

                 if ( ( ((FilterRule)filterRules.get("account")).matches(order.getTradingId())) &&
                     ((FilterRule)filterRules.get("stock")).matches(order.getStock()) &&
                     ((FilterRule)filterRules.get("bos")).matches(mapBos(order.getBOS())) &&
                     ((FilterRule)filterRules.get("status")).matches(order.getStatus()) &&
                     (((FilterRule)filterRules.get("tradeno")).matches(order.getTradeNo())) &&
                     (((FilterRule)filterRules.get("board")).matches(order.getBoard())) &&
                      (((FilterRule)filterRules.get("price")).matches(order.getPrice())) &&
                     (((FilterRule)filterRules.get("marketid")).matches(order.getMarketOrderId()))  &&
                      (matchesEntryBy(order,((FilterRule)filterRules.get("entryby")).getValue())) &&
                     (matchesTakerFilter(((FilterRule)filterRules.get("taker")).getValue().toString(),((FilterRule)filterRules.get("user")).getValue().toString(),order)))
                 {
                     isOk = true;
                 }
            return isOk;
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return false;
    }

    private boolean isTradable(Order order){
        boolean matched = false;
        if (enabled){
           matched =  !StockInfoRenderer.isAkselerasi(order.getStock());
        }
        else{
            matched =  StockInfoRenderer.isAkselerasi(order.getStock());
        }
        return matched;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
