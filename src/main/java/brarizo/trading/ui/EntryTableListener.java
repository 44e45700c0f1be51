/*
 * Table model listener that, on any change event, asks the owning order entry form to refresh its
 * layout later, ignoring the event's details.
 */
package brarizo.trading.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class EntryTableListener implements TableModelListener {
   EntryTableListener(UIEntryOrderWithDelayed owner) {
      this.owner = owner;
   }

   public void tableChanged(TableModelEvent event) {
      this.owner.refreshLayoutLater();
   }

   final UIEntryOrderWithDelayed owner;
}
