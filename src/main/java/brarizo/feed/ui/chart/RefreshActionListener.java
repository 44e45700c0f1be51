package brarizo.feed.ui.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action event it receives reruns reloadChart on the owner panel.
 */
class RefreshActionListener implements ActionListener {

	final ChartComparePanel owner;
	
	RefreshActionListener(ChartComparePanel owner){
		this.owner = owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.reloadChart();
	}

}
