/*
 * On a side combo action, sets the order filter's "bos" rule and notifies listeners.
 */
package brarizo.trading.ui.speedorder;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BosActionListener implements ActionListener {
final OrderPanel panel;
	BosActionListener(OrderPanel orderPanel) {
		this.panel = orderPanel;
	}
    /**
     * Index 0 clears the side filter with null; any other index uses the panel's getSideCode().
     */
    @Override
	public void actionPerformed(ActionEvent arg0) {
		((FilterRule) (panel.orderFilter.getFilterValue("bos")))
		.setValue((panel.sideCombo.getSelectedIndex() == 0 ? null : panel.getSideCode()));
		panel.orderFilter.notifyListeners();
	}

}
