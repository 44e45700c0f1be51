/*
 * On each menu click, shows the host's options dialog and sets the checkbox and active flag from
 * its result.
 */
package fenbedor.chart.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleActionListener implements ActionListener {
	final ChartToggleItem host;

	ToggleActionListener(ChartToggleItem host) {
		this.host = host;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		int retVal = host.optionsDialog.showDialog();

		// If user presses 'OK'
		if (retVal == OkCancelDialog.RESULT_OK) {
			// Disabling first means an item that is already active is torn down before it is
			// reapplied with the new options.
			host.onDisable();
			host.menuItem.setSelected(true);
			host.onEnable();
			host.active = true;
		} else if (retVal == OkCancelDialog.RESULT_REMOVE) {
			host.onDisable();
			host.menuItem.setSelected(false);
			host.active = false;
		} else {
			// restore the old state
			host.menuItem.setSelected(host.active);
		}
	}
}
