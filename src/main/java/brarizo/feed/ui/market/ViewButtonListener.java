/*
 * Only re-runs the filter: notifies the binder's listeners using the action and stock rules that
 * the focus listeners last stored.
 */
package brarizo.feed.ui.market;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewButtonListener implements ActionListener {
	final CorpActionPanel owner;

	ViewButtonListener(CorpActionPanel owner) {
		this.owner = owner;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.binder.notifyListeners();
	}
}
