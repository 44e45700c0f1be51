/*
 * Shortcut action that moves keyboard focus to the lot field of an AmendOrderWindow, whatever the
 * source of the event.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusQuantityAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    FocusQuantityAction(AmendOrderWindow panel, String name) {
        super(name);
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        panel.lotField.requestFocus();
    }

    final AmendOrderWindow panel;
}
