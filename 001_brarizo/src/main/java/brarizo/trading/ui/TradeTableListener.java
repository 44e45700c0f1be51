package brarizo.trading.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class TradeTableListener implements TableModelListener {
   TradeTableListener(UIEntryOrderWithDelayed owner) {
      this.owner = owner;
   }

   /**
    * Any trade table change schedules a layout refresh of the form.
    */
   public void tableChanged(TableModelEvent event) {
      this.owner.refreshLayoutLater();
   }

   final UIEntryOrderWithDelayed owner;
}
