/*
 * Switches the entry form to a new stock code, trimmed and upper-cased. It drops the old
 * subscription, points the stock filters of the bid and offer models at the code with side B or O,
 * and refreshes both. It then subscribes to the new code and updates the title and colors. Nothing
 * happens when the code matches the current stock, ignoring case and surrounding spaces.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

class EntryOrderStockCodeChangeTask implements Runnable {
    final String code;
    final UIEntryOrder owner;

    EntryOrderStockCodeChangeTask(UIEntryOrder owner, String code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run() {
        String stockCode = code.trim().toUpperCase();
        if (!owner.currentStock.toUpperCase().trim().equals(stockCode)) {
            stockCode = stockCode.trim().toUpperCase();
            // An empty current stock has no subscription to drop; in the same way, an empty new
            // code is not subscribed below.
            if (!owner.currentStock.equals(""))
                owner.unsubscribeStock();
            owner.currentStock = stockCode;
            ((FilterRule) owner.bidModel.getFilterValue("stock")).setValue(stockCode);
            ((FilterRule) owner.bidModel.getFilterValue("bo")).setValue("B");
            ((FilterRule) owner.offerModel.getFilterValue("stock")).setValue(stockCode);
            ((FilterRule) owner.offerModel.getFilterValue("bo")).setValue("O");
            owner.bidModel.notifyListeners();
            owner.offerModel.notifyListeners();
            if (!owner.currentStock.equals(""))
                owner.subscribeStock();
            owner.updateTitleAndColors();
        }
    }
}
