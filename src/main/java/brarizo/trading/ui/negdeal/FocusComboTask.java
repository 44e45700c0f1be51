/*
 * Runnable form of moving focus into the sell panel's stock combo editor, so the move can be
 * queued and run later.
 */
package brarizo.trading.ui.negdeal;

/**
 * Task for focusing stock combo box
 */
class FocusComboTask implements Runnable {
    
    final NegDealCrossingSellEntry owner;
    
    FocusComboTask(NegDealCrossingSellEntry panel) {
        owner = panel;
    }
    
    @Override
    public void run() {
        owner.stockInput.getEditorField().requestFocus();
    }
}
