/*
 * On View, clears the table, disables the button and starts a GoldenDeathCrossTask thread; that
 * task later queues ButtonEnableTask to enable View again.
 */
package brarizo.feed.ui.scanner;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//listener untuk tombol view
class GoldenDeathCrossListener implements ActionListener {
	final GoldenDeathCrossPanel goldenDeath;
	GoldenDeathCrossListener(GoldenDeathCrossPanel gDDPanel){
		this.goldenDeath = gDDPanel;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		goldenDeath.tableData.clearRows();
		goldenDeath.viewButton.setEnabled(false);
		new Thread(new GoldenDeathCrossTask(this)).start();
		
	}
}
