package brarizo.trading.ui.advance;

import brarizo.application.BrariZoContext;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.AdvanceOrderList;
import brarizo.trading.model.Order;

import java.util.Date;

import javax.swing.JOptionPane;

/**
 * Lot, account, stock, trailing and step prices are fixed at construction. The buy-first path still
 * reads volume, price and expiry from the form when it runs.
 */
class SendOrderThread extends Thread{
	final boolean autoClear;
	final double lot;
	final String accountId;
	final String stockId;
	final double trailingPrice;
	final double trailingStepPrice;
	final TrailingStopOrderForm orderForm;
	SendOrderThread(TrailingStopOrderForm orderForm, boolean autoClear, double lot, String accountId, String stockId, double trailingPrice, double trailingStepPrice){
		super();
		this.orderForm = orderForm;
		this.autoClear = autoClear;
		this.lot = lot;
		this.accountId = accountId;
		this.stockId = stockId;
		this.trailingPrice = trailingPrice;
		this.trailingStepPrice = trailingStepPrice;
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
			String advanceType = orderForm.fromBuyRadio.isSelected() ? AdvanceOrderList.TARGET_TYPE_TRAILING_STOP_BUY_FIRST
					: AdvanceOrderList.TARGET_TYPE_TRAILING_STOP;
			orderForm.logger.info("check.choice.isfrom.buy = "+orderForm.fromBuyRadio.isSelected()+":advtype = "+advanceType);
			AdvanceOrderList advanceorderlist;
			// Comparing by reference holds because advanceType is always one of the two constants chosen
			// just above.
			if(advanceType == AdvanceOrderList.TARGET_TYPE_TRAILING_STOP)
			{
				advanceorderlist = orderForm.buildAdvanceOrder(null, lot, accountId, stockId, "RG", "0", Double.valueOf(trailingPrice), Double.valueOf(trailingStepPrice), advanceType);
				((BrariZoContext)orderForm.windowManager).getTradingContext().sendAdvanceOrder(advanceorderlist);
			} else
			{
				// buy first: send the buy order together with the trailing stop that follows it
				Double volume = (Double)orderForm.volumeSpinner.getValue();
				Double price = (Double)orderForm.priceSpinner.getValue();
				Date date = (Date)orderForm.validUntilField.getValue();
				Order order = orderForm.buildOrder(volume.doubleValue(), 1.0D, 1.0D, accountId, stockId,"RG", 0, "1", price, "", "BUY", date, "0");
				// The advance order carries the buy order's id, which ties the trailing stop to
				// that buy.
				advanceorderlist = orderForm.buildAdvanceOrder(order.getId(), lot, accountId,stockId, "RG", "0", Double.valueOf(trailingPrice), Double.valueOf(trailingStepPrice), advanceType);
				((BrariZoContext)orderForm.windowManager).getTradingContext().createTrailingStopBuy(order, advanceorderlist);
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
