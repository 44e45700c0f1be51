package brarizo.trading.ui.negdeal;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Bid and offer table listener: any change schedules a refresh of the form.
 */
class StockTableRefreshListener implements TableModelListener {

    final EntryNegDealBuyPanel owner;

    StockTableRefreshListener(EntryNegDealBuyPanel panel) {
        owner = panel;
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        owner.scheduleRefresh();
    }
}
