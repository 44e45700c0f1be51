package brarizo.feed.ui.scanner;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.socket.FeedConnectionSocket;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

class SharplyRiseListener implements ActionListener {
	final SharplyRisePanel sharply;
	SharplyRiseListener(SharplyRisePanel sPanel){
		this.sharply = sPanel;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		// The table is cleared first, so a parse or server failure leaves it empty.
		sharply.tableData.clearRows();
		// View stays off until the fetch ends, so repeat clicks cannot start overlapping fetches.
		final Component view = (Component) e.getSource();
		view.setEnabled(false);
		final String volume = (String)sharply.volumeCombo.getSelectedItem();
		// The server call runs on its own thread, so a slow server does not freeze the UI; the rows,
		// the error and View are updated on the event thread.
		new Thread(() -> {
			try {
				// For example, "300" / 100.0 = 3.0, which Double.toString makes "3.0", the value sent.
				double ratio = Double.parseDouble(volume) / 100.0;
				String ratioText = Double.toString(ratio);
				sharply.logger.info("param:"+ratioText);
				Vector v = ((FeedConnectionSocket)((BrariZoContext)sharply.windowManager).getFeedContext().getConnection()).getStockSummariesFor(ratioText);
				SwingUtilities.invokeLater(() -> sharply.tableData.insertRows(v));
			} catch (Exception e1) {
				e1.printStackTrace();
				SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(null, "Unable to load data from the feed server.", "Sharply Rise", JOptionPane.ERROR_MESSAGE));
			}
			SwingUtilities.invokeLater(() -> view.setEnabled(true));
		}).start();
	}
}
