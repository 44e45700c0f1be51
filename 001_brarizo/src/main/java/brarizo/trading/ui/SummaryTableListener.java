package brarizo.trading.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class SummaryTableListener implements TableModelListener {
   SummaryTableListener(UIEntryOrderWithDelayed owner) {
      this.owner = owner;
   }

   /**
    * Summary changes recompute only the trading limit, not the layout.
    */
   public void tableChanged(TableModelEvent event) {
      this.owner.refreshTradingLimit();
   }

   final UIEntryOrderWithDelayed owner;
}
