/*
 * Focus listener that, each time its component loses focus, makes the owning SplitOrderWindow
 * recalculate its figures.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusLostRefreshListener2 extends FocusAdapter
{

    @Override
    public void focusLost(FocusEvent e)
    {
        dialog.recalculate();
    }

    final SplitOrderWindow dialog;

    FocusLostRefreshListener2(SplitOrderWindow dialog)
    {
        super();
        this.dialog = dialog;
    }
}
