package brarizo.trading.ui;

import com.brarizo.ux.table2.Placeholder;
import com.brarizo.ux.table2.TableModelAdapter;

class StatusChangeListener extends TableModelAdapter {
    StatusChangeListener(AmendOrderWindow _panel) {
        panel = _panel;
    }

    /**
     * Every table change refreshes the summary labels, whatever it carries.
     */
    @Override
    public void onEvent(Placeholder ei) {
        panel.refreshSummary();
    }

    final AmendOrderWindow panel;
}
