package brarizo.trading.ui.negdeal;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Offer table listener: any change schedules a refresh of the form.
 */
class PanelRefreshTableListener implements TableModelListener {

    final NegDealCrossingSellEntry owner;

    PanelRefreshTableListener(NegDealCrossingSellEntry panel) {
        owner = panel;
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        owner.scheduleRefresh();
    }
}
