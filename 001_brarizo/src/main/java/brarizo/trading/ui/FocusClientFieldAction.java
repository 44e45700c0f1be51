package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusClientFieldAction extends AbstractAction {
    private static final long serialVersionUID = 1;
    final NegDealEntryForm2 form;

    FocusClientFieldAction(NegDealEntryForm2 negDealEntryForm2, String text) {
        super(text);
        this.form = negDealEntryForm2;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent event) {
        // Key binding that sends focus to the editor inside the client combo.
        this.form.clientField.getEditorField().requestFocus();
    }
}
