/*
 * Focus handler for one row's lot spinner editor. On focus loss it commits the typed lot and
 * recomputes the row amount from lot, price and stock. On focus gain it selects the editor's whole
 * text, so a new quantity replaces the old one.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

class QtySpinnerFocusAdapter extends FocusAdapter{
	
	final MatrixOrderPanel panel;
	final int row;
	
	QtySpinnerFocusAdapter(MatrixOrderPanel panel, int row) {
		this.panel = panel;
		this.row = row;
	}
	
	public void focusLost(FocusEvent e) {
		try {
			// The commit makes getValue below return the typed lot. On a parse error the last
			// valid lot is kept and used.
			panel.lotSpinners[row].commitEdit();
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
        panel.updateAmount(panel.priceSpinners[row],(Double)panel.lotSpinners[row].getValue(), (Double)panel.priceSpinners[row].getValue(), panel.stockFields[row].getEnteredText(),row);
	}
	
    public void focusGained(FocusEvent e) {
    	if (e.getSource() instanceof JTextComponent) {
    		JTextComponent textComponent = (JTextComponent)e.getSource();
    		
    		// Selection waits for the focus event to finish being handled. Sources that are not
    		// text components are ignored.
    		SwingUtilities.invokeLater(new QtySelectAllTask(this, textComponent));
    	}
    }
}
