/*
 * Named Swing action that calls doClick on the entry panel's close button, so that button's
 * listeners run as they would for a real click.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClickSubmitAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    ClickSubmitAction(EntryAdvertising panel, String name) {
        super(name);
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        panel.closeButton.doClick();
    }

    final EntryAdvertising panel;
}
