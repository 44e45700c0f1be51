package brarizo.feed.ui.aro;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Enter in the code field applies the typed code to the Technical Library panel.
 */
class TechnicalStockListener implements ActionListener {
	final TechnicalPanel panel;

	TechnicalStockListener(TechnicalPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.applyStockInput();
	}
}
