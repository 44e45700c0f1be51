/*
 * On a close request, runs the news dialog's saveState and hides it rather than disposing it, so
 * it stays reusable.
 */
package brarizo.feed.ui.core;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class NewsLinkWindowListener extends WindowAdapter {
	final NewsLinkDialog owner;
	
	NewsLinkWindowListener(NewsLinkDialog owner)
	{
		super();
     	this.owner = owner;
	}
	
	public void windowClosing(WindowEvent windowevent)
	{
	    owner.saveState();
	    owner.dialog.setVisible(false);
	}
}
