package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Enter key handler for the stock and client combo editors. It normalises the typed text, then
 * always recalculates the max lot and clicks buy, whichever source fired.
 */
class ClientComboEnterAction extends AbstractAction {


	final OrderEntryForm owner;





	ClientComboEnterAction(OrderEntryForm outer, String t) {
		super(t);
		owner = outer;
	}

	private static final long serialVersionUID = 1L;
	@Override
	public void actionPerformed(ActionEvent e) {

		owner.logger.info("enter action");
		if (e.getSource().equals(owner.stockCombo.getEditorField())) {

			int x = owner.stockCombo.getSelectedIndex();
			// The text is upper-cased before setSelectedItem, so the lookup uses the upper-case
			// form.
			owner.stockCombo.getEditorField().setText(owner.stockCombo.getEditorText().toUpperCase());
			owner.stockCombo.setSelectedItem(owner.stockCombo.getEditorText());
			// restore the previous selection when the typed stock is not in the list
			if(owner.stockCombo.getSelectedIndex()<0)
				owner.stockCombo.setSelectedIndex(x);
		} else if (e.getSource().equals(owner.clientCombo.getEditorField())) {
			int x = owner.clientCombo.getSelectedIndex();
			owner.logger.info("sclienttemp "+owner.pendingClient);
			// A pending client overrides whatever was typed.
			if(!owner.pendingClient.isEmpty()){
				owner.clientCombo.setSelectedItem(owner.pendingClient);
				owner.clientCombo.getEditorField().setText(owner.pendingClient);
			}else{
				owner.clientCombo.getEditorField().setText(owner.clientCombo.getEditorText().toUpperCase());
				owner.clientCombo.setSelectedItem(owner.clientCombo.getEditorText());
			}
			if(owner.clientCombo.getSelectedIndex()>=0)
				owner.clientCombo.setSelectedIndex(x);
			// Cleared after one use, so the next Enter falls back to the editor text.
			owner.pendingClient="";
			owner.clientCombo.hidePopup();
		}
		owner.calculateMaxLot();
		owner.buyButton.doClick();
	}}
