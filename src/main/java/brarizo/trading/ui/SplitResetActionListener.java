/*
 * Action listener that abandons the split by clearing the owning SplitOrderWindow's fields and
 * then hiding the window.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SplitResetActionListener
    implements ActionListener
{

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        dialog.clearFields();
        dialog.hide();
    }

    final SplitOrderWindow dialog;

    SplitResetActionListener(SplitOrderWindow dialog)
    {
        super();
        this.dialog = dialog;
    }
}
