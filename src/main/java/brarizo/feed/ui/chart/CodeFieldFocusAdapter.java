/*
 * Upper-cases the compare panel's stock selector text when the field loses focus, and selects all
 * of it when focus returns so new typing replaces it.
 */
package brarizo.feed.ui.chart;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class CodeFieldFocusAdapter extends FocusAdapter {

	final ChartComparePanel owner;
	
	CodeFieldFocusAdapter(ChartComparePanel owner){
		super();
		this.owner = owner;
	}
	
	@Override
	public void focusLost(FocusEvent e){
        owner.stockSelector.getEditorField().setText(owner.stockSelector.getEditorField().getText().toUpperCase());
	}
	
	@Override
	public void focusGained(FocusEvent e){
        owner.stockSelector.getEditorField().selectAll();
	}
	
}
