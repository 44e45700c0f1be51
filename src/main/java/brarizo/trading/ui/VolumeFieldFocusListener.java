/*
 * Focus listener that updates the SplitOrderWindow's split volume when its component loses focus,
 * but only while the split share field is editable.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class VolumeFieldFocusListener extends FocusAdapter
{

    @Override
    public void focusLost(FocusEvent e)
    {
        if(dialog.splitShareField.isEditable())
            dialog.updateSplitVolume();
    }

    final SplitOrderWindow dialog;

    VolumeFieldFocusListener(SplitOrderWindow dialog)
    {
        super();
        this.dialog = dialog;
    }
}
