package brarizo.trading.ui.advance;

import brarizo.application.BrariZoContext;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.AdvanceOrderList;
import brarizo.trading.model.Order;

import java.util.Date;

import javax.swing.JOptionPane;

/**
 * Lot, stock, account, stop and target prices are fixed at construction. The buy-first path still
 * reads volume, price and expiry from the form when it runs.
 */
class SendOrderThread extends Thread{
	final boolean autoClear;
	final double myLot;
	final String stockCode;
	final String account;
	final double stopPrice;
	final double targetPrice;
	final TrailingStopOrderForm orderForm;
	SendOrderThread(TrailingStopOrderForm trailingstoporderform, boolean flag, double d, String s, String s1, double d1, double d2){
		super();
		orderForm = trailingstoporderform;
		autoClear = flag;
		myLot = d;
		stockCode = s;
		account = s1;
		stopPrice = d1;
		targetPrice = d2;
	}

	@Override
	public void run(){
		String clientText = orderForm.clientField.getEditorField().getText();
		// With auto-clear the form is hidden before sending, and is reset only if the send throws
		// nothing.
		if(autoClear)
		{
			orderForm.clientField.getEditorField().setText("");
			orderForm.hide();
		}
		try{
			String s = orderForm.fromBuyRadio.isSelected() ? AdvanceOrderList.TARGET_TYPE_TRAILING_STOP_BUY_FIRST
					: AdvanceOrderList.TARGET_TYPE_TRAILING_STOP;
			orderForm.logger.info("check.choice.isfrom.buy = "+orderForm.fromBuyRadio.isSelected()+":advtype = "+s);
			AdvanceOrderList advanceorderlist;
			// Comparing by reference holds because s is always one of the two constants chosen
			// just above.
			if(s == AdvanceOrderList.TARGET_TYPE_TRAILING_STOP)
			{
				advanceorderlist = orderForm.buildAdvanceOrder(null, myLot, stockCode, account, "RG", "0", Double.valueOf(stopPrice), Double.valueOf(targetPrice), s);
				((BrariZoContext)orderForm.windowManager).getTradingContext().sendAdvanceOrder(advanceorderlist);
			} else
			{
				// buy first: send the buy order together with the trailing stop that follows it
				Double double1 = (Double)orderForm.volumeSpinner.getValue();
				Double double3 = (Double)orderForm.priceSpinner.getValue();
				Date date = (Date)orderForm.validUntilField.getValue();
				Order order = orderForm.buildOrder(double1.doubleValue(), 1.0D, 1.0D, stockCode, account,"RG", 0, "1", double3, "", "BUY", date, "0");
				// The advance order carries the buy order's id, which ties the trailing stop to
				// that buy.
				advanceorderlist = orderForm.buildAdvanceOrder(order.getId(), myLot, stockCode,account, "RG", "0", Double.valueOf(stopPrice), Double.valueOf(targetPrice), s);
				((BrariZoContext)orderForm.windowManager).getTradingContext().attachAdvance(order, advanceorderlist);
			}
			if(autoClear)
			{
				orderForm.resetForm();
				orderForm.clientField.getEditorField().setText("");
			}
		}
		catch(Exception exception)
		{
			// The form is not reset; with auto-clear it is shown again with its client.
			exception.printStackTrace();
			orderForm.logger.error(TradeUtils.stackTraceToString(exception));
			if(autoClear)
			{
				orderForm.clientField.getEditorField().setText(clientText);
				orderForm.show();
			}
			JOptionPane.showMessageDialog(null, "Order was not placed: " + exception.getMessage(), "Order", JOptionPane.ERROR_MESSAGE);
		}
	}
}
