/*
 * Zeroes the sell price, sell fee, net sell, net profit and return fields, then reselects the
 * first account, which reloads the portfolio list and buy fee rather than clearing them.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetActionListener2 implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent actionevent) 
    {
        owner.sellPriceField.setText("0");
        owner.sellFeeField.setText("0");
        owner.netSellField.setValue(0.0D);
        owner.netProfitField.setText("0");
        owner.returnField.setText("0");
        owner.selectFirstAccount();
    }

    final TradingCalculatorPanel owner;

    ResetActionListener2(TradingCalculatorPanel owner) 
    {
        this.owner = owner;
    }
}
