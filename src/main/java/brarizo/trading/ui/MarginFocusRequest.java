/*
 * Puts focus in the stock selector's editor when run, as a task that can be queued.
 */
package brarizo.trading.ui;

class MarginFocusRequest implements Runnable
{
    final UIEntryOrderMargin margin;

    MarginFocusRequest(final UIEntryOrderMargin margin) {
        this.margin = margin;
    }

    @Override
    public void run() {
        this.margin.stockInput.getEditorField().requestFocus();
    }
}
