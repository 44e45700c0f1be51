package brarizo.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action of the About menu item; it does nothing.
 */
class AboutAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final MenuBarPanel owner;

	/**
	 * The given name becomes the menu item's text through AbstractAction.
	 */
	AboutAction(final MenuBarPanel owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}
 }
