package fenbedor.chart.input;

import com.brarizo.ux.ui.SelectOnFocusTextField;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JColorChooser;

/**
 * On a left-button double click, opens a color chooser and stores the choice as the swatch's
 * background.
 */
class ColorPickListener extends MouseAdapter {
	final SelectOnFocusTextField swatch;

	ColorPickListener(SelectOnFocusTextField swatch) {
		super();
		this.swatch = swatch;
	}
	
    /**
     * On a mouse double-click, show the user a color chooser dialog.  If
     * they successfully select a color, then set it as the new value.
     * @param e Object which fired the mouse event.
     */
    @Override
    public void mouseClicked(MouseEvent e) {
		
        // Exactly two clicks are required, so a triple click does not reopen the chooser. Other
        // buttons are ignored.
        if (e.getClickCount() == 2 && (e.getButton() == MouseEvent.BUTTON1)) {
        	
        	// bring up color pick dialog
			Color c = JColorChooser.showDialog(null, "Color",swatch.getBackground());
			
			// set new color if they selected one
			if(c!=null) swatch.setBackground(c);
        }
    }

}
