/*
 * Key-binding action that moves keyboard focus into the editor of the NegDealEntryPanel stock
 * field, regardless of the event's source.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusPrimaryFieldAction3 extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final NegDealEntryPanel owner;

    FocusPrimaryFieldAction3(NegDealEntryPanel panel, String name) {
        super(name);
        owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.stockField.getEditorField().requestFocus();
    }
}
