/*
 * On Enter in a FormattedNumberField, commits the typed text, hands the value as a double to
 * panel.applyLotValue and makes the field read-only.
 */
package brarizo.trading.ui.speedorder;

import com.brarizo.ux.ui.FormattedNumberField;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;

class FieldEnterKeyAdapter extends KeyAdapter
{
    final SpeedOrderPanel panel;
    
	FieldEnterKeyAdapter(SpeedOrderPanel panel) {
	    this.panel = panel;
	}
	
	public void keyPressed(KeyEvent e)
	{       
	    if(e.getKeyCode() == KeyEvent.VK_ENTER && e.getComponent() instanceof FormattedNumberField)
		{
		    FormattedNumberField field = (FormattedNumberField)e.getComponent();
		    try
			{
			    field.commitEdit();
			}
		    catch (ParseException ex)
			{
			    ex.printStackTrace();
			}
		    double lotFinalVolume = ((Double)field.getValue()).doubleValue();
			panel.applyLotValue(lotFinalVolume);
			field.setEditable(false);
		}	
	}
}
