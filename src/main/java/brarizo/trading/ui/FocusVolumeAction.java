package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Key binding (F8) that moves the focus to the volume field of the neg deal entry.
 */
class FocusVolumeAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final StockQuotePanel panel;

	FocusVolumeAction(StockQuotePanel panel, String name) {
		super(name);
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		panel.volumeField.requestFocus();
	}
}
