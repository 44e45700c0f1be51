/*
 * Finishes entry in the stock or account combo: closes its popup, selects all editor text so the
 * next typing replaces it, and clicks refresh.
 */
package brarizo.trading.ui.speedorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ComboBoxSelectAllAction extends AbstractAction
{

	private static final long serialVersionUID = 1L;
	final SpeedOrderPanel panel;
	ComboBoxSelectAllAction(SpeedOrderPanel panel, String name) {
		super(name);
		this.panel = panel;
	}
	public void actionPerformed(ActionEvent e) 
	{ 
		// Only the stock branch re-applies the current index before refreshing; the account branch
		// does not.
		if(e.getSource().equals(panel.stockCombo.getEditorField())) 
		{
			panel.stockCombo.setSelectedIndex(panel.stockCombo.getSelectedIndex());
			panel.stockCombo.hidePopup(); 
			panel.stockCombo.getEditorField().selectAll(); 		
			// Refresh comes last, after the popup is closed and the text is selected.
			panel.refreshButton.doClick();
		} 
		else if(e.getSource().equals(panel.accountCombo.getEditorField())) 
		{
			panel.accountCombo.hidePopup(); 
			panel.accountCombo.getEditorField().selectAll();
			panel.refreshButton.doClick();					
		}
	}  
}
