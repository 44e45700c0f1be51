/*
 * Action behind the Properties entry of the top stock popup menu; its handler performs no work, so
 * choosing the entry changes nothing.
 */
package brarizo.feed.ui.brokeractivity;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PropertiesAction extends AbstractAction{
	private static final long serialVersionUID = 1L;
	final TopStockPanel owner;

	PropertiesAction(TopStockPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
	}
}
