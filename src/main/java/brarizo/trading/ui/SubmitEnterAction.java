/*
 * Enter-key action for the SplitOrderWindow: fired on a button, it clicks that button; fired
 * anywhere else, it first commits the pending edit when the source is a FormattedNumberField and
 * then clicks the split button.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FormattedNumberField;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

class SubmitEnterAction extends AbstractAction
{

    @Override
    public void actionPerformed(ActionEvent e)
    {
        if(e.getSource() instanceof JButton)
        {
            ((JButton)e.getSource()).doClick();
        } else
        {
            // Committing first makes the typed number the field's value before the split runs; a
            // parse failure is ignored and the field keeps its previous value.
            if(e.getSource() instanceof FormattedNumberField)
                try
                {
                    ((FormattedNumberField)e.getSource()).commitEdit();
                }
                catch(Exception ex) { }
            dialog.splitButton.doClick();
        }
    }

    private static final long serialVersionUID = 1L;
    final SplitOrderWindow dialog;

    SubmitEnterAction(SplitOrderWindow dialog, String name)
    {
        super(name);
        this.dialog = dialog;
    }
}
