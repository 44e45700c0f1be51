/*
 * OK handler: when isValidStock accepts the text, it sets the shared result to 0, matching
 * RESULT_OK, and hides the dialog. Otherwise it shows an "Invalid Stock" error over the dialog and
 * leaves the dialog open.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class StockOkListener implements ActionListener {
	final StockEntryDialog owner;
	
	StockOkListener(StockEntryDialog owner)
	{
		super();
     	this.owner = owner;
	}
	
	public void actionPerformed(ActionEvent actionevent)
	{
	    if(owner.isValidStock())
	    {
	        StockEntryDialog.result = 0;
	        owner.saveState();
	        owner.dialog.setVisible(false);
	    } else
	    {
	        JOptionPane.showMessageDialog(owner.dialog, "Invalid Stock", "alert", JOptionPane.ERROR_MESSAGE);
	    }
	}
}
