/*
 * Shows notation info for the stock typed in the stock combo, upper-cased, only when
 * StockInfoRenderer gives a non-empty status text for that code; with empty text the click only
 * logs.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import brarizo.feed.model.StockInfoRenderer;

class StockRemarksClickListener2 implements ActionListener {
    final UIEntryOrderSimple owner;

    StockRemarksClickListener2(UIEntryOrderSimple pWnd) {
        this.owner = pWnd;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        String code = this.owner.stockCombo.getEnteredText().toUpperCase();
        String txt = StockInfoRenderer.getStatusText(code);
        this.owner.logger.info("stockremarks click " + code + ":" + txt);
        if (!txt.isEmpty()) {
            this.owner.showNotationInfo(this.owner.contentPanel, code);
        }
    }
}
