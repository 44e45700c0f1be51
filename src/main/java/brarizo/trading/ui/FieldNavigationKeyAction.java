/*
 * Key-binding handler for NegDealEntryPanel that finds which of three combo editors raised the
 * event and hands focus to the field that follows it.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Uses the same order as FieldNavigationAction: client, stock, contra broker, then contra trader.
 */
class FieldNavigationKeyAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final NegDealEntryPanel owner;

    FieldNavigationKeyAction(NegDealEntryPanel panel, String name) {
        super(name);
        owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Each branch checks the event source against one editor with equals; a source that is
        // none of the three editors does nothing.
        if(event.getSource().equals(owner.stockField.getEditorField())) {
        	// Setting the index to its own current value keeps the highlighted item selected
        	// before the popup closes and focus moves away.
        	owner.stockField.setSelectedIndex(owner.stockField.getSelectedIndex());
            owner.stockField.hidePopup();
            owner.contraBrokerField.requestFocus();
        } else if(event.getSource().equals(owner.clientField.getEditorField())) {
        	owner.clientField.setSelectedIndex(owner.clientField.getSelectedIndex());
            owner.clientField.hidePopup();
            owner.stockField.requestFocus();
        } else if(event.getSource().equals(owner.contraBrokerField.getEditorField())) {
        	owner.contraBrokerField.setSelectedIndex(owner.contraBrokerField.getSelectedIndex());
            owner.contraBrokerField.hidePopup();
            owner.contraTraderField.requestFocus();
        }

    }

}
