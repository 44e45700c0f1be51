/*
 * Focus listener that selects all text in the account combo's editor field on focus gain, so
 * typing replaces the old entry; focus loss does nothing.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class SelectAllOnFocusListener extends FocusAdapter
{
    final SimplePortfolioPanel panel;

    @Override
    public void focusGained(FocusEvent focusevent)
    {
        panel.accountCombo.getEditorField().selectAll();
    }

    @Override
    public void focusLost(FocusEvent focusevent)
    {
    }

    SelectAllOnFocusListener(SimplePortfolioPanel panel)
    {
        super();
        this.panel = panel;
    }
}
