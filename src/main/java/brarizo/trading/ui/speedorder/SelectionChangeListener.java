/*
 * Item listener of an order panel, watching selections made while the client combo's editor holds
 * focus.
 */
package brarizo.trading.ui.speedorder;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SelectionChangeListener implements ItemListener {
final OrderPanel panel;
	SelectionChangeListener(OrderPanel orderPanel) {
		super();
		this.panel = orderPanel;
	}
    @Override
	public void itemStateChanged(ItemEvent e) {
		// Deselect events are skipped, so each selection change counts once.
		if(e.getStateChange() == ItemEvent.SELECTED) {
			if(panel.clientCombo.getEditorField().isFocusOwner()) {
				if(panel.clientCombo.getSelectedIndex() >= 0) {
				}
			}
		}
	}
	
}
