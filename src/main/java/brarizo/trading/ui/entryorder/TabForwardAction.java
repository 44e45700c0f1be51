/*
 * Tab-forward handler for the order form: it commits the stock or client editor's text and moves
 * focus to the next field. The stock editor goes to the lot spinner, the client editor to the
 * board box, and the board box to the stock box. It always ends by recalculating the maximum lot.
 */
package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class TabForwardAction extends AbstractAction {


	final OrderEntryForm owner;





	TabForwardAction(OrderEntryForm owner, String name) {
		super(name);
		this.owner = owner;
	}

	private static final long serialVersionUID = 1L;
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(owner.stockBox.getEditorField())) {
			int x = owner.stockBox.getSelectedIndex();
			owner.logger.info("tab stock "+owner.stockBox.getSelectedIndex()+" "+x+":"+owner.stockBox.getEnteredText());
			if (owner.stockBox.getEnteredText()!=null && !owner.stockBox.getEnteredText().isEmpty()){
			}
			// For the stock editor, the popup is only closed; the typed text is not committed to
			// the selection here.
			owner.stockBox.hidePopup();
			owner.lotSpinner.requestFocus();
		} else if (e.getSource().equals(owner.clientBox.getEditorField())) {

			int x = owner.clientBox.getSelectedIndex();
			// A pending notice wins; otherwise non-empty typed text is upper-cased and selected,
			// and empty text leaves the selection alone.
			if(!owner.notice.isEmpty()){
				owner.clientBox.setSelectedItem(owner.notice);
				owner.clientBox.getEditorField().setText(owner.notice);
			}else if(owner.clientBox.getEnteredText()!=null && !owner.clientBox.getEnteredText().isEmpty()){
				owner.clientBox.getEditorField().setText(owner.clientBox.getEnteredText().toUpperCase());
				owner.clientBox.setSelectedItem(owner.clientBox.getEnteredText());
			}
			// Typed text that has no match leaves the index at -1, so the previous index x is
			// restored.
			if(owner.clientBox.getSelectedIndex()<0 && owner.clientBox.getEnteredText()!=null && !owner.clientBox.getEnteredText().isEmpty())
				owner.clientBox.setSelectedIndex(x);
			owner.notice="";
			owner.clientBox.hidePopup();
			owner.boardBox.requestFocus();
		} else if (e.getSource().equals(owner.boardBox)) {
			// The board index is set to its own value before focus moves to the stock box.
			owner.boardBox.setSelectedIndex(owner.boardBox.getSelectedIndex());
			owner.stockBox.requestFocus();
		}
		// This runs for every source, even one that matched no branch.
		owner.calculateMaxLot();
	}
}
