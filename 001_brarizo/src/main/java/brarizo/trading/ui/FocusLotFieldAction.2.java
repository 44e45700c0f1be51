package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Named action that moves focus to the split lot field.
 */
class FocusLotFieldAction extends AbstractAction
{

    @Override
    public void actionPerformed(ActionEvent e)
    {
        dialog.splitQtyField.requestFocus();
    }

    private static final long serialVersionUID = 1L;
    final SplitOrderWindow dialog;

    FocusLotFieldAction(SplitOrderWindow splitorderwindow, String s)
    {
        super(s);
        dialog = splitorderwindow;
    }
}
