/*
 * Table model listener that asks the owning order entry form to refresh its layout later whenever
 * the table model reports any change.
 */
package brarizo.trading.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class OrderTableListener3 implements TableModelListener {
   OrderTableListener3(UIEntryOrderWithDelayed owner) {
      this.owner = owner;
   }

   public void tableChanged(TableModelEvent event) {
      this.owner.refreshLayoutLater();
   }

   final UIEntryOrderWithDelayed owner;
}
