/*
 * Turns queue messages into order rows in a shared row model, so the model mirrors the orders
 * listed in the latest message. Single messages and batch elements both go to parseEntries. It
 * reads a header and a bracketed order list, upserts one record per order, removes model rows
 * whose order ID is absent, then upserts the records again. Model work runs under the model's
 * write lock, released in a finally block.
 */
package brarizo.feed.parser;

import com.brarizo.ux.dialogs.AppUtils;

import brarizo.feed.core.FeedContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.SubscriptionWorker;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.OrderRecord3;

import java.util.HashMap;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QueueParser extends SubscriptionWorker {
	private Logger logger	= LoggerFactory.getLogger(getClass());
	public QueueParser(FeedContext context) {
		super(context, false);
	}
	@Override
	public void processBatch(Vector list) {
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				// Each element must be a String holding one whole message; any other type throws
				// ClassCastException here, outside parseEntries' try.
				String data = (String) list.elementAt(i);
				parseEntries(data);
			}

		}

	}
	private void parseEntries(String data){
		// order entries sit between '[' and ']', separated by '>'
		if(data!=null){
			try {
				// The third '|' field of the whole message is the header, split on '#' and read as
				// action type, board and price.
				String header = data.split("\\|")[2];
				String parse[] = header.split("\\#");
				// Only text between the first '[' and the first ']' is taken as the order list.
				String orderEntry	= data.substring(data.indexOf("[")+1,data.indexOf("]"));
				HashMap map = new HashMap();
				String []orders	= orderEntry.split("\\>");
				context.getConfigurator().getRowModel(getModelId()).lockWrite();
				Vector<OrderRecord3>list	= new Vector<>();
				for(int i=0;i<orders.length;i++){
					// For example, 0242863105|20.0|0.0|143552|0 gives ID 0242863105, balance lot
					// 20.0 and No 1, since the index in the fifth field gets one added.
					String order[] = orders[i].split("\\|");
					Double price	= new Double(parse[2]);
					String balance	= order[1];
					String orderId	= order[0];
					String diffTime	= order[3];
					OrderRecord3 rec	= new OrderRecord3();
					rec.setBoard(parse[1]);
					rec.setPrice(price);
					rec.setBalanceLot(new Double(balance));
					rec.setOrderID(orderId);
					rec.setActiontype(parse[0]);

					rec.setNo(Integer.valueOf(new Integer(order[4])+1));

					list.add(rec);
					context.getConfigurator().getRowModel(getModelId()).upsertRow(rec, false, false);
				}
				logger.info("row data first "+context.getConfigurator().getRowModel(getModelId()).getRowCount()+" " +list.size());
				// Captured before removals, so the loop runs once per row present before pruning.
				int size	= context.getConfigurator().getRowModel(getModelId()).getRowCount();
				// After removeRow the next row shifts into slot x, so x advances only when a row
				// is kept.
				int x	= 0;
				for(int i=0;i<size;i++){
					OrderRecord3 data2 = (OrderRecord3) context.getConfigurator().getRowModel(getModelId()).getRow(x);
					boolean next	=false;
					for(OrderRecord3 c:list){
						if(data2.getOrderID().equals(c.getOrderID())){
							next=true;
							break;
						}
					}
					if(!next){
						context.getConfigurator().getRowModel(getModelId()).removeRow(x);
						continue;
					}
					x++;

				}
				for(OrderRecord3 c:list){
					context.getConfigurator().getRowModel(getModelId()).upsertRow(c, false, false);
				}
				logger.info("row data "+context.getConfigurator().getRowModel(getModelId()).getRowCount()+" " +list.size());
			}catch (Exception ex){
				ex.printStackTrace();
				logger.error(AppUtils.stackTraceToString(ex));
			}finally {
				context.getConfigurator().getRowModel(getModelId()).unlockWrite();

			}

		}
	}
	@Override
	protected String getCacheFileName(String sessionId) {
		String []parse = sessionId.split("\\|")[1].split("\\#");
		return "data/session/" + FeedSettings.dateStamp + "-" +sessionId + ".cache";
	}

	@Override
	protected Integer getModelId() {
		// Key for every row model lookup here.
		return FeedConfigurator.KEY_28;
	}

	/**
	 * Sample message: header fields, then thirteen orders in brackets separated by '>'.
	 */
	public static void main(String[]args){
		String msg	= "10|ASRI|220.0#RG|220.0[" +
				"0242863105|20.0|0.0|143552|0" +
				">" +
				"0242863111|600.0|0.0|143552|1" +
				">" +
				"0242863123|1000.0|0.0|143553|2" +
				">" +
				"0242863143|60.0|0.0|143556|3" +
				">" +
				"0242863190|44.0|0.0|143602|4" +
				">" +
				"0242863192|155.0|0.0|143602|5" +
				">" +
				"0242863211|400.0|0.0|143604|6" +
				">" +
				"0242863223|400.0|0.0|143605|7" +
				">" +
				"0242863228|450.0|0.0|143605|8" +
				">" +
				"0242863261|325.0|0.0|143608|9" +
				">" +
				"0242863294|100.0|0.0|143615|10" +
				">" +
				"0242863319|550.0|0.0|143618|11" +
				">" +
				"0242863373|5.0|0.0|143626|12" +
				"]";

	}

	@Override
	public void processMessage(String data) {
		parseEntries(data);
	}
}
