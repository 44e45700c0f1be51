/*
 * Moves focus forward through the buy form on Tab, choosing the target from the component that
 * fired. Every path, including a source that matches no branch, then schedules a display refresh.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class TabAction extends AbstractAction
{
	final BuyOrderEntryForm owner;
	
	TabAction(BuyOrderEntryForm form, String name)
	{
		super(name);
		owner = form;

	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		owner.logger.info("tab action " + e.getSource());
		// The price and lot fields are compared with equals, and the remaining sources by
		// reference.
		if (e.getSource().equals(owner.priceField))
		{
			owner.lotField.requestFocus();
			// Leaving price is the one step that also calls updateLimits, after focus has been
			// requested for the lot field.
			owner.updateLimits();
		}
		else
		if (e.getSource().equals(owner.lotField))
			owner.accountCombo.requestFocus();
		else
		if (e.getSource() == owner.boardCombo)
		{
			owner.stockCombo.requestFocus();
		}
		else
		if (e.getSource() == owner.splitValueField)
		{
			owner.randomCheckBox.requestFocus();
		}
		else
		if (e.getSource() == owner.randomCheckBox)
		{
			owner.splitByLotRadio.requestFocus();
		}
		else
		if (e.getSource() == owner.splitByLotRadio)
		{
			owner.splitLotField.requestFocus();
		}
		else
		if (e.getSource() == owner.splitLotField)
		{
			owner.basketCheckBox.requestFocus();
		}
		owner.refreshDisplayLater();
	}
}
