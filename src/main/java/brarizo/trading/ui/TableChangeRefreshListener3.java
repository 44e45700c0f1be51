package brarizo.trading.ui;

import com.brarizo.ux.table2.Placeholder;
import com.brarizo.ux.table2.TableModelAdapter;

/**
 * Any change of the stock summary store, of whatever rows or type, only triggers repaintLater.
 */
class TableChangeRefreshListener3 extends TableModelAdapter {
    final NegDealEntryPanel owner;

    TableChangeRefreshListener3(NegDealEntryPanel panel) {
        super();
        owner = panel;
    }

    @Override
    public void onEvent(Placeholder event) {
        owner.repaintLater();
    }
}
