/*
 * On View, passes the selected pattern, lowercased, to the panel's CandleStickFilter and logs it.
 * The column argument is ignored by the filter, so an empty string is passed.
 */
package brarizo.feed.ui.scanner;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CandleStickListener implements ActionListener {
	
	final CandleStickPanel cPanel;
	CandleStickListener(CandleStickPanel sPanel){
		this.cPanel = sPanel;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
        cPanel.filter.setFilterValue("", cPanel.termCombo.getSelectedItem().toString().toLowerCase());
        cPanel.logger.info("filtered "+cPanel.termCombo.getSelectedItem().toString());
	}
}
