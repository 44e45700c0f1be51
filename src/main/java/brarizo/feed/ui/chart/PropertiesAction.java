/*
 * Backs the Properties item in the intraday panel's popup menu; it keeps the panel, but its
 * actionPerformed is empty.
 */
package brarizo.feed.ui.chart;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PropertiesAction extends AbstractAction {

	final IntradayChartPanel owner;

	PropertiesAction(IntradayChartPanel owner){
		super();
		this.owner = owner;	
	}

	private static final long serialVersionUID = 1L;

	@Override
	public void actionPerformed(ActionEvent arg0) {
		

	}

}
