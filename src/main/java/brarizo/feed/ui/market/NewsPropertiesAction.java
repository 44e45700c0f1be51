/*
 * Opens the news table's column chooser when the popup's Properties item fires.
 */
package brarizo.feed.ui.market;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class NewsPropertiesAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    final NewsPanel panel;
    
	NewsPropertiesAction(NewsPanel newsPanel) {
        this.panel = newsPanel;
    }

	@Override
	public void actionPerformed(ActionEvent e) {
        panel.newsTable.showColumnChooser();
    }
}
