/*
 * Adapter for the table2 event API that schedules the crossing panel's layout refresh on every
 * onEvent call.
 */
package brarizo.trading.ui;

import com.brarizo.ux.table2.Placeholder;
import com.brarizo.ux.table2.TableModelAdapter;

class TableChangeListenerThree extends TableModelAdapter {
    final CrossingEntryPanel panel;

    TableChangeListenerThree(CrossingEntryPanel crossingEntryPanel) {
        this.panel = crossingEntryPanel;
    }

    @Override
    public void onEvent(Placeholder event) {
        this.panel.scheduleLayoutRefresh();
    }
}
