/*
 * Focus listener that selects all text in the stock combo's editor field on focus gain, so typing
 * replaces the old entry; focus loss does nothing.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class SecondFieldSelectAllListener extends FocusAdapter
{
    final SimplePortfolioPanel panel;

    @Override
    public void focusGained(FocusEvent focusevent)
    {
        panel.stockCombo.getEditorField().selectAll();
    }

    @Override
    public void focusLost(FocusEvent focusevent)
    {
    }

    SecondFieldSelectAllListener(SimplePortfolioPanel panel)
    {
        super();
        this.panel = panel;
    }
}
