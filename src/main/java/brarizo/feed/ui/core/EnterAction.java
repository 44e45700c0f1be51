/*
 * Enter-key action for the stock entry dialog. It clicks the button that fired it, so Enter on a
 * focused Cancel cancels; from any other source it clicks the dialog's OK button.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

class EnterAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
	final StockEntryDialog owner;

    EnterAction(StockEntryDialog dialog, String name)
    {
    	super(name);
    	owner = dialog;
    }

   public void actionPerformed(ActionEvent actionevent)
   {
      if(actionevent.getSource() instanceof JButton)
         ((JButton)actionevent.getSource()).doClick();
      else
         owner.okButton.doClick();
   }
}
