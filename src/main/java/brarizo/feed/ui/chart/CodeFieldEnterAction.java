/*
 * Calls the intraday panel's loadStock for each action; IntradayChartPanel binds it to Enter being
 * released in its code field.
 */
package brarizo.feed.ui.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CodeFieldEnterAction implements ActionListener {

	final IntradayChartPanel owner;
	
	CodeFieldEnterAction(IntradayChartPanel owner){
		this.owner = owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.loadStock();
	}

}
