/*
 * Appends the code typed in the compare panel's stock selector to its semicolon-separated stock
 * field, upper-casing both, then clears the selector's editor.
 */
package brarizo.feed.ui.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CodeFieldActionListener implements ActionListener {

	final ChartComparePanel owner;
	
	CodeFieldActionListener(ChartComparePanel owner){
		this.owner = owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// An empty entry changes nothing, so no stray ";" is appended.
		if(! owner.stockSelector.getEnteredText().equals("")){
			if(owner.stockField.getText().equals("")){
				owner.stockField.setText(owner.stockSelector.getEnteredText().toUpperCase());
			}else{
				// Example: field "abc " and entry "xyz" give "ABC;XYZ", because the existing text
				// is trimmed and upper-cased before the join.
				owner.stockField.setText(owner.stockField.getText().trim().toUpperCase() + ";" + owner.stockSelector.getEnteredText().toUpperCase());
			}
			owner.stockSelector.getEditorField().setText("");
		}		
	}
	
}
