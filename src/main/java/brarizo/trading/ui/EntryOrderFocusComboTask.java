/*
 * Runnable that puts keyboard focus into the editor field of the entry form's stock combo.
 */
package brarizo.trading.ui;

class EntryOrderFocusComboTask implements Runnable {
    final UIEntryOrder owner;

    EntryOrderFocusComboTask(UIEntryOrder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.stockCombo.getEditorField().requestFocus();
    }
}
