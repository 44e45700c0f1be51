/*
 * Escape-key action for the news viewer. It runs saveState and hides the dialog without disposing
 * it, so it can be shown again.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EscapeKeyAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final NewsViewer owner;
	EscapeKeyAction(NewsViewer owner,String name){
		super(name);
		this.owner=owner;
	}
	
	public void actionPerformed(ActionEvent evt) {
		owner.saveState();
		owner.dialog.setVisible(false);
	}
}
