/*
 * Table model listener that recomputes the owner's stock summary on every model change, whatever
 * rows or columns the event names.
 */
package brarizo.trading.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class ModelRefreshListener implements TableModelListener {
final UIEntryOrderSimple owner;
ModelRefreshListener(UIEntryOrderSimple uipp){
	owner = uipp;
	}
    @Override
    public void tableChanged(TableModelEvent e){
			owner.refreshStockSummary();
    }
  
}
