/*
 * Key-bindable action that moves keyboard focus into the client combo's editor field, so a client
 * can be typed without using the mouse.
 */
package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusClientFieldAction extends AbstractAction {

	final UIEntryOrder owner;


	FocusClientFieldAction(UIEntryOrder owner, String name) {
		super(name);
		this.owner = owner;
	}

	private static final long serialVersionUID = 1L;
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.clientBox.getEditorField().requestFocus();
	}}
