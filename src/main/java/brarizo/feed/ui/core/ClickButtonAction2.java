/*
 * Named Swing action that forwards any trigger, such as a key binding, to the logon form by
 * clicking its closeButton in code.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClickButtonAction2 extends AbstractAction {

	private static final long serialVersionUID = 1L;

	final LogonForm frame;

	ClickButtonAction2(LogonForm frame, String name) {
		super(name);
		this.frame = frame;
	}

	@Override
	public void actionPerformed(final ActionEvent ae) {
		frame.closeButton.doClick();
	}

}
