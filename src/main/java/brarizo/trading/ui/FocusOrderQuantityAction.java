package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusOrderQuantityAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    FocusOrderQuantityAction(EntryAdvertising _panel, String s) {
        super(s);
        this.panel = _panel;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        panel.amountField.requestFocus();
    }

    final EntryAdvertising panel;
}
