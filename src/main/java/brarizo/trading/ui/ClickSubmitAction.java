package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClickSubmitAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    ClickSubmitAction(EntryAdvertising _panel, String s) {
        super(s);
        this.panel = _panel;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        panel.closeButton.doClick();
    }

    final EntryAdvertising panel;
}
