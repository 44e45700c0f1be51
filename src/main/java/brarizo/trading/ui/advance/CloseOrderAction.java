package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Opens the column chooser of the panel's portfolio table ("Properties" in the popup).
 */
class CloseOrderAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;
	final EntryOrderPanel panel;

	CloseOrderAction(EntryOrderPanel panel){
		super();
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent){
		panel.portfolioTable.showColumnChooser();
	}
}
