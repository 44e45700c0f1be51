/*
 * Moves focus backward through the buy form on Shift+Tab by comparing the event source with each
 * field in turn. The first matching branch wins, and a source that matches no branch leaves focus
 * where it is.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ShiftTabAction extends AbstractAction
{
	final BuyOrderEntryForm owner;
	
ShiftTabAction(BuyOrderEntryForm form, String string)
	{
	super(string);
	owner = form;

	}

@Override
public void actionPerformed(ActionEvent e)
	{
	owner.logger.info("shifttab " + e.getSource());
	if (e.getSource().equals(owner.stockCombo.getEditorField()))
	{
    owner.boardCombo.requestFocus();
	}
	else
	if (e.getSource().equals(owner.accountCombo.getEditorField()))
	{
	owner.lotField.requestFocus();
	}
	else
		if (e.getSource().equals(owner.lotField))
		owner.priceField.requestFocus();
		else
		if (e.getSource().equals(owner.priceField))
			owner.stockCombo.requestFocus();
		else
			if (e.getSource().equals(owner.splitLotField))
			{
			// Shift+Tab goes from the split lot field to the split order radio. From there it goes
			// to the split value field, which points back to the radio, so repeated presses
			// alternate between those two.
			owner.splitByOrderRadio.requestFocus();
			}
			else
			if (e.getSource().equals(owner.splitByOrderRadio))
			{
			owner.splitValueField.requestFocus();

			}
			else
				if (e.getSource().equals(owner.splitValueField))
			{
			owner.splitByOrderRadio.requestFocus();

			}
			else
				if (e.getSource().equals(owner.splitLotField))
				{
				owner.basketCheckBox.requestFocus();

				}
	}
}
