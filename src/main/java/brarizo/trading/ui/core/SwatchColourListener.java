/*
 * Copies the colour picked in the shared chooser onto the swatch that opened it. It runs as the
 * chooser's OK listener, and the owner's swatchIndex, set by SwatchClickListener just before the
 * chooser opened, selects the target swatch.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SwatchColourListener implements ActionListener {
	final ColourSettingsDialog _owner;

	SwatchColourListener(ColourSettingsDialog owner) {
		_owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Cases 1 to 9 follow the numbering in initColourChooser; for example, index 5 recolours
		// the down swatch. Any other value changes nothing.
		switch (_owner.swatchIndex) {
		case 1:
			_owner.backgroundSwatch.setBackground(_owner.colourChooser
					.getColor());
			break;
		case 2:
			_owner.evenBackgroundSwatch.setBackground(_owner.colourChooser
					.getColor());
			break;
		case 3:
			_owner.foregroundSwatch.setBackground(_owner.colourChooser
					.getColor());
			break;
		case 4:
			_owner.upSwatch.setBackground(_owner.colourChooser.getColor());
			break;
		case 5:
			_owner.downSwatch.setBackground(_owner.colourChooser.getColor());
			break;
		case 6:
			_owner.flatSwatch.setBackground(_owner.colourChooser.getColor());
			break;
		case 7:
			_owner.buySwatch.setBackground(_owner.colourChooser.getColor());
			break;
		case 8:
			_owner.sellSwatch.setBackground(_owner.colourChooser.getColor());
			break;
		case 9:
			_owner.otherSwatch.setBackground(_owner.colourChooser.getColor());
			break;
		}
	}
}
