/*
 * Filters account rows by keeping one FilterRule per criterion in a map keyed by name: tradingid,
 * acctype, custtype, status, invtype and clientname. acceptsRow, for a TableModel, and accepts,
 * for a DataRow, run the same test. Coded account fields are turned into display text through the
 * AccountRender lookup tables, every rule must match, and the client name is checked separately by
 * matchesClientName. setFilterValue swaps a rule and notifies listeners so views refilter, and any
 * exception during a test rejects the row.
 */
package brarizo.trading.ui;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.ui.AbstractColumnFilter;
import com.brarizo.ux.ui.FilterRule;

import brarizo.trading.model.Account;
import brarizo.trading.model.AccountRender;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccountFilter extends AbstractColumnFilter
{
    private Logger log = LoggerFactory.getLogger(getClass());
    // Filter
    private HashMap filters = new HashMap();
    
    @Override
    public boolean acceptsRow(TableModel model, int row)
    {
        boolean result = false;
        try 
        {
			// The Account comes from the RowCell in column 0, so the model must put such a cell
			// there for each row.
			RowCell cell = (RowCell)model.getValueAt(row, 0);
            Account account = (Account) cell.getSource();
            // Codes are mapped to display labels before matching, so rule values are compared
            // against the rendered text, not the raw codes. A code missing from a lookup table
            // gives null.
            String accType = (String)AccountRender.hashAccType.get(account.getAccType());
            String custType = (String)AccountRender.hashCustType.get(account.getCustType());
            String status = (String)AccountRender.hashStatus.get(account.getStatus());
            String invType = (String)AccountRender.hashInvType.get(account.getInvType());
            // The && chain stops at the first rule that fails. The client name goes through
            // matchesClientName, which uses only the rule's value and never its operator.
            if (((FilterRule)this.filters.get("tradingid")).matches(account.getTradingId()) &&
                ((FilterRule)this.filters.get("acctype")).matches(accType) && 
                ((FilterRule)this.filters.get("custtype")).matches(custType) && 
                ((FilterRule)this.filters.get("status")).matches(status) &&     
                ((FilterRule)this.filters.get("invtype")).matches(invType) &&
                matchesClientName(account.getName()))
            {
                result = true;	
            }	
		} 
        catch(Exception ex) 
		{
			// A ClassCastException, a NullPointerException or anything thrown by a rule lands
			// here, and the row is hidden instead of the error reaching the table.
			ex.printStackTrace();
            result = false;
		}
		return result;
	}
    
    /**
     * A null or empty clientname value accepts every name. When the rule text is non-empty and
     * clientName is null, the call on the name throws, and both row tests turn that into a
     * rejection.
     */
    public boolean matchesClientName(String clientName)
    {
         Object value = ((FilterRule)this.filters.get("clientname")).getValue();
         if (value == null)
             return true;
         
         String text = (String)value;
         if (text.isEmpty())
         {
             return true;
         }
         // Substring match on the lower-cased name and rule text, so "abc" and "Abc" both match
         // "ABC Corp".
         return clientName.toLowerCase().contains(text.toLowerCase());
     }
    
    
    /**
     * Seeds all six rules so that every key the row tests read exists from the start. The EQUALS
     * operator given to clientname is never consulted.
     */
    public AccountFilter(Component component) 
    {
        super(component, "filter");
        this.filters.put("tradingid", new FilterRule("tradingid", String.class, new String(""), FilterRule.EQUALS));
        this.filters.put("acctype", new FilterRule("acctype", String.class, new String(""), FilterRule.EQUALS));
        this.filters.put("custtype", new FilterRule("custtype", String.class, new String(""), FilterRule.EQUALS));
        this.filters.put("status", new FilterRule("status", String.class, new String(""), FilterRule.EQUALS));
        this.filters.put("invtype", new FilterRule("invtype", String.class, new String(""), FilterRule.EQUALS));
        this.filters.put("clientname", new FilterRule("clientname", String.class, new String(""), FilterRule.EQUALS));
    }
    
    @Override
    public Object getFilterValue(String coloumnName) 
    {
        // Returns the FilterRule object itself, not its value. Callers change a criterion either
        // by editing the rule in place or by replacing it through setFilterValue.
        return filters.get(coloumnName);
    }

    @Override
    public void setFilterValue(Object filterAdapter, String coloumnName) 
    {
       // The stored object is later cast to FilterRule, so storing anything else makes every row
       // fail its test. Listeners are notified only after the put, so they refilter with the new
       // rule.
       filters.put(coloumnName, filterAdapter);
       notifyListeners();
    }
    

    @Override
    public boolean accepts(DataRow row) 
    {
        boolean result = false;
        try 
        {
            // Unlike acceptsRow, this path casts the row itself to Account, so the DataRow
            // instances must be Account objects.
            Account account = (Account) row;
            String accType = (String)AccountRender.hashAccType.get(account.getAccType());
            String custType = (String)AccountRender.hashCustType.get(account.getCustType());
            String status = (String)AccountRender.hashStatus.get(account.getStatus());
            String invType = (String)AccountRender.hashInvType.get(account.getInvType());

            if (((FilterRule)this.filters.get("tradingid")).matches(account.getTradingId()) &&
                ((FilterRule)this.filters.get("acctype")).matches(accType) && 
                ((FilterRule)this.filters.get("custtype")).matches(custType) && 
                ((FilterRule)this.filters.get("status")).matches(status) &&     
                ((FilterRule)this.filters.get("invtype")).matches(invType) &&
                matchesClientName(account.getName()))
            {
                result = true; 
            }   
        } 
        catch(Exception ex) 
        {
            ex.printStackTrace();
            result = false;
        }
        return result;
    }
}
