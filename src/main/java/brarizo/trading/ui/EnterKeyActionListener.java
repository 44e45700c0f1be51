package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

class EnterKeyActionListener
    implements ActionListener
{
    final SimplePortfolioPanel panel;

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Acts only when the modifiers are exactly BUTTON1_MASK and the item text field has focus.
        // It copies the selection by index, so both combos must list entries in the same order.
        if(e.getModifiers() == InputEvent.BUTTON1_MASK && panel.accountCombo.getEditorField().isFocusOwner())
        {
            panel.logger.info((new StringBuilder("ActionEvent:")).append(e.getModifiers()).append(":").append(e.getActionCommand()).append(":").append(panel.accountCombo.getEnteredText()).append(":").append(panel.accountCombo.getSelectedIndex()).toString());
            panel.stockCombo.setSelectedIndex(panel.accountCombo.getSelectedIndex());
            panel.refreshButton.doClick();
        }
    }

    EnterKeyActionListener(SimplePortfolioPanel panel)
    {
        this.panel = panel;
    }
}
