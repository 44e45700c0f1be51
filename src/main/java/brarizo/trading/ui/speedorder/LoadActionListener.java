/*
 * Action listener that starts an order load. It first disables the panel's filter controls, then
 * runs LoadTask on a new thread, and LoadTask turns them back on when it finishes.
 */
package brarizo.trading.ui.speedorder;

import brarizo.trading.engine.TradingTableRegistry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LoadActionListener implements ActionListener {

	final OrderPanel owner;

	LoadActionListener(OrderPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent actionevent) {
		// When cachedHashA holds exactly one entry, index 1 of the account combo is selected
		// before loading. If that fails, the error is printed and loading still goes ahead.
		if (TradingTableRegistry.cachedHashA.size() == 1) {

			try {
				owner.accountCombo.setSelectedIndex(1);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		// The controls are disabled before the thread starts, so the filters cannot be edited
		// while the load runs.
		setControlsEnabled(false);
		(new Thread(new LoadTask(this))).start();
	}

	/**
	 * Sets one enabled state on the filter controls and buttons, but keeps the account combo
	 * disabled whenever clientEnabled is false. Both actionPerformed and LoadTask call it.
	 */
	final void setControlsEnabled(boolean enabled) {
			owner.printButton.setEnabled(enabled);
		owner.sideCombo.setEnabled(enabled);
			if (owner.clientEnabled) {
				owner.accountCombo.setEnabled(enabled);
				owner.clientCombo.updateUI();
			} else {
				owner.accountCombo.setEnabled(false);
				owner.clientCombo.updateUI();
			}
		owner.statusCombo.setEnabled(enabled);
		owner.stockCombo.setEnabled(enabled);
		owner.boardCombo.setEnabled(enabled);
			owner.entryByField.setEnabled(enabled);
		owner.stockCombo.setEnabled(enabled);
		owner.boardCombo.setEnabled(enabled);
		owner.orderTypeCombo.setEnabled(enabled);
		owner.clearButton.setEnabled(enabled);
			owner.viewButton.setEnabled(enabled);
	}
}
