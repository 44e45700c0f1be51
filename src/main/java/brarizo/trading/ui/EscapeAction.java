/*
 * Escape-key action for an AmendOrderWindow. It logs a marker line and clicks the cancel button,
 * so Escape does exactly what pressing cancel does.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EscapeAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    EscapeAction(AmendOrderWindow panel, String name) {
        super(name);
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        panel.logger.info("--------- escapeAction");
        panel.cancelButton.doClick();
    }

    final AmendOrderWindow panel;
}
