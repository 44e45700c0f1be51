/*
 * Enter-key handler for the two combo editor fields. It settles the current selection, closes the
 * popup, moves focus and clicks the View button, so pressing Enter in either combo runs a search.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brarizo.ux.ui.AutoCompleteComboBox2;

@SuppressWarnings("serial")
class EnterKeyAction5 extends AbstractAction {
    private static final long serialVersionUID = 1L;
    final PortfolioPanel3 owner;

    EnterKeyAction5(PortfolioPanel3 owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The source is compared with equals against each combo's editor field, and events from
        // any other source do nothing.
        if (e.getSource().equals(
                this.owner.stockCombo.getEditorField())) {
            ((AutoCompleteComboBox2)this.owner.stockCombo).setSelectedIndex(((AutoCompleteComboBox2)this.owner.stockCombo).getSelectedIndex());
            ((AutoCompleteComboBox2)this.owner.stockCombo).hidePopup();
            this.owner.searchButton.requestFocus();
            this.owner.searchButton.doClick();
        } else if (e.getSource().equals(
                this.owner.accountCombo.getEditorField())) {
            ((AutoCompleteComboBox2)this.owner.accountCombo).setSelectedIndex(((AutoCompleteComboBox2)this.owner.accountCombo).getSelectedIndex());
            ((AutoCompleteComboBox2)this.owner.accountCombo).hidePopup();
            this.owner.stockCombo.requestFocus();
            // From the account combo, focus moves to the stock combo rather than the button before
            // the search is triggered.
            this.owner.searchButton.doClick();
        }

    }
}
