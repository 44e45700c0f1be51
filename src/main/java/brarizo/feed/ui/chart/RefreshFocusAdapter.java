package brarizo.feed.ui.chart;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class RefreshFocusAdapter extends FocusAdapter {
	
	final ChartComparePanel owner;
	
	RefreshFocusAdapter(ChartComparePanel owner){
		super();
		this.owner = owner;
	}
	
	@Override
	public void focusLost(FocusEvent e){
		// Leaving the field applies the edit through reloadChart; entering selects all so typing
		// replaces it.
		owner.reloadChart();            
	}
	
	@Override
	public void focusGained(FocusEvent e){
		owner.stockField.selectAll();
	}
}
