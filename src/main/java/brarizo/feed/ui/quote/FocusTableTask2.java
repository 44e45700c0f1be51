/*
 * Runnable that loadData queues on the event thread to give keyboard focus to the stock table,
 * because the table's key bindings act only while it is focused.
 */
package brarizo.feed.ui.quote;

class FocusTableTask2 implements Runnable {
    final SelectedQuotePanel owner;

    FocusTableTask2(SelectedQuotePanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.stockTable.getTable().requestFocus();
    }
}
