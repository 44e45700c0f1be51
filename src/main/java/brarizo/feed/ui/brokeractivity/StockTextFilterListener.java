package brarizo.feed.ui.brokeractivity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StockTextFilterListener implements ActionListener {

	final StockListPanel host;

	StockTextFilterListener(StockListPanel host) {
		this.host = host;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		String stock = host.searchField.getEnteredText();
		// A null selection becomes an empty string, so setStockCode never receives null.
		if (stock == null) stock = "";
		host.logger.info("sfilter.stock = " + stock);
		host.quoteModel.setStockCode(stock);
	}
}
