/*
 * Filters order rows so that a row passes only when the base OrderFilter accepts it and the
 * "approved" rule added in the constructor matches its tradable value. The tradable value is 1
 * when either needApproved or isApproved is 1.
 */
package brarizo.trading.ui.speedorder;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.ui.FilterRule;
import brarizo.trading.model.Order;
import brarizo.trading.ui.OrderFilter;

import java.awt.Component;

public class ApprovedOrderFilter extends OrderFilter {

  public ApprovedOrderFilter(Component source) {
    super(source);
    // Accepts only rows whose tradable value equals 1.
    filterRules.put("approved", new FilterRule("approved", Integer.class, new Integer(1), FilterRule.EQUALS));

  }
  @Override
  public boolean accepts(DataRow row) {
    try {
	 // A row that is not an Order throws here and is rejected through the catch below.
	 Order order = (Order) row;
	  return super.accepts(order) && ((FilterRule) filterRules.get("approved")).matches(isTradable(order));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }
  
  /**
   * Returns 1 when the order needs approval or is already approved, and 0 otherwise.
   */
  private Object isTradable(Order order) {
	  // needApproved is checked first. For example, needApproved 0 with isApproved 1 gives 1, and
	  // both 0 gives 0.
	  if (order.getNeedApproved() == 1)
		  return order.getNeedApproved();
	  else 
		  if (order.getIsApproved() == 1)
			  return order.getIsApproved();
		  else
			  return 0;
  }


}
