/*
 * Resets the trade list's filter widgets and the rules of its search parameter sets to their
 * starting values, then notifies both sets and clicks the view button. Widgets are reset before
 * the rules, so the rule values written afterwards are the ones left in place, even if the widget
 * changes trigger listeners of their own.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearFiltersListener
    implements ActionListener
{

    ClearFiltersListener(TradeListPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
    	owner.clientFilter.getEditorField().setText("");
    	owner.stockFilter.getEditorField().setText("");
    	// Status index 2 maps to taker code "3" in the taker listeners, which is the value the
    	// taker rule is given below.
    	owner.statusFilter.setSelectedIndex(2);
    	owner.boardFilter.setSelectedIndex(0);
    	owner.brokerFilter.setSelectedIndex(1);
    	owner.entryByField.setText("");
    	owner.priceField.setValue(null);
    	owner.marketOrderIdField.setText("");
    	
    	owner.sideFilter.setSelectedIndex(0);
    	owner.statusFilter.setSelectedIndex(2);
    	owner.counterpartFilter.setSelectedIndex(0);
    	
    	((FilterRule)owner.searchParams.getFilterValue("branchid")).setValue("All");
    	((FilterRule)owner.searchParams.getFilterValue("account")).setValue(null);
        ((FilterRule)owner.searchParams.getFilterValue("stock")).setValue(null);
        ((FilterRule)owner.searchParams.getFilterValue("bos")).setValue(null);
        ((FilterRule)owner.searchParams.getFilterValue("status")).setValue(null);
        ((FilterRule)owner.searchParams.getFilterValue("taker")).setValue("3");
		((FilterRule)owner.searchParams.getFilterValue("board")).setValue(null);
        ((FilterRule)owner.searchParams.getFilterValue("price")).setValue(null);
        ((FilterRule)owner.searchParams.getFilterValue("marketid")).setValue(null);
        ((FilterRule)owner.searchParams.getFilterValue("floor")).setValue("0");
        ((FilterRule)owner.searchParams.getFilterValue("entryby")).setValue("");
        ((FilterRule)owner.searchParamsAlt.getFilterValue("entryby")).setValue("");
    	// By this point the main set's branchid holds the literal "All" rather than null, and
    	// entryby is "" in both sets. Notifying before clicking view makes the reload use the
    	// reset rules.
    	owner.searchParams.notifyListeners();
    	owner.searchParamsAlt.notifyListeners();
    	owner.viewButton.doClick();
    }

    final TradeListPanel owner;
}
