/*
 * Refreshes the speed-order panel's subscription on any action, with none of EnterKeyListener's
 * modifier, focus or selection checks.
 */
package brarizo.trading.ui.speedorder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchActionListener implements ActionListener {
final SpeedOrderPanel panel;
	SearchActionListener(SpeedOrderPanel speedOrderPanel) {
		this.panel = speedOrderPanel;
	}
    @Override
	public void actionPerformed(ActionEvent ev) {
		this.panel.refreshSubscription();
	}
}
