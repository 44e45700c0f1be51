/*
 * Turns a window close request into a Cancel click, so closing the stock dialog records a cancel
 * result.
 */
package brarizo.feed.ui.core;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class StockEntryCloseListener extends WindowAdapter {
	final StockEntryDialog owner;
	
	StockEntryCloseListener(StockEntryDialog owner)
	{
		super();
     	this.owner = owner;
	}
	
	public void windowClosing(WindowEvent windowevent)
	{
	    owner.cancelButton.doClick();
	}
}
