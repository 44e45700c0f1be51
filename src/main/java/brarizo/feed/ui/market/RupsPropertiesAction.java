/*
 * Opens the RUPS table's column chooser when the popup's Properties item fires.
 */
package brarizo.feed.ui.market;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RupsPropertiesAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    final RupsPanel panel;
    
	RupsPropertiesAction(RupsPanel rupsPanel) {
        this.panel = rupsPanel;
    }

	@Override
	public void actionPerformed(ActionEvent e) {
        panel.rupsTable.showColumnChooser();
    }
}
