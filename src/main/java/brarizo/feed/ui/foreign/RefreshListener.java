/*
 * Forwards any action event, such as a button press, to the panel's refreshTableLater and ignores
 * the event's details.
 */
package brarizo.feed.ui.foreign;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener {

    final StockForeignPanel panel;
    
	RefreshListener(StockForeignPanel panel) {
        this.panel = panel;
    }

	@Override
	public void actionPerformed(ActionEvent e) {
        panel.refreshTableLater();
    }
}
