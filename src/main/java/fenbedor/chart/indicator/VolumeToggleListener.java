/*
 * Toggles the volume series each time the checkbox menu item fires. It renders when
 * VolumePanel.visible is false and resets otherwise. It then flips that flag and forces the
 * checkbox to match it.
 */
package fenbedor.chart.indicator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VolumeToggleListener implements ActionListener {
	final VolumePanel panel;

	VolumeToggleListener(VolumePanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (!panel.visible) {
			panel.volumeIndicator.render();
		} else {
			panel.volumeIndicator.reset();
		}
		panel.visible = !panel.visible;
		// Sets the checkbox from the flag so its tick always agrees with whether volume is shown.
		panel.menuItem.setSelected(panel.visible);
	}
}
