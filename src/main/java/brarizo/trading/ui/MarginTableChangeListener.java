/*
 * Adapter for the table2 event model that asks the margin form to refresh later on every event,
 * whatever the event holds.
 */
package brarizo.trading.ui;

import com.brarizo.ux.table2.Placeholder;
import com.brarizo.ux.table2.TableModelAdapter;

class MarginTableChangeListener extends TableModelAdapter {
    final UIEntryOrderMargin owner;

    MarginTableChangeListener(UIEntryOrderMargin pWnd) {
        this.owner = pWnd;
    }

    @Override
    public void onEvent(Placeholder e) {
        this.owner.refreshLater();
    }
}
