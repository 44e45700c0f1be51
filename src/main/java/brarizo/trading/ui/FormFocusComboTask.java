/*
 * Runnable that moves keyboard focus into the editor of the NegDealEntryForm2 stock combo.
 */
package brarizo.trading.ui;

class FormFocusComboTask implements Runnable {
    final NegDealEntryForm2 owner;

    FormFocusComboTask(NegDealEntryForm2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.stockField.getEditorField().requestFocus();
    }
}
