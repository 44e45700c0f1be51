/*
 * Swing action that clicks the JButton it was fired from, so that button's own action listeners
 * run. Events from other sources are ignored.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

class ClickButtonAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	ClickButtonAction(String name){
		super(name);
	}
	
	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource() instanceof JButton)
			((JButton) evt.getSource()).doClick();
	}
	
}
