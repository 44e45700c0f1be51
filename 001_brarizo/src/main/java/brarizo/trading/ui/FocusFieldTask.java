package brarizo.trading.ui;

class FocusFieldTask implements Runnable {

    FocusFieldTask(TradeListPanel tradelistpanel) {
        owner = tradelistpanel;
    }

    @Override
    public void run() {
        owner.tradeTable.getComponent().requestFocus();
    }

    final TradeListPanel owner;
}
