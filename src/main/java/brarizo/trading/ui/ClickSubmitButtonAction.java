/*
 * Firing this on a split order window calls doClick on its cancel button, so the listeners
 * registered there run.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Named action that clicks the dialog's cancel button.
 */
class ClickSubmitButtonAction extends AbstractAction
{

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // doClick fires nothing while the button is disabled.
        dialog.cancelButton.doClick();
    }

    private static final long serialVersionUID = 1L;
    final SplitOrderWindow dialog;

    ClickSubmitButtonAction(SplitOrderWindow dialog, String name)
    {
        super(name);
        this.dialog = dialog;
    }
}
