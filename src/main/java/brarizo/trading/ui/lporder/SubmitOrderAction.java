/*
 * Send-button listener that reads the stock, side and client text plus the bid and offer prices
 * and lots, and when validateOrder passes asks for confirmation with a dialog that includes
 * buildOrderSummary. Only a yes answer builds the OrderLP, passes it to the trading context's
 * createOrderLP, then clears and disposes the form; otherwise nothing further happens here.
 */
package brarizo.trading.ui.lporder;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.Utils;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.model.OrderLP;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class SubmitOrderAction
   implements ActionListener {

  SubmitOrderAction(LiquidityOrderForm owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent ae) {
	 String scbu = owner.clientCodeCombo.getEnteredText();
	 // Each spinner value is cast to Double, so the spinner models must hold Double values.
	 double bid = ((Double)owner.bidPriceSpinner.getValue()).doubleValue();
    double bidLot = ((Double)owner.bidLotSpinner.getValue()).doubleValue();
    double offer = ((Double)owner.offerPriceSpinner.getValue()).doubleValue();
    double offerLot = ((Double)owner.offerLotSpinner.getValue()).doubleValue();
    String s = owner.stockCodeCombo.getEnteredText();
    String ss = owner.sideCombo.getEnteredText();

    if(owner.validateOrder()) {
      int confirm = Utils.showYesNoDialog(owner.form, "Entry Order",
          (new StringBuilder()).
          append("are you sure want to send this order?\n").
          append(owner.buildOrderSummary()).
          toString(), TradingSetting.getConfirmOrderSetting().intValue());
      if(confirm == JOptionPane.YES_OPTION) {
    	  OrderLP liqOrder = owner.buildOrder(s,ss,scbu,bid, bidLot, offerLot, offer);
  		  ((BrariZoContext)(owner.windowManager)).getTradingContext().createOrderLP(liqOrder);
        owner.clearForm();
        owner.dispose();
      }
    }
  }

  final LiquidityOrderForm owner;
}
