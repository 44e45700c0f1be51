/*
 * Runs the owner's internal frame default close action when the Escape binding from
 * createInternalFrame fires.
 */
package com.brarizo.ux.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CloseFrameAction extends AbstractAction {
	final AbstractWindow owner;

	CloseFrameAction(AbstractWindow owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {

		owner.internalFrame.doDefaultCloseAction();
	}
}
