package brarizo.trading.ui;

import com.brarizo.ux.table2.Placeholder;
import com.brarizo.ux.table2.TableModelAdapter;

/**
 * Adapter untuk refresh ketika ada event perubahan data.
 */
class RefreshOnEventAdapter extends
        TableModelAdapter {
    final OrderEntryPanel owner;

    RefreshOnEventAdapter(OrderEntryPanel owner) {
        this.owner = owner;
    }

    /**
     * Every data event triggers requestSummary; the event's content is not read.
     */
    @Override
    public void onEvent(Placeholder data) {
        owner.requestSummary();
    }
}
