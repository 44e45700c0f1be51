/*
 * Normalizes the typed stock code to trimmed upper case. When the code is non-empty and differs
 * from selectedStock, it updates the combo, the panel, the stock filter and the summary label. A
 * load thread starts in every case, even for empty or unchanged input.
 */
package brarizo.feed.ui.foreign;

import com.brarizo.ux.ui.FilterRule;
import brarizo.feed.model.StockInfoRenderer;

class StockChangeTask implements Runnable {

    final StockForeignPanel panel;
    
	StockChangeTask(StockForeignPanel panel) {
        this.panel = panel;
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
        }
        
        // StockLoadDoneTask enables it again once the load ends.
        panel.searchButton.setEnabled(false);
        
        new Thread(new StockLoadTask(this)).start();
    }        
}
