package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusClientFieldAction extends AbstractAction {
    private static final long serialVersionUID = 1;
    final NegDealEntryForm2 form;
    final UIEntryOrderWithDelayed owner;

    FocusClientFieldAction(NegDealEntryForm2 form, String text) {
        super(text);
        this.form = form;
        this.owner = null;
    }

    FocusClientFieldAction(UIEntryOrderWithDelayed owner, String name) {
        super(name);
        this.form = null;
        this.owner = owner;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent event) {
        // Key binding that sends focus to the editor inside the client combo, so typing goes straight in.
        if (this.form != null) {
            this.form.clientField.getEditorField().requestFocus();
        } else {
            this.owner.clientField.getEditorField().requestFocus();
        }
    }
}
