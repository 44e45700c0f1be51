/*
 * Moves keyboard focus along the speed order fields: stock editor to board combo, account editor
 * to the refresh button, board editor back to stock editor.
 */
package brarizo.trading.ui.speedorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ComboBoxNavigateAction extends AbstractAction
{
	final SpeedOrderPanel panel;
	
	ComboBoxNavigateAction(SpeedOrderPanel panel, String name) {
		super(name);
		this.panel = panel;
	}	        
	
	public void actionPerformed(ActionEvent e) 
	{ 
	    // Sources are matched with equals; any other source does nothing.
	    if(e.getSource().equals(panel.stockCombo.getEditorField())) 
		{
			panel.stockCombo.hidePopup(); 
			panel.boardCombo.requestFocus();
		}  
		else if(e.getSource().equals(panel.accountCombo.getEditorField())) 
		{
			panel.accountCombo.hidePopup(); 
			panel.refreshButton.requestFocus();			
		}
		else if (e.getSource().equals(panel.boardCombo.getEditorField())) 
		{
		    panel.stockCombo.getEditorField().requestFocus();
		}
	}  
}
