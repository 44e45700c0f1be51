/*
 * Enter-key action for the price, lot and volume spinners of an AmendOrderWindow. The source is
 * matched by comparing it with each spinner's NumberEditor text field, so every editor must be a
 * NumberEditor or the cast fails.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SpinnerFieldEnterAction extends AbstractAction {

    SpinnerFieldEnterAction(AmendOrderWindow _panel, String name) {
        super(name);
        this.panel = _panel;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource().equals(((javax.swing.JSpinner.NumberEditor) panel.priceField.getEditor()).getTextField()))
        {
            // An advertising order (flag "1") is sized by volume and any other order by lots; the
            // flag must be non-null.
            if (panel.order.getIsAdvertising().contentEquals("1")) {
                panel.newVolumeField.focusField();
            } else {
                panel.lotField.focusField();
            }
            panel.updateTotals();

        } else if (ae.getSource().equals(((javax.swing.JSpinner.NumberEditor) panel.lotField.getEditor()).getTextField())) {
            // Totals are refreshed before focus moves to the send button.
            panel.updateTotals();
            panel.sendButton.requestFocus();
        } else if (ae.getSource().equals(((javax.swing.JSpinner.NumberEditor) panel.newVolumeField.getEditor()).getTextField())) {
            panel.updateTotals();
            panel.sendButton.requestFocus();
        }
    }

    final AmendOrderWindow panel;
}
