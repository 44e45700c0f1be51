/*
 * Loads the selected portfolio row's buy price, volume and stock name when the stock combo fires a
 * plain left-button action while its editor has focus.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

class StockActionListener implements ActionListener 
{

    @Override
    public void actionPerformed(ActionEvent actionevent) 
    {
        if (actionevent.getModifiers() == InputEvent.BUTTON1_MASK && owner.stockBox.getEditorField().isFocusOwner()) {
            owner.loadStockData();
        }
    }

    final TradingCalculatorPanel owner;

    StockActionListener(TradingCalculatorPanel owner) {
        this.owner = owner;
    }
}
