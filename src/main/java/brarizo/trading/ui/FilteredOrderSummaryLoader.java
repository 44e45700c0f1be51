/*
 * Builds the executed-orders summary table for a client in the background and then re-enables the
 * panel's load button. It fetches matched orders from the server, keeps those that pass the
 * panel's account, stock and side filters, and merges them into one row per account, board, side,
 * price and stock, with volume, value and fee-adjusted value. Those rows are then grouped per
 * account, board, side and stock. Each group is written to the panel's table model, sorted by
 * price and followed by a "Total" net row. The grand totals go into the panel's value fields.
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
import java.util.List;
import java.util.Vector;

class FilteredOrderSummaryLoader implements Runnable {
   
	
	ExecutedOrdersPanel eop;
	String fAcc;
	String fBoard;
	int fBuySell;
	FilteredOrderSummaryLoader(ExecutedOrdersPanel eop,String fAcc,String fBoard,int fBuySell){
		this.eop=eop;
		this.fAcc = fAcc;
		this.fBoard = fBoard;
		this.fBuySell = fBuySell;

	}
	@Override
	public void run() {
		try {
			// A blank entry or "all" in any letter case becomes the "%" wildcard, so the server is
			// asked for every client.
			String client = eop.clientBox.getEnteredText();
			if(client.isEmpty() || client.toLowerCase().contentEquals("all"))
				client = "%";
			Collection orders = ((BrariZoContext)eop.windowManager).getTradingContext().getOrderManager().loadMatchesFromServer(client);
			Vector<Order> p = new Vector();
			NumberFormat nf = FeedSettings.createNumberFormat("#,##0");
			for (Iterator ite = orders.iterator(); ite.hasNext();) {
				Order cur = (Order)ite.next();
				// Orders whose trade number is "0" never enter the summary.
				if(cur.getTradeNo().equals("0"))
					continue;
				
								if(!eop.matchesTradingId(cur, fAcc))
  				continue;
  				
  				if(!eop.matchesStock(cur, fBoard))
  				continue;
				if(!eop.matchesSide(cur,fBuySell))
  				continue;
  				

				
				// The account lookup only feeds a log line: an order whose trading id has no
				// account row is still kept.
				Account a = (Account)((BrariZoContext)eop.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(
					new Object[] {
					  cur.getTradingId()
				});
			if(a==null) {
				eop.log.info("acc null "+cur.getTradingId()+":"+a);
			}
				p.addElement(cur);
			}
			

			eop.log.info("order before filter "+orders.size()
					+": after filter:"+p.size());
			// Sorted with OrderAccIdComparator before merging; the later Hashtable grouping and
			// the key sort decide the final display order.
			Collections.sort(p,new OrderAccIdComparator(this));
			Hashtable<String,OrderListExecuted> execAll = new Hashtable();
			double fee=100;
			double totalVal = 0;
			double totalBuyFAll = 0;
			double totalSellFAll = 0;

			for (Iterator ite = p.iterator(); ite.hasNext();) {
				Order c = (Order)ite.next();
				String ke = c.getBOS();
				// Buy codes "1" and "M" both normalise to "1", so they merge into the same row.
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
					String side = c.getBOS();
                    if(side.contentEquals("1")||side.contentEquals("M"))
                        side = "1";
					exe.setBS(side);
					exe.setStock(c.getStock());
					exe.setPrice(c.getPrice());
					exe.setVolume(0.0);
				}
				exe.setVolume(exe.getVolume() + c.getVolume());
				// Value is recomputed from the running volume, so after the last order the row
				// holds the full value. For example, price 500 and volumes 120 plus 80 give 500 *
				// 200 = 100000.
				double val = exe.getPrice() * exe.getVolume();
				if(exe.getBS().equals("1")||exe.getBS().equals("M")) {
					exe.setBuyVal(val*-1);
					// Fee rates are percentages because fee is 100. With val 100000 and feebuy
					// 0.15, buyValFee is -(100000 + 150) = -100150; buy amounts are stored
					// negative, sell amounts positive.
					exe.setBuyValFee((val+(val*c.getFeebuy()/fee))*-1);
					exe.setTotal(exe.getBuyVal());
					eop.log.info("totalBuyFAll = "+totalBuyFAll+":"+exe.getBuyValFee()+":"+c.getFeebuy());
				}
				else {
					exe.setSellVal(val);
					exe.setSellValFee(val-(val*c.getFeesell()/fee));
					exe.setTotal(exe.getSellVal());
				}
				exe.setIsSum("0");
				execAll.put(ke,exe);
			}

			// group executed rows by account#board#side#stock
			Hashtable<String,Vector<OrderListExecuted>> execAllBS = new Hashtable();
			// This second grouping key drops the price and uses getAccount, which holds the
			// trading id, so every price row of one account, board, side and stock lands in one
			// list.
			for(Iterator kak = execAll.keySet().iterator();kak.hasNext();) {
				OrderListExecuted i = execAll.get(kak.next());
				String ke = i.getAccount()+"#"+i.getBoard()+"#"+i.getBS()+"#"+i.getStock();
				Vector<OrderListExecuted> j = execAllBS.get(ke);
				if(j==null) 
					j = new Vector();
				j.add(i);
				execAllBS.put(ke, j);
			}

			// Hashtable key order is arbitrary, so the keys are sorted to make the table order
			// repeatable.
			List<String> sortedKeys = Collections.list(execAllBS.keys());
			Collections.sort(sortedKeys,new SummaryKeyComparator(this));
			int counter = 0;
			for(Iterator kak = sortedKeys.iterator();kak.hasNext();) {
				String k = (String)kak.next();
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
				// Sorting by ascending price sets the order of the detail rows written below.
				Collections.sort(v,new ExecutedPriceComparator(this));
				for(Iterator j =  v.iterator();j.hasNext();) {
					OrderListExecuted i = (OrderListExecuted)j.next();
					double valT = i.getPrice()*i.getVolume();
					totalVal +=valT;
					volT +=i.getVolume();
					val +=i.getTotal();
					if(BS.equals("1")||BS.equals("M")) {
						totalSS +=i.getBuyValFee();
						// Buy fee totals are stored negative, so negating them makes totalBuyFAll
						// a positive sum.
						totalBuyFAll +=i.getBuyValFee()*-1;
					} else { 
						totalSS +=i.getSellValFee();
						totalSellFAll +=i.getSellValFee();
					}
					// The counter runs across all groups, and each total row takes the number
					// after its details. Two price rows get 0 and 1, their total gets 2, and the
					// next group starts at 3.
					i.setNo(counter);
					eop.tableModel.upsertRow(i, false,false);
					counter++;
				}
				// val sums the row totals, which are negative for buys, so the absolute value of
				// val/volT is the volume-weighted average price.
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
				// The account-name column of the total row carries the formatted fee-inclusive
				// sum, for example "-100,150" for a buy group.
				iS.setAccountName(nf.format(totalSS));
				iS.setIsSum("1");
				iS.setNo(counter);
				eop.tableModel.upsertRow(iS, false,false);
				counter++;

			}
			

			
			eop.totalValue.setValue(totalVal);
			eop.totalBuyWithFee.setValue(totalBuyFAll);
			eop.totalSellWithFee.setValue(totalSellFAll);
			// Net is the positive buy total minus the sell total.
			eop.totalNetWithFee.setValue(totalBuyFAll-totalSellFAll);

		}catch(Exception e) {
			e.printStackTrace();
		}
		// Runs after the try/catch, so the button is re-enabled even when loading or summarising
		// fails.
		eop.loadButton.setEnabled(true);
	}
}
