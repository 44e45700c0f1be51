/*
 * Enter-style action for the speed order combos. A button source is simply clicked. Any other
 * source clicks refresh, and the board combo also closes its popup and moves focus to the stock
 * editor first.
 */
package brarizo.trading.ui.speedorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

class ComboBoxClickAction extends AbstractAction 
{
    private static final long serialVersionUID = 1L;
	final SpeedOrderPanel panel;

	
	ComboBoxClickAction(SpeedOrderPanel panel, String name) {
		super(name);
		this.panel = panel;
	}
	
	
	public void actionPerformed(ActionEvent e) 
	{
	    if (e.getSource() instanceof JButton )
	    {
	   		((JButton)(e.getSource())).doClick();
	    } else {
            if (e.getSource().equals(panel.boardCombo)) 
	        {            
	            panel.boardCombo.hidePopup(); 
	            panel.stockCombo.getEditorField().requestFocus();
	        }  
	        // Refresh runs for every non-button source, not only the board combo, so each pick
	        // reloads the view.
	        panel.refreshButton.doClick();
	    }
	}  
}
