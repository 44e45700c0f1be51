/*
 * Asks the trading socket connection to reload the FIX5 trading limits. A connection of another
 * type makes the cast throw, and that is printed like any other exception.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.socket.TradingSocketConnection;

class ReconnectTask implements Runnable{
	final ReconnectActionListener listener;
	ReconnectTask(ReconnectActionListener l){
		this.listener = l;
	}
	@Override
	public void run() {
		try{
			((TradingSocketConnection)(((BrariZoContext)listener.window.windowManager).getTradingContext().getConnection())).loadTradingLimitFix5();
		}catch(Exception ex){ex.printStackTrace();}
		
	}
}
