/*
 * Action listener that starts the split in the owning SplitOrderWindow each time it fires.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener2
    implements ActionListener
{

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        dialog.startSplit();
    }

    final SplitOrderWindow dialog;

    RefreshActionListener2(SplitOrderWindow dialog)
    {
        super();
        this.dialog = dialog;
    }
}
