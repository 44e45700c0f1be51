/*
 * Tab handling for the combos. From the stock editor the current index is re-applied, the popup
 * closes and focus goes to refresh. From the account editor the popup closes and focus goes to the
 * board combo. Nothing is refreshed.
 */
package brarizo.trading.ui.speedorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ComboBoxTabAction extends AbstractAction
{

	private static final long serialVersionUID = 1L;
	final SpeedOrderPanel panel;
	ComboBoxTabAction(SpeedOrderPanel panel, String name) {
		super(name);
		this.panel = panel;
	}
	public void actionPerformed(ActionEvent e) 
	{ 
		// The source class is logged on every call, matched or not.
		panel.log.info("tabAction "+e.getSource().getClass().toString());
		if(e.getSource().equals(panel.stockCombo.getEditorField())) 
		{
			panel.stockCombo.setSelectedIndex(panel.stockCombo.getSelectedIndex()); 
			panel.stockCombo.hidePopup();	
			panel.refreshButton.requestFocus();
		} 
		else if(e.getSource().equals(panel.accountCombo.getEditorField())) 
		{
			panel.accountCombo.hidePopup(); 
			panel.boardCombo.requestFocus();
		}
	}  
}
