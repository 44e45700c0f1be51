package brarizo.trading.ui;

class FocusStockComboTask implements Runnable {

    FocusStockComboTask(EntryAdvertising _advertising) {
        this.panel = _advertising;
    }

    @Override
    public void run() {
        panel.stockField.getEditorField().requestFocus();
    }

    final EntryAdvertising panel;
}
