/*
 * Handles Enter in the buy form. A button source is clicked directly. A number field first commits
 * its text, and then the alternate price field builds the portfolio panel while any other source
 * clicks send.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FormattedNumberField;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

class EnterKeyAction2 extends AbstractAction
  {
	private static final long serialVersionUID = 1L;
	
	final BuyOrderEntryForm owner;
	
EnterKeyAction2(BuyOrderEntryForm form, String name)
	{
	super(name);
	owner = form;

	}
@Override
public void actionPerformed(ActionEvent e)
	{
	owner.logger.info("enter " + e.getSource());
	if (e.getSource() instanceof JButton)
		{
		((JButton)e.getSource()).doClick();
		} else
			{
			if (e.getSource() instanceof FormattedNumberField)
				{
				// A failed commit is ignored, so the portfolio-or-send step that follows still
				// runs.
				try
					{
					((FormattedNumberField)e.getSource()).commitEdit();
					}
			catch (Exception e1)
				{
				}
				}
		if (e.getSource().equals(owner.priceAltField)) owner.createPortfolioPanel(); else 
	owner.sendButton.doClick();
	}
	}
	}
