/*
 * Holds a compare panel, but its actionPerformed is empty, so running this action changes nothing.
 */
package brarizo.feed.ui.chart;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PlaceholderAction extends AbstractAction {

	final ChartComparePanel owner;

	PlaceholderAction(ChartComparePanel owner){
		super();
		this.owner = owner;	
	}

	private static final long serialVersionUID = 1L;

	@Override
	public void actionPerformed(ActionEvent arg0) {
		

	}

}
