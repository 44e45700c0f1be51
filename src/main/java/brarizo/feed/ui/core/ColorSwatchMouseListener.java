/*
 * Opens the owning dialog's colour chooser on a double left-click over one swatch, preloaded with
 * that swatch's background colour.
 */
package brarizo.feed.ui.core;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

class ColorSwatchMouseListener extends MouseAdapter {
	final JComponent comp;
	final int swatch;
	final FeedColourDialog owner;

	ColorSwatchMouseListener(FeedColourDialog owner,
			JComponent comp, int swatch) {
		super();
		this.owner = owner;
		this.comp = comp;
		this.swatch = swatch;
	}

	@Override
	public void mouseClicked(MouseEvent mouseevent) {
		if (mouseevent.getClickCount() == 2
				&& mouseevent.getButton() == MouseEvent.BUTTON1) {
			owner.colourChooser.setColor(comp.getBackground());
			// Set before setVisible, so the swatch index is already in place while the chooser
			// dialog is open.
			owner.selectedSwatch = swatch;
			owner.colourDialog.setLocationRelativeTo(owner.dialog);
			owner.colourDialog.setVisible(true);
		}
	}
}
