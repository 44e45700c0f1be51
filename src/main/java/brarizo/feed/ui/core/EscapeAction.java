/*
 * Key action for a StockEntryDialog. It presses the dialog's cancel button through doClick, so
 * Cancel's listeners run just as they would for a mouse click.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EscapeAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
	final StockEntryDialog owner;

    EscapeAction(StockEntryDialog dialog, String name)
    {
    	super(name);
    	owner = dialog;
    }

   /**
    * Escape behaves exactly like pressing Cancel, including setting result.
    */
   public void actionPerformed(ActionEvent actionevent)
   {
      owner.cancelButton.doClick();
   }
}
