/*
 * Copies the client combo's typed text into the account rule of both search parameter sets when
 * its action fires, then clicks the owner's view button so the list reloads. The owning
 * TradeListPanel supplies the widgets and both parameter sets.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

class AccountClickListener implements ActionListener {

    AccountClickListener(TradeListPanel owner) {
        this.owner = owner;
    }

    /**
     * An event whose modifiers are anything other than exactly BUTTON1_MASK is ignored, including
     * one with modifiers 0. Otherwise a trimmed text that is empty or exactly "All" clears the
     * rule to null. Any other text is trimmed and upper-cased, so " ab1 " becomes "AB1", and "all"
     * becomes "ALL" because the check is case-sensitive.
     */
    @Override
    public void actionPerformed(ActionEvent actionevent) {
        // left mouse button only, no other modifier
        if (actionevent.getModifiers() != InputEvent.BUTTON1_MASK) {
            return;
        } else {
            ((FilterRule) owner.searchParams.getFilterValue("account")).setValue(owner.clientFilter.getEnteredText().trim().equals("") || owner.clientFilter.getEnteredText().trim().equals("All") ? null : ((Object) (owner.clientFilter.getEnteredText().trim().toUpperCase())));
            ((FilterRule) owner.searchParamsAlt.getFilterValue("account")).setValue(owner.clientFilter.getEnteredText().trim().equals("") || owner.clientFilter.getEnteredText().trim().equals("All") ? null : ((Object) (owner.clientFilter.getEnteredText().trim().toUpperCase())));
            owner.viewButton.doClick();
            return;
        }
    }

    final TradeListPanel owner;
}
