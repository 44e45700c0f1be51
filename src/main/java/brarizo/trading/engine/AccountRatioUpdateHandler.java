package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.model.Account;

/**
 * Applies a "|"-separated account update. Field 0 is the account key, and fields 4 to 15 map onto
 * the account figures.
 */
class AccountRatioUpdateHandler extends EventHandler {
	AccountRatioUpdateHandler(TradingEventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}
	final TradingEventDispatcher dispatcher;
	@Override
	public void handle(EventMessage eventmessage) {
		String s = (String) eventmessage.getFields().get(TradingEventDispatcher.DATA);
		// At least 16 fields are required. Too few fields or a non-numeric value from index 3
		// onward throws before the account is touched.
		String as[] = s.split("\\|");
		String s1 = as[0];
		String s2 = as[1];
		String s3 = as[2];
		Double double1 = Double.valueOf(Double.parseDouble(as[3]));
		Double double2 = Double.valueOf(Double.parseDouble(as[4]));
		Double double3 = Double.valueOf(Double.parseDouble(as[5]));
		Double double4 = Double.valueOf(Double.parseDouble(as[6]));
		Double double5 = Double.valueOf(Double.parseDouble(as[7]));
		Double double6 = Double.valueOf(Double.parseDouble(as[8]));
		Double double7 = Double.valueOf(Double.parseDouble(as[9]));
		Double double8 = Double.valueOf(Double.parseDouble(as[10]));
		Double double9 = Double.valueOf(Double.parseDouble(as[11]));
		Double double10 = Double.valueOf(Double.parseDouble(as[12]));
		Double double11 = Double.valueOf(Double.parseDouble(as[13]));
		Double double12 = Double.valueOf(Double.parseDouble(as[14]));
		Double double13 = Double.valueOf(Double.parseDouble(as[15]));
		Account account = (Account) dispatcher.tradingContext.getDataStore().getRowTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new Object[] { s1 });
		// If no account matches the key, the update is dropped.
		if (account != null) {
			account.setCurrentRatio(double2);
			account.setTopup(double3);
			account.setCurrTL(double4);
			account.setMarketVal(double5);
			account.setStockVal(double6);
			account.setLQValue(double7);
			account.setBid(double8);
			account.setOffer(double9);
			account.setBuy(double10);
			account.setSell(double11);
			account.setNetAC(double12);
			account.setPRatio(double13);
			// The updated account is written back through addRow so the table reflects the new
			// values.
			dispatcher.tradingContext.getDataStore().getRowTable(TradingTableRegistry.ACCOUNT_KEY).upsertRow(account,false, false);
		}
	}
}
