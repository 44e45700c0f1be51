/*
 * Table model adapter that makes the owning order entry form recompute its trading limit via
 * refreshTradingLimit on every event.
 */
package brarizo.trading.ui;

import com.brarizo.ux.table2.Placeholder;
import com.brarizo.ux.table2.TableModelAdapter;

class SummaryTableListener extends TableModelAdapter {
   SummaryTableListener(UIEntryOrderWithDelayed owner) {
      this.owner = owner;
   }

   public void onEvent(Placeholder event) {
      this.owner.refreshTradingLimit();
   }

   final UIEntryOrderWithDelayed owner;
}
