/*
 * Action that ignores its event and presses the deal form's close button through doClick, so a
 * bound key behaves exactly like clicking it.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClickEntryButtonAction extends AbstractAction {
    private static final long serialVersionUID = 1;
    final NegDealEntryForm2 form;

    ClickEntryButtonAction(NegDealEntryForm2 form, String text) {
        super(text);
        this.form = form;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent event) {
        this.form.closeButton.doClick();
    }
}
