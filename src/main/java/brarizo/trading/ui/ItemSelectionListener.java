/*
 * Keeps the stock combo in step with the account combo by giving it the same index whenever the
 * user selects an item while the account combo's text field has focus.
 */
package brarizo.trading.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemSelectionListener
    implements ItemListener
{
    final SimplePortfolioPanel panel;

    @Override
    public void itemStateChanged(ItemEvent e)
    {
        // Value 1 is ItemEvent.SELECTED; deselection events and selections made while the field
        // lacks focus are ignored.
        if(e.getStateChange() == 1 && panel.accountCombo.getEditorField().isFocusOwner())
        {
            int itemFirst = panel.accountCombo.getSelectedIndex();
            // Index -1 means no list item is selected, so nothing is copied.
            if(itemFirst >= 0)
            {
                panel.logger.info((new StringBuilder("itemFirst = ")).append(panel.accountCombo.getSelectedIndex()).append(":").append(panel.accountCombo.getEnteredText()).toString());
                panel.stockCombo.setSelectedIndex(itemFirst);
            }
        }
    }

    ItemSelectionListener(SimplePortfolioPanel panel)
    {
        this.panel = panel;
    }
}
