/*
 * When the side combo loses focus, writes its choice into the order filter's "bos" rule and
 * notifies listeners.
 */
package brarizo.trading.ui.speedorder;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class BosFocusLostListener extends FocusAdapter {
final OrderPanel panel;
	BosFocusLostListener(OrderPanel orderPanel) {
		super();
		this.panel = orderPanel;
	}
    /**
     * Index 0 maps to null, any other index to getSideCode().
     */
    @Override
	public void focusLost(FocusEvent arg0) {
		((FilterRule) (panel.orderFilter.getFilterValue("bos")))
		.setValue((panel.sideCombo.getSelectedIndex() == 0 ? null : panel.getSideCode()));
		panel.orderFilter.notifyListeners();
	}

}
