/*
 * OK handler for the refresh dialog: with no box ticked it shows a prompt and leaves the dialog as
 * it is. Otherwise it unticks order & trade for a superuser, disables the controls and asks the
 * trading context to refresh the chosen data.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.brarizo.ux.dialogs.AppUtils;

import brarizo.application.BrariZoContext;

class RefreshOkListener
	implements ActionListener
{

	RefreshOkListener(RefreshDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent)
	{
		if(!owner.masterDataBox.isSelected() && !owner.accountBox.isSelected() && !owner.orderTradeBox.isSelected() && !owner.portfolioBox.isSelected())
		{
			AppUtils.showMessage("please select one or more data to refresh..", owner.dialog);
		} else
		{
			if(owner.isSuperUser())
				owner.orderTradeBox.setSelected(false);
			// The refresh arguments go in the order master data, account, portfolio, then order &
			// trade.
			owner.setControlsEnabled(false);
			((BrariZoContext)owner.windowManager).getTradingContext().refresh(owner.masterDataBox.isSelected(), owner.accountBox.isSelected(), owner.portfolioBox.isSelected(), owner.orderTradeBox.isSelected());
		}
	}

	final RefreshDialog owner;
}
