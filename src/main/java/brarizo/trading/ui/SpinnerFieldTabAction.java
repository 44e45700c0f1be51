/*
 * Tab action for the AmendOrderWindow spinners. From the lot or volume editor, focus returns to
 * the price spinner; Tab in the price editor, or from any other source, does nothing.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SpinnerFieldTabAction extends AbstractAction {

    SpinnerFieldTabAction(AmendOrderWindow _panel, String name) {
        super(name);
        this.panel = _panel;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        // Each spinner editor is cast to NumberEditor, so an editor of another type fails here.
        if (ae.getSource().equals(((javax.swing.JSpinner.NumberEditor) panel.priceField.getEditor()).getTextField())) {
            // leaving the price field needs no action
        } else if (ae.getSource().equals(((javax.swing.JSpinner.NumberEditor) panel.lotField.getEditor()).getTextField())) {
            panel.priceField.focusField();
        } else if (ae.getSource().equals(((javax.swing.JSpinner.NumberEditor) panel.newVolumeField.getEditor()).getTextField())) {
            panel.priceField.focusField();
        }
    }

    final AmendOrderWindow panel;
}
