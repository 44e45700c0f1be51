/*
 * Wraps a focus jump as a Swing action, so a key binding or button can fire it; the dialog passed
 * at construction is used on every invocation.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Named action that moves focus to the new price field.
 */
class FocusPriceFieldAction2 extends AbstractAction
{

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // requestFocus only asks for focus, so nothing changes if the field is hidden or not
        // focusable.
        dialog.newPriceField.requestFocus();
    }

    private static final long serialVersionUID = 1L;
    final SplitOrderWindow dialog;

    FocusPriceFieldAction2(SplitOrderWindow dialog, String name)
    {
        super(name);
        this.dialog = dialog;
    }
}
