package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Tab handler that moves focus forward: stock editor to qField, client editor to boardCombo,
 * exchangeCombo to the stock combo. The max lot is recalculated for every source.
 */
class TabForwardAction extends AbstractAction {


	final OrderEntryForm owner;





	TabForwardAction(OrderEntryForm outer, String t) {
		super(t);
		owner = outer;
	}

	private static final long serialVersionUID = 1L;
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(owner.stockCombo.getEditorField())) {
			int x = owner.stockCombo.getSelectedIndex();
			owner.logger.info("tab stock "+owner.stockCombo.getSelectedIndex()+" "+x+":"+owner.stockCombo.getEditorText());
			if (owner.stockCombo.getEditorText()!=null && !owner.stockCombo.getEditorText().isEmpty()){
			}
			owner.stockCombo.hidePopup();
			owner.qField.requestFocus();
		} else if (e.getSource().equals(owner.clientCombo.getEditorField())) {

			int x = owner.clientCombo.getSelectedIndex();
			// A pending client wins. Otherwise typed text is applied only when non-empty, so an
			// empty editor leaves the selection untouched.
			if(!owner.pendingClient.isEmpty()){
				owner.clientCombo.setSelectedItem(owner.pendingClient);
				owner.clientCombo.getEditorField().setText(owner.pendingClient);
			}else if(owner.clientCombo.getEditorText()!=null && !owner.clientCombo.getEditorText().isEmpty()){
				owner.clientCombo.getEditorField().setText(owner.clientCombo.getEditorText().toUpperCase());
				owner.clientCombo.setSelectedItem(owner.clientCombo.getEditorText());
			}
			if(owner.clientCombo.getSelectedIndex()>=0 && owner.clientCombo.getEditorText()!=null && !owner.clientCombo.getEditorText().isEmpty())
				owner.clientCombo.setSelectedIndex(x);
			// Cleared on every tab out of the client editor, so it never carries over.
			owner.pendingClient="";
			owner.clientCombo.hidePopup();
			owner.boardCombo.requestFocus();
		} else if (e.getSource().equals(owner.exchangeCombo)) {
			owner.exchangeCombo.setSelectedIndex(owner.exchangeCombo.getSelectedIndex());
			owner.stockCombo.requestFocus();
		}
		owner.calculateMaxLot();
	}
}
