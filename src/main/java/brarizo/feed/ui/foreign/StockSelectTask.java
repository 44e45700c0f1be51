/*
 * Applies a typed stock code to the panel and loads its activity only when the trimmed,
 * upper-cased text is non-empty and differs from selectedStock. Otherwise it does nothing, whereas
 * StockChangeTask reloads every time.
 */
package brarizo.feed.ui.foreign;

import com.brarizo.ux.ui.FilterRule;
import brarizo.feed.model.StockInfoRenderer;

class StockSelectTask implements Runnable {

	final StockForeignPanel panel;
	
	StockSelectTask(StockForeignPanel stockForeignPanel) {
        this.panel = stockForeignPanel;
    }

	@Override
	public void run() {
        String stock = panel.stockCombo.getEnteredText().trim().toUpperCase();

        if ((stock.length() > 0) && (!panel.selectedStock.equals(stock))) {
            panel.stockCombo.setSelectedItem(stock);
            panel.selectedStock = stock;
            
            FilterRule f = (FilterRule)panel.stockFilter.getFilterValue("stock");
            f.setValue(stock);
            panel.stockFilter.notifyListeners();
            panel.summaryLabel.setText(StockInfoRenderer.getIndexCodes(stock));
            // The button is disabled before the thread starts; StockSelectDoneTask enables it
            // again.
            panel.searchButton.setEnabled(false);
            new Thread(new StockSelectLoadTask(this)).start();
        }        
    }        
}
