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
        filters16.put("tradeno", new FilterRule("tradeno", String.class, (Object)null, FilterRule.EQUALS));
    }

    @Override
    public boolean acceptsRow(TableModel tablemodel, int i)
    {
        Order order = (Order)((RowCell)tablemodel.getValueAt(i, 0)).getSource();
        return super.acceptsRow(tablemodel, i) && hasTrade(order) && matchesBranch(order, ((FilterRule)filters16.get("branchid")).getValue()) && matchesEntryBy(order, ((FilterRule)filters16.get("entryby")).getValue()) && order.getVolume() > 0.0D;
    }

    @Override
    boolean matchesTakerFilter(String s, String s1, Order order)
    {
    	boolean ret = true;
    	
    	try {
	        if(s.contentEquals("2"))
	            ret = !order.getEntryBy().equals(s1) || (!order.getAmendBy().equals("") && !order.getAmendBy().equals(s1)) || (!order.getWithdrawBy().equals("") && !order.getWithdrawBy().equals(s1)) ? true : false;
	        else
	        if(s.contentEquals("1"))
	            ret = !order.getEntryBy().equals(s1) && !order.getAmendBy().equals(s1) && !order.getWithdrawBy().equals(s1) ? false : true;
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
        Order order = (Order)datarow;
        return super.accepts(datarow) && hasTrade(order) && matchesBranch(order, ((FilterRule)filters16.get("branchid")).getValue()) && matchesEntryBy(order, ((FilterRule)filters16.get("entryby")).getValue()) && order.getVolume() > 0.0D;
    }

    private Object mapBos(String s)
    {
        if(s.contentEquals("1") || s.contentEquals("M"))
            return "1";
        else
            return s;
    }
}
