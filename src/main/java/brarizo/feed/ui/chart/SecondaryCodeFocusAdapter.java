/*
 * Upper-cases the compare panel's sector selector text when the field loses focus, and selects all
 * of it when focus returns so new typing replaces it.
 */
package brarizo.feed.ui.chart;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class SecondaryCodeFocusAdapter extends FocusAdapter {

	final ChartComparePanel owner;
	
	SecondaryCodeFocusAdapter(ChartComparePanel owner){
		super();
		this.owner = owner;
	}
	
	@Override
	public void focusLost(FocusEvent e){
        owner.sectorSelector.getEditorField().setText(owner.sectorSelector.getEditorField().getText().toUpperCase());
		
	}
	
	@Override
	public void focusGained(FocusEvent e){
        owner.sectorSelector.getEditorField().selectAll();
	}

}
