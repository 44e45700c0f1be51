/*
 * Action that moves focus to the editor inside the sell-client combo rather than the combo itself,
 * so typed keys reach its text.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusSecondAction extends AbstractAction {
    private static final long serialVersionUID = 1;
    final CrossingEntryPanel panel;

    FocusSecondAction(CrossingEntryPanel crossingEntryPanel, String text) {
        super(text);
        this.panel = crossingEntryPanel;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent event) {
        this.panel.clientSellField.getEditorField().requestFocus();
    }
}
