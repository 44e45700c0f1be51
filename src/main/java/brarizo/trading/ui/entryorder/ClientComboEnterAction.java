/*
 * Handles Enter in the stock or client combo editor. It commits the typed text as the combo
 * selection, then recalculates the maximum lot and presses the buy button. Those last two steps
 * run whatever the event source is.
 */
package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClientComboEnterAction extends AbstractAction {


	final OrderEntryForm owner;





	ClientComboEnterAction(OrderEntryForm owner, String name) {
		super(name);
		this.owner = owner;
	}

	private static final long serialVersionUID = 1L;
	@Override
	public void actionPerformed(ActionEvent e) {

		owner.logger.info("enter action");
		// Stock: the typed text is upper-cased and selected; text that is not in the list leaves
		// the index at -1, so the earlier index x is put back.
		if (e.getSource().equals(owner.stockBox.getEditorField())) {

			int x = owner.stockBox.getSelectedIndex();
			owner.stockBox.getEditorField().setText(owner.stockBox.getEnteredText().toUpperCase());
			owner.stockBox.setSelectedItem(owner.stockBox.getEnteredText());
			// restore the previous selection when the typed stock is not in the list
			if(owner.stockBox.getSelectedIndex()<0)
				owner.stockBox.setSelectedIndex(x);
		} else if (e.getSource().equals(owner.clientBox.getEditorField())) {
			int x = owner.clientBox.getSelectedIndex();
			owner.logger.info("sclienttemp "+owner.notice);
			// A pending notice wins over the typed text; notice is then cleared, so each notice is
			// applied to one commit only.
			if(!owner.notice.isEmpty()){
				owner.clientBox.setSelectedItem(owner.notice);
				owner.clientBox.getEditorField().setText(owner.notice);
			}else{
				owner.clientBox.getEditorField().setText(owner.clientBox.getEnteredText().toUpperCase());
				owner.clientBox.setSelectedItem(owner.clientBox.getEnteredText());
			}
			if(owner.clientBox.getSelectedIndex()<0)
				owner.clientBox.setSelectedIndex(x);
			owner.notice="";
			owner.clientBox.hidePopup();
		}
		// These two run for every source, including a source that matched neither editor, so Enter
		// always ends in a buy click.
		owner.calculateMaxLot();
		owner.buyButton.doClick();
	}}
