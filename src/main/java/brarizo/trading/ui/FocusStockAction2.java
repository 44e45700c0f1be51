/*
 * Key-bound action that focuses the text editor inside the buy form's stock combo rather than the
 * combo itself, so typed keys reach the editor.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusStockAction2 extends AbstractAction
{
	private static final long serialVersionUID = 1L;

	final BuyOrderEntryForm owner;
	
FocusStockAction2(BuyOrderEntryForm form, String name)
	{
	super(name);
	owner = form;

	}

	@Override
	public void actionPerformed(ActionEvent e)
   		{
		owner.stockCombo.getEditorField().requestFocus();
		
		}

}
