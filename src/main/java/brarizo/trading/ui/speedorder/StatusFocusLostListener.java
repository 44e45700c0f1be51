package brarizo.trading.ui.speedorder;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * When the status combo loses focus, writes its choice into the order filter's "status" rule and
 * notifies listeners.
 */
class StatusFocusLostListener extends FocusAdapter {
final OrderPanel panel;
	StatusFocusLostListener(OrderPanel orderPanel) {
		super();
		this.panel = orderPanel;
	}
    /**
     * Index 0 maps to null, any other index to getStatusList().
     */
    @Override
	public void focusLost(FocusEvent arg0) {
		((FilterRule) (panel.orderFilter.getFilterValue("status")))
		.setValue((panel.statusCombo.getSelectedIndex() == 0 ? null : panel.getStatusList()));
		panel.orderFilter.notifyListeners();
	}

}
