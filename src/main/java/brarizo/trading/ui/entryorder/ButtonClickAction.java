package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Alt+C fires closeButton as if clicked, so its listeners run.
 */
class ButtonClickAction extends AbstractAction {

    final OrderEntryForm form;

    ButtonClickAction(OrderEntryForm form, String name) {
        super(name);
        this.form = form;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        form.closeButton.doClick();
    }
}
