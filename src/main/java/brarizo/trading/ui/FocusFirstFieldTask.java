/*
 * Runnable that requests focus for the editor of the NegDealEntryPanel stock field when run.
 */
package brarizo.trading.ui;

class FocusFirstFieldTask implements Runnable {
	
    final NegDealEntryPanel owner;

    FocusFirstFieldTask(NegDealEntryPanel panel) {
        owner = panel;
    }

    @Override
    public void run() {
    	owner.stockField.getEditorField().requestFocus();
    }
}
