/*
 * Row filter for order tables that accepts a row only when a group id built from the row's Order
 * id matches the "groupno" equality rule. Ids without a '*' part, rows whose cell is not a RowCell
 * holding an Order, and any exception all lead to rejection.
 */
package brarizo.trading.ui;

import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.ui.FilterRule;

import brarizo.trading.model.Order;

import java.awt.Component;

import javax.swing.table.TableModel;

public class GroupNoRowFilter extends OrderFilter
{

    public GroupNoRowFilter(Component component)
    {
        super(component);
        // The rule starts with a null value and is stored under the same key acceptsRow looks up,
        // so both strings must stay identical.
        filterRules.put("groupno", new FilterRule("groupno", String.class, null, FilterRule.EQUALS));
    }

    @Override
    public boolean acceptsRow(TableModel model, int row)
    {
        boolean accept = false;
        try
        {
            // Column 0 must hold a RowCell whose source is an Order; anything else throws, and the
            // catch below leaves the row rejected.
            String split[] = ((Order)((RowCell)model.getValueAt(row, 0)).getSource()).getId().split("\\*");
            String groupid = "";
            // Example: id "AB*12345" splits into "AB" and "12345", giving group id "AB*12"; "AB*"
            // gives only one part and is rejected, and "AB*1" throws in substring and is rejected.
            if(split.length > 1)
            {
                // group id is the part before '*' plus the first two characters after it
                groupid = (new StringBuilder(String.valueOf(split[0]))).append("*").append(split[1].substring(0, 2)).toString();
                FilterRule groupRule = (FilterRule)filterRules.get("groupno");
                if(groupRule.matches(groupid))
                    accept = true;
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        // Stays false unless the rule matched.
        return accept;
    }
}
