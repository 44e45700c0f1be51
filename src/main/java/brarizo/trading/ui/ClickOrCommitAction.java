/*
 * Enter-key action for the panel's table and buttons. When the event comes from a button it clicks
 * that button programmatically, and when it comes from a number field it commits the typed text.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

import com.brarizo.ux.ui.FormattedNumberField;

@SuppressWarnings("serial")
class ClickOrCommitAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    final PortfolioPanel3 owner;

    ClickOrCommitAction(PortfolioPanel3 owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if(e.getSource() instanceof JButton) {
            JButton btn = (JButton) e.getSource();
            btn.doClick();
        } else if(e.getSource() instanceof FormattedNumberField) {
            // Any exception from commitEdit is ignored, so the key press then has no further
            // effect.
            try {
                ((FormattedNumberField) e.getSource()).commitEdit();
            } catch(Exception ex) {}
        }
    }
}
