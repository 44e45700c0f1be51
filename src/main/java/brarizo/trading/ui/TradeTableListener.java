/*
 * Table model adapter that asks the owning order entry form to refresh its layout later on every
 * event, whatever its content.
 */
package brarizo.trading.ui;

import com.brarizo.ux.table2.Placeholder;
import com.brarizo.ux.table2.TableModelAdapter;

class TradeTableListener extends TableModelAdapter {
   TradeTableListener(UIEntryOrderWithDelayed owner) {
      this.owner = owner;
   }

   public void onEvent(Placeholder event) {
      this.owner.refreshLayoutLater();
   }

   final UIEntryOrderWithDelayed owner;
}
