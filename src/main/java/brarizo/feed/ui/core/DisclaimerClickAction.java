/*
 * Action that clicks the JButton it was fired from, so that button's own listeners run. Events
 * from any other source do nothing.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

class DisclaimerClickAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final UIDisclamer owner;
	DisclaimerClickAction(UIDisclamer owner,String name){
		super(name);
		this.owner=owner;
	}
	
	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource() instanceof JButton)
			((JButton) evt.getSource()).doClick();
	}
}
