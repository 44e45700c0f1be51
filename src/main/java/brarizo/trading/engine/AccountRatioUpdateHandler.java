/*
 * Applies a pipe-delimited update of account figures to the cached account row. The DATA string is
 * split, positions 4 to 15 are parsed as doubles, the account is looked up by the key in position
 * 0, and the values are copied onto it and upserted back. When no account row matches the key, the
 * update is dropped.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.model.Account;

class AccountRatioUpdateHandler extends EventHandler {
	AccountRatioUpdateHandler(TradingEventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}
	final TradingEventDispatcher dispatcher;
	@Override
	public void handle(EventMessage eventmessage) {
		String data = (String) eventmessage.getFields().get(TradingEventDispatcher.DATA);
		// The pipe is escaped because split takes a regex, and a bare "|" would split between
		// every character; fewer than 16 resulting fields throws ArrayIndexOutOfBoundsException.
		String fields[] = data.split("\\|");
		String accountKey = fields[0];
		String s2 = fields[1];
		String s3 = fields[2];
		// All parsing happens before the lookup, so a NumberFormatException in any position leaves
		// the account row unchanged.
		Double double1 = Double.valueOf(Double.parseDouble(fields[3]));
		Double currentRatio = Double.valueOf(Double.parseDouble(fields[4]));
		Double topup = Double.valueOf(Double.parseDouble(fields[5]));
		Double currTL = Double.valueOf(Double.parseDouble(fields[6]));
		Double marketVal = Double.valueOf(Double.parseDouble(fields[7]));
		Double stockVal = Double.valueOf(Double.parseDouble(fields[8]));
		Double lqValue = Double.valueOf(Double.parseDouble(fields[9]));
		Double bid = Double.valueOf(Double.parseDouble(fields[10]));
		Double offer = Double.valueOf(Double.parseDouble(fields[11]));
		Double buy = Double.valueOf(Double.parseDouble(fields[12]));
		Double sell = Double.valueOf(Double.parseDouble(fields[13]));
		Double netAC = Double.valueOf(Double.parseDouble(fields[14]));
		Double pRatio = Double.valueOf(Double.parseDouble(fields[15]));
		Account account = (Account) dispatcher.tradingContext.getTables().getRowTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new Object[] { accountKey });
		if (account != null) {
			account.setCurrentRatio(currentRatio);
			account.setTopup(topup);
			account.setCurrTL(currTL);
			account.setMarketVal(marketVal);
			account.setStockVal(stockVal);
			account.setLQValue(lqValue);
			account.setBid(bid);
			account.setOffer(offer);
			account.setBuy(buy);
			account.setSell(sell);
			account.setNetAC(netAC);
			account.setPRatio(pRatio);
			dispatcher.tradingContext.getTables().getRowTable(TradingTableRegistry.ACCOUNT_KEY).upsertRow(account,false, false);
		}
	}
}
