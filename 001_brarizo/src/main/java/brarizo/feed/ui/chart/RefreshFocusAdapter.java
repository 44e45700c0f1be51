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
		// Leaving the field applies the edit through refresh3; entering selects all so typing
		// replaces it.
		owner.refresh3();            
	}
	
	@Override
	public void focusGained(FocusEvent e){
		owner.stockField.selectAll();
	}
}
