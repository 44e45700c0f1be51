/*
 * Enter-key action for an AmendOrderWindow spinner. It logs the class of the source and moves
 * focus to the lot field, without updating the totals.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EnterSpinnerAction extends AbstractAction {

    EnterSpinnerAction(AmendOrderWindow panel, String name) {
        super(name);
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        panel.logger.info("enter on spinner " + ae.getSource().getClass());
        panel.lotField.focusField();
    }

    final AmendOrderWindow panel;
}
