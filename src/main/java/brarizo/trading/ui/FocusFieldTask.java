package brarizo.trading.ui;

class FocusFieldTask implements Runnable {

    FocusFieldTask(TradeListPanel tradelistpanel) {
        owner = tradelistpanel;
    }

    @Override
    public void run() {
        owner.tradeTable.getTable().requestFocus();
    }

    final TradeListPanel owner;
}
