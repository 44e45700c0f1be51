/*
 * Handles Tab in the buy form. From the stock editor it closes the popup and focuses price. From
 * the account editor it resolves the account text, closes the popup and focuses expiry. From the
 * board combo it focuses the stock combo. Every branch, including a source that matches none of
 * them, ends by scheduling a display refresh.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ComboTabAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;

	final BuyOrderEntryForm owner;
	
ComboTabAction(BuyOrderEntryForm form, String name)
	{
	super(name);
	owner = form;

	}

@Override
public void actionPerformed(ActionEvent e)
	{
	if (e.getSource().equals(owner.stockCombo.getEditorField()))
		{
		int index = owner.stockCombo.getSelectedIndex();
		owner.logger.info("tab stock " + owner.stockCombo.getSelectedIndex() + " " + index +":" + owner.stockCombo.getEnteredText());
		
		if (owner.stockCombo.getEnteredText() == null || owner.stockCombo.getEnteredText().isEmpty())
			{
			}
		owner.stockCombo.hidePopup();
		owner.priceField.requestFocus();
		}
		else
		if (e.getSource().equals(owner.accountCombo.getEditorField()))
			{

			// A non-empty tradingStatus overrides the typed text. Otherwise non-empty typed text
			// is upper-cased and selected, and empty text leaves the current selection as it is.
			if (!owner.tradingStatus.isEmpty())
				{
				owner.accountCombo.setSelectedItem(owner.tradingStatus);
				owner.accountCombo.getEditorField().setText(owner.tradingStatus);
				}
				else
				{
					if (owner.accountCombo.getEnteredText() == null || owner.accountCombo.getEnteredText().isEmpty())
					{
					}
					else
					{
					owner.accountCombo.getEditorField().setText(owner.accountCombo.getEnteredText().toUpperCase());
					owner.accountCombo.setSelectedItem(owner.accountCombo.getEnteredText());
					}
				}
            if (owner.accountCombo.getSelectedIndex() >= 0)
            	{
            	 if (owner.accountCombo.getEnteredText() != null && !owner.accountCombo.getEnteredText().isEmpty()) 
            	 owner.accountCombo.setSelectedIndex(owner.accountCombo.getSelectedIndex());
            	}
			// Cleared so the status value applies to this one Tab only.
			owner.tradingStatus = "";

            owner.accountCombo.hidePopup();
			owner.expireCombo.requestFocus();
			}
			else
				if (e.getSource().equals(owner.boardCombo))
           		{
 				// Re-applies the current board selection before focus moves to the stock combo.
 				owner.boardCombo.setSelectedIndex(owner.boardCombo.getSelectedIndex());
 				owner.stockCombo.requestFocus();
                }

			owner.refreshDisplayLater();
           
			
	}
}
