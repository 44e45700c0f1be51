/*
 * Action that sends keyboard focus to the editor field of the NegDealEntryForm2 stock combo,
 * whatever the event source.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FormFocusComboAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    final NegDealEntryForm2 owner;

    FormFocusComboAction(NegDealEntryForm2 owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        this.owner.stockField.getEditorField().requestFocus();
    }
}
