/*
 * Handles Enter in the buy form's stock or account combo editor. It upper-cases the typed text,
 * selects the matching item and restores the old index when nothing matches. On every path it then
 * schedules a display refresh and clicks send.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ComboEnterAction2 extends AbstractAction
{
	private static final long serialVersionUID = 1L;

final BuyOrderEntryForm owner;	
	
ComboEnterAction2(BuyOrderEntryForm form, String name)
	{
	super(name);
	owner = form;

	}

@Override
public void actionPerformed(ActionEvent e)
	{
	owner.logger.info("enter action");
	if (e.getSource().equals(owner.stockCombo.getEditorField()))
		{
		int index = owner.stockCombo.getSelectedIndex();
		owner.stockCombo.getEditorField().setText(owner.stockCombo.getEnteredText().toUpperCase());
		owner.stockCombo.setSelectedItem(owner.stockCombo.getEnteredText());
		// If the typed text matches no item, the index is left at -1. For example, an unknown code
		// makes the combo fall back to the index saved before the change.
		if (owner.stockCombo.getSelectedIndex() < 0) owner.stockCombo.setSelectedIndex(index);
		}
		else
		if (e.getSource().equals(owner.accountCombo.getEditorField()))
			{
			int index = owner.accountCombo.getSelectedIndex();
			owner.logger.info("sclienttemp " + owner.tradingStatus);

			// A non-empty tradingStatus takes precedence over the typed text. It is reset to empty
			// afterwards, so it affects one Enter only.
			if (!owner.tradingStatus.isEmpty())
				{
				owner.accountCombo.setSelectedItem(owner.tradingStatus);
				owner.accountCombo.getEditorField().setText(owner.tradingStatus);
				}
				else
				{
				owner.accountCombo.getEditorField().setText(owner.accountCombo.getEnteredText().toUpperCase());
				owner.accountCombo.setSelectedItem(owner.accountCombo.getEnteredText());
				
				}
			
			if (owner.accountCombo.getSelectedIndex() < 0)	owner.accountCombo.setSelectedIndex(index);
			owner.tradingStatus = "";
			owner.accountCombo.hidePopup();
			}
            owner.refreshDisplayLater();
           
			owner.sendButton.doClick();
	}
}
