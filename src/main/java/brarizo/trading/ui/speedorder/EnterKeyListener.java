/*
 * Refreshes the panel's subscription on an action whose modifiers equal BUTTON1_MASK, but only
 * while the stock editor holds focus and an entry is selected.
 */
package brarizo.trading.ui.speedorder;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ActionListener;

class EnterKeyListener implements ActionListener {
final SpeedOrderPanel panel;
	EnterKeyListener(final SpeedOrderPanel speedOrderPanel) {
		this.panel = speedOrderPanel;
		
	}
    @Override
	public void actionPerformed(ActionEvent ev) {
    	if(ev.getModifiers() == InputEvent.BUTTON1_MASK) {
    		if(this.panel.stockCombo.getEditorField().isFocusOwner()) {
    			// A selected index below 0 means no entry is chosen, so no refresh happens.
    			if(this.panel.stockCombo.getSelectedIndex() >= 0) {
    				this.panel.refreshSubscription();
    			}
    		}
    	}
	}
}
