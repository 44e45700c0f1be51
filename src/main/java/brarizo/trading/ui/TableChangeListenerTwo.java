/*
 * Table listener that calls the crossing panel's scheduleLayoutRefresh for every model event,
 * ignoring which rows changed.
 */
package brarizo.trading.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class TableChangeListenerTwo implements TableModelListener {
    final CrossingEntryPanel panel;

    TableChangeListenerTwo(CrossingEntryPanel crossingEntryPanel) {
        this.panel = crossingEntryPanel;
    }

    @Override // javax.swing.event.TableModelListener
    public void tableChanged(TableModelEvent event) {
        this.panel.scheduleLayoutRefresh();
    }
}
