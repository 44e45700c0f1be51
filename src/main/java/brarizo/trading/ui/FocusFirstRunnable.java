/*
 * Runnable form of the same focus move to the stock code editor, for callers that queue work
 * rather than bind it to a key.
 */
package brarizo.trading.ui;

class FocusFirstRunnable implements Runnable {
    final CrossingEntryPanel panel;

    FocusFirstRunnable(CrossingEntryPanel crossingEntryPanel) {
        this.panel = crossingEntryPanel;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.panel.stockCodeField.getEditorField().requestFocus();
    }
}
