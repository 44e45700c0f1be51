package brarizo.trading.ui.negdeal;

/**
 * Puts the focus back on the stock combo after an unknown stock was typed.
 */
class FocusFirstFieldTask implements Runnable {
    final EntryNegDealBuyPanel owner;

    FocusFirstFieldTask(EntryNegDealBuyPanel panel) {
        owner = panel;
    }

    @Override
    public void run() {
        owner.stockField.getEditorField().requestFocus();
    }
}
