/*
 * Table listener that schedules a layout refresh of the crossing panel on any table model change,
 * ignoring the event's contents.
 */
package brarizo.trading.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class TableChangeListenerOne implements TableModelListener {
    final CrossingEntryPanel panel;

    TableChangeListenerOne(CrossingEntryPanel crossingEntryPanel) {
        this.panel = crossingEntryPanel;
    }

    @Override // javax.swing.event.TableModelListener
    public void tableChanged(TableModelEvent event) {
        this.panel.scheduleLayoutRefresh();
    }
}
