/*
 * Cancel handler: sets the shared result to 1, matching RESULT_CANCEL, then runs saveState and
 * hides the stock dialog.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StockCancelListener implements ActionListener {
	final StockEntryDialog owner;
	
	StockCancelListener(StockEntryDialog owner)
	{
		super();
     	this.owner = owner;
	}
	
	public void actionPerformed(ActionEvent actionevent)
	{
	    StockEntryDialog.result = 1;
	    owner.saveState();
	    owner.dialog.setVisible(false);
	}
}
