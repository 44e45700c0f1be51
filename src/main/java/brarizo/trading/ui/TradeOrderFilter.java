/*
 * Order filter for the trade list that adds an equals rule named tradeno to the inherited rules
 * and narrows the inherited row tests. acceptsRow for table rows and accepts for data rows both
 * require the parent's acceptance, hasTrade, matches on the branchid and entryby rules, and a
 * volume above zero. matchesTakerFilter changes how the taker code decides which orders count as
 * the user's.
 */
package brarizo.trading.ui;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.ui.FilterRule;

import brarizo.trading.model.Order;

import java.awt.Component;

import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TradeOrderFilter extends OrderFilter2
{	
	private Logger log = LoggerFactory.getLogger(getClass());
    public TradeOrderFilter(Component parent)
    {
        super(parent);
        filterRules.put("tradeno", new FilterRule("tradeno", String.class, null, FilterRule.EQUALS));
    }

    @Override
    public boolean acceptsRow(TableModel model, int row)
    {
        // The row's Order is the source of the cell in column 0. Evaluation short-circuits, so the
        // parent's test runs first.
        Order order = (Order)((RowCell)model.getValueAt(row, 0)).getSource();
        return super.acceptsRow(model, row) && hasTrade(order) && matchesBranch(order, ((FilterRule)filterRules.get("branchid")).getValue()) && matchesEntryBy(order, ((FilterRule)filterRules.get("entryby")).getValue()) && order.getVolume() > 0.0D;
    }

    @Override
    boolean matchesTakerFilter(String takerFilter, String user, Order order)
    {
    	// ret starts true, so an exception in the checks, such as one from a null taker code or a
    	// null order field, is printed and leaves the order accepted.
    	boolean ret = true;
    	
    	try {
	        // Code "2" keeps orders touched by someone else: entered by another user, or amended
	        // or withdrawn by a non-empty other user. Code "1" keeps orders the user entered,
	        // amended or withdrew, and any other code keeps everything. For user U with entry U
	        // and empty amend and withdraw fields, "2" rejects the order and "1" accepts it.
	        if(takerFilter.contentEquals("2"))
	            ret = !order.getEntryBy().equals(user) || (!order.getAmendBy().equals("") && !order.getAmendBy().equals(user)) || (!order.getWithdrawBy().equals("") && !order.getWithdrawBy().equals(user)) ? true : false;
	        else
	        if(takerFilter.contentEquals("1"))
	            ret = !order.getEntryBy().equals(user) && !order.getAmendBy().equals(user) && !order.getWithdrawBy().equals(user) ? false : true;
	        else
	            ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	return ret;
    }

    @Override
    public boolean accepts(DataRow datarow)
    {
        // The cast throws ClassCastException for a row that is not an Order.
        Order order = (Order)datarow;
        return super.accepts(datarow) && hasTrade(order) && matchesBranch(order, ((FilterRule)filterRules.get("branchid")).getValue()) && matchesEntryBy(order, ((FilterRule)filterRules.get("entryby")).getValue()) && order.getVolume() > 0.0D;
    }

    /**
     * Maps "1" and "M" to "1" and returns any other code unchanged; a null argument throws.
     */
    private Object mapBos(String bos)
    {
        if(bos.contentEquals("1") || bos.contentEquals("M"))
            return "1";
        else
            return bos;
    }
}
