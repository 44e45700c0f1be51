/*
 * When run, puts keyboard focus into the editor of the entry order's stock field.
 */
package brarizo.trading.ui;

class FocusEntryRunnable implements Runnable
{

    FocusEntryRunnable(UIEntryOrderWithDelayed entryOrder)
    {
        this.entryOrder = entryOrder;
    }

    @Override
    public void run()
    {
        entryOrder.stockField.getEditorField().requestFocus();
    }

    final UIEntryOrderWithDelayed entryOrder;
}
