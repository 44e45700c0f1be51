/*
 * Runnable that requests focus for the entry panel's stock editor field each time it runs.
 */
package brarizo.trading.ui;

class FocusStockComboTask implements Runnable {

    FocusStockComboTask(EntryAdvertising panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.stockField.getEditorField().requestFocus();
    }

    final EntryAdvertising panel;
}
