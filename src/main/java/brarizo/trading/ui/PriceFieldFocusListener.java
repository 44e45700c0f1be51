/*
 * Focus-loss handler bound to one SplitOrderWindow that calls its recalculate, but only while that
 * window's split quantity field can be edited.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * On focus loss, recalculates only while splitQtyField is editable.
 */
class PriceFieldFocusListener extends FocusAdapter
{

    @Override
    public void focusLost(FocusEvent e)
    {
        if(dialog.splitQtyField.isEditable())
            dialog.recalculate();
    }

    final SplitOrderWindow dialog;

    PriceFieldFocusListener(SplitOrderWindow dialog)
    {
        super();
        this.dialog = dialog;
    }
}
