/*
 * Adapter callback that requests a scheduled refresh of the owner dialog for every event, without
 * inspecting it.
 */
package brarizo.trading.ui;

import com.brarizo.ux.table2.Placeholder;
import com.brarizo.ux.table2.TableModelAdapter;

class TableModelSyncListener extends TableModelAdapter {
    final AmendOrderDialog owner;

    TableModelSyncListener(AmendOrderDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(Placeholder event) {
        this.owner.scheduleRefresh();
    }
}
