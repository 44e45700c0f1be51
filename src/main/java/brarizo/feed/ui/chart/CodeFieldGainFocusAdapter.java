/*
 * Selects all text in the intraday panel's code field when it gains focus, so a newly typed code
 * replaces the old one.
 */
package brarizo.feed.ui.chart;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class CodeFieldGainFocusAdapter extends FocusAdapter {

	final IntradayChartPanel owner;
	
	CodeFieldGainFocusAdapter(IntradayChartPanel owner){
		super();
		this.owner = owner;
	}
	
	@Override
	public void focusGained(FocusEvent e){
		owner.codeField.selectAll();
	}

}
