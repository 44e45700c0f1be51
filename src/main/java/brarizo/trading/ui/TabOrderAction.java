/*
 * Tab action for an EntryAdvertising panel that moves focus from stock to client, then to expiry,
 * then to the send button. Tab from any other source does nothing.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class TabOrderAction extends AbstractAction {

    TabOrderAction(EntryAdvertising _panel, String name) {
        super(name);
        this.panel = _panel;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource().equals(panel.stockField.getEditorField())) {
            panel.clientField.getEditorField().requestFocus();

        } else if (ae.getSource().equals(panel.clientField.getEditorField())) {
            panel.expireField.requestFocus();

        } else if (ae.getSource().equals(panel.expireField.getEditorField())) {
            panel.sendButton.requestFocus();
        }
    }

    final EntryAdvertising panel;
}
