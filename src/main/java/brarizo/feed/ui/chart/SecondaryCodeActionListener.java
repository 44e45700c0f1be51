/*
 * Appends the code typed in the compare panel's sector selector to its semicolon-separated stock
 * field, upper-cased, then clears the sector selector's editor.
 */
package brarizo.feed.ui.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondaryCodeActionListener implements ActionListener {

	final ChartComparePanel owner;
	
	SecondaryCodeActionListener(ChartComparePanel owner){
		this.owner = owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if(! owner.sectorSelector.getEnteredText().equals("")){
			if(owner.stockField.getText().equals("")){
				owner.stockField.setText(owner.sectorSelector.getEnteredText().toUpperCase());
			}else{
				// Example: field "abc " and entry "fin" give "ABC;FIN", because the existing text
				// is trimmed and upper-cased first.
				owner.stockField.setText(owner.stockField.getText().trim().toUpperCase() + ";" + owner.sectorSelector.getEnteredText().toUpperCase());
			}
			owner.sectorSelector.getEditorField().setText("");
		}		
	}
}
