package brarizo.trading.ui.speedorder;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * On a status combo action, sets the order filter's "status" rule and notifies listeners.
 */
class StatusActionListener implements ActionListener {
final OrderPanel panel;
	StatusActionListener(OrderPanel orderPanel) {
		this.panel = orderPanel;
	}
    /**
     * Index 0 clears the status filter with null; any other index uses the panel's
     * getStatusList().
     */
    @Override
	public void actionPerformed(ActionEvent arg0) {
		((FilterRule) (panel.orderFilter.getFilterValue("status")))
		.setValue((panel.statusCombo.getSelectedIndex() == 0 ? null : panel.getStatusList()));
		panel.orderFilter.notifyListeners();
	}

}
