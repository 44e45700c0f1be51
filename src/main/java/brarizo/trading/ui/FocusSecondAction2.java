/*
 * Key-bound action that sends keyboard focus to the buy form's price field, whichever component
 * fired the event.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusSecondAction2 extends AbstractAction
{
	private static final long serialVersionUID = 1L;

	final BuyOrderEntryForm owner;
	
FocusSecondAction2(BuyOrderEntryForm form, String name)
	{
	super(name);
	owner = form;

	}

	@Override
	public void actionPerformed(ActionEvent e)
   		{
		
		owner.priceField.requestFocus();
		}


}
