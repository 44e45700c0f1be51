/*
 * Opens the shared colour chooser on a left-button double-click. It presets the chooser to the
 * swatch's colour, records the swatch index for SwatchColourListener, and shows the modal chooser
 * over the dialog.
 */
package brarizo.trading.ui.core;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

class SwatchClickListener extends MouseAdapter {
	final JComponent swatch;
	final int index;
	final ColourSettingsDialog _owner;

	SwatchClickListener(ColourSettingsDialog owner, JComponent aSwatch,
			int swatchIndex) {
		super();
		_owner = owner;
		swatch = aSwatch;
		index = swatchIndex;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// A click count of exactly 2 ignores single and triple clicks as well as other buttons.
		if (e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1) {
			_owner.colourChooser.setColor(swatch.getBackground());
			// The index must be set before setVisible, because the modal chooser blocks here and
			// its OK listener reads the index.
			_owner.swatchIndex = index;
			_owner.colourChooserDialog.setLocationRelativeTo(_owner.dialog);
			_owner.colourChooserDialog.setVisible(true);
		}
	}
}
