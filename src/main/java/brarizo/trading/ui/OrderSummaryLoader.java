/*
 * Runs as a Runnable over every order the order manager holds. It keeps orders with a nonzero
 * trade number that pass the panel's trading id, stock and side filters and have an account row,
 * then folds them into per-price rows keyed by accId, board, side, price and stock. Those rows are
 * regrouped by trading id, board, side and stock and written to panel.tableModel with a total row
 * after each group. The four panel totals are set before the load button is re-enabled.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;
import brarizo.trading.model.Order;
import brarizo.trading.model.OrderListExecuted;

import java.text.NumberFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Same summary as FilteredOrderSummaryLoader, taken over all orders in the store, with fees copied
 * from each order's account.
 */
class OrderSummaryLoader implements Runnable {
   
	
	ExecutedOrdersPanel panel;
	String tradingId;
	String stock;
	int side;
	OrderSummaryLoader(ExecutedOrdersPanel panel,String tradingId,String stock,int side){
		this.panel=panel;
		this.tradingId = tradingId;
		this.stock = stock;
		this.side = side;

	}
	@Override
	public void run() {
		try {
			
			Collection orders = ((BrariZoContext)panel.windowManager).getTradingContext().getOrderManager().getOrderValues();
			Vector<Order> p = new Vector();
			NumberFormat nf = FeedSettings.createNumberFormat("#,##0");
			for (Iterator ite = orders.iterator(); ite.hasNext();) {
				Order cur = (Order)ite.next();
				// A null trade number throws here, and the outer catch ends the whole run, leaving
				// the panel totals unset.
				if(cur.getTradeNo().equals("0"))
					continue;
				
				if(!panel.matchesTradingId(cur, tradingId))
  				continue;
  				
  				if(!panel.matchesStock(cur, stock))
  				continue;
				if(!panel.matchesSide(cur,side))
  				continue;
  				

				
				Account a = (Account)((BrariZoContext)panel.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(
					new Object[] {
					  cur.getTradingId()
				});
			// Unlike the filtered loader, an order with no account row is dropped, so it adds to
			// neither the rows nor the totals.
			if(a==null) {
				panel.log.info("acc null "+cur.getTradingId()+":"+a);
				continue;
			}
			// Fees come from the account, replacing whatever the order held.
			cur.setFeebuy(a.getFeeBuy());
				cur.setFeesell(a.getFeeSell());

				p.addElement(cur);
			}
			

			panel.log.info("order before filter "+orders.size()
					+": after filter:"+p.size());
			// Sorts by accId, then by side with "M" before "2" before "1". The last order in each
			// group supplies the fee rate used for that group's fee-inclusive value.
			Collections.sort(p,new OrderAccIdSideComparator(this));
			Hashtable<String,OrderListExecuted> execAll = new Hashtable();
			double fee=100;
			double totalVal = 0;
			double totalBuyFAll = 0;
			double totalSellFAll = 0;
			for (Iterator ite = p.iterator(); ite.hasNext();) {
				Order c = (Order)ite.next();
				String ke = c.getBOS();
				if(ke.contentEquals("1")||ke.contentEquals("M"))
					ke = "1";
				// group key: account#board#side#price#stock
				ke = c.getAccId()+"#"+c.getBoard()+"#"+ke+"#"+nf.format(c.getPrice())+"#"+c.getStock();
				OrderListExecuted exe = (OrderListExecuted)execAll.get(ke);
				if(exe==null) {
					exe = new OrderListExecuted();
					exe.setAccount(c.getTradingId());
					exe.setAccountName(c.getClientIDName());
					exe.setBoard(c.getBoard());
					String bos = c.getBOS();
                    if(bos.contentEquals("1")||bos.contentEquals("M"))
                        bos = "1";
					exe.setBS(bos);
					exe.setStock(c.getStock());
					exe.setPrice(c.getPrice());
					exe.setVolume(0.0);
				}
				exe.setVolume(exe.getVolume() + c.getVolume());
				// val uses the group's running volume, while cVal uses only this order. Orders of
				// 100 then 300 at 1,000 give val 100,000 then 400,000, and add 100,000 then
				// 300,000 to totalVal.
				double val = exe.getPrice() * exe.getVolume();
				// Adds only this order's value to the overall total.
				double cVal = exe.getPrice() * c.getVolume();
				totalVal +=cVal;
				if(exe.getBS().equals("1")||exe.getBS().equals("M")) {
					exe.setBuyVal(val*-1);
					exe.setBuyValFee((val+(val*c.getFeebuy()/fee))*-1);
					exe.setTotal(exe.getBuyVal());
					// The panel buy total grows per order and stays positive: cVal 300,000 with
					// feebuy 0.15 adds 300,450.
					totalBuyFAll +=cVal+(cVal*c.getFeebuy()/fee);
				}
				else {
					exe.setSellVal(val);
					exe.setSellValFee(val-(val*c.getFeesell()/fee));
					exe.setTotal(exe.getSellVal());
					// The sell total takes the fee off each order: cVal 300,000 with feesell 0.15
					// adds 299,550.
					totalSellFAll +=cVal-(cVal*c.getFeesell()/fee);
				}
				exe.setIsSum("0");
				execAll.put(ke,exe);
			}

			// group executed rows by account#board#side#stock
			Hashtable<String,Vector<OrderListExecuted>> execAllBS = new Hashtable();
			for(Iterator keys = execAll.keySet().iterator();keys.hasNext();) {
				OrderListExecuted i = execAll.get(keys.next());
				// This key uses the trading id, so per-price rows from different accIds with the
				// same trading id share one total group.
				String ke = i.getAccount()+"#"+i.getBoard()+"#"+i.getBS()+"#"+i.getStock();
				Vector<OrderListExecuted> j = execAllBS.get(ke);
				if(j==null) 
					j = new Vector();
				j.add(i);
				execAllBS.put(ke, j);
			}


			// counter numbers detail rows and total rows in one running sequence across all
			// groups.
			int counter = 0;
			// Hashtable key order is unspecified, so group order here is not sorted.
			for(Iterator keys = execAllBS.keySet().iterator();keys.hasNext();) {
				String k = (String)keys.next();
				Vector<OrderListExecuted> v = execAllBS.get(k);
				String[] x = k.split("\\#");
				OrderListExecuted iS = new OrderListExecuted();
				iS.setAccount("Total");
				String BS = x[2];
				if(BS.equals("1")||BS.equals("M"))
					iS.setBoard("Net Buy");
				else
					iS.setBoard("Net Sell");
				double volT = 0;
				double val = 0;
				double av = 0;
				double totalSS = 0;
				for(Iterator j =  v.iterator();j.hasNext();) {
					OrderListExecuted i = (OrderListExecuted)j.next();
					volT +=i.getVolume();
					val +=i.getTotal();
					if(BS.equals("1")||BS.equals("M")) {
						totalSS +=i.getBuyValFee();
					} else { 
						totalSS +=i.getSellValFee();
					}
					i.setNo(counter);
					panel.tableModel.upsertRow(i, false,false);
					counter++;
				}
				// This is a signed average: buy totals are negative, so the sign is dropped. A
				// group whose volumes sum to zero gives 0/0, which is NaN.
				double priT = val/volT;
				if(priT < 0)
					priT = priT*-1;
				if(BS.equals("1")||BS.equals("M")) {
					iS.setBuyValFee(totalSS);
					iS.setBS("1");
				}
				else {
					iS.setSellValFee(totalSS);
					iS.setBS("2");
				}
				iS.setVolume(volT);
				iS.setPrice(priT);
				iS.setTotal(val);
				iS.setAccountName(nf.format(totalSS));
				iS.setIsSum("1");
				iS.setNo(counter);
				panel.tableModel.upsertRow(iS, false,false);
				counter++;

			}
			

			
			panel.totalValue.setValue(totalVal);
			panel.totalBuyWithFee.setValue(totalBuyFAll);
			panel.totalSellWithFee.setValue(totalSellFAll);
			// Both totals are positive, so net is buy minus sell.
			panel.totalNetWithFee.setValue(totalBuyFAll-totalSellFAll);

		}catch(Exception e) {
			e.printStackTrace();
		}
		// Reached after success or any caught Exception, so the button comes back either way; rows
		// written before a failure stay in the table.
		panel.loadButton.setEnabled(true);
	}
}
