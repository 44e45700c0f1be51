/*
 * Accepting the disclaimer disposes its window, then asks the view manager to show the logon view.
 */
package brarizo.feed.ui.core;

import brarizo.application.BrariZoContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisclaimerAcceptListener implements ActionListener{
	final UIDisclamer owner;
	DisclaimerAcceptListener(UIDisclamer owner){
		this.owner=owner;
	}
	public void actionPerformed(ActionEvent evt) {
		owner.dispose();
		((BrariZoContext)owner.windowManager).getViewManager().showView("ui.logon");
	}
}
