/*
 * Turns '!'- and '|'-delimited order messages from the index-number queue into OrderRecord3
 * objects. processBatch hands each string to processMessage, which reads the third '!' segment and
 * passes the record to listeners without touching any table; a message containing "empty" passes
 * null instead. applyUpdate reads the second segment, then inserts, replaces or removes rows in
 * the row model chosen by getModelId. Subscription changes go out as command strings through the
 * context's status listener, and unsubscribe also drops the matching id from the pending vector.
 */
package brarizo.feed.parser;

import brarizo.feed.core.FeedContext;
import brarizo.feed.core.SubscriptionWorker;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.FeedRecord;
import brarizo.feed.model.OrderRecord3;

import java.util.Vector;

public class MarketOrderParser extends SubscriptionWorker {

	/**
	 * Subscription ids awaiting removal. getPending hands out this same vector, and unsubscribe
	 * deletes the first entry equal to the id it is given.
	 */
	private Vector pending = new Vector();

	public MarketOrderParser(FeedContext context) {
		super(context, false);
	}

	@Override
	public void processBatch(Vector set) {
		log.info("data queue orderidxmarket "+set.size()+":"+set.toString());
    	// A message that throws is printed and skipped, so the rest of the batch is still
    	// processed.
    	for (int x=0; x < set.size(); x++){
			String line = (String) set.elementAt(x);
			try {
				this.processMessage(line);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    @Override
    public void subscribe(String aliases)
    {
    	 // The command is the QUEUE_GET_IDX_NUMBER constant, a pipe, then the aliases as given.
    	 StringBuffer sb = new StringBuffer();
         sb.append(FeedManager.QUEUE_GET_IDX_NUMBER)
         .append("|").append(aliases);
         context.getStatusListener().onStatus(sb.toString());
    }

    @Override
    public void unsubscribe(String subscription)
    {
        StringBuffer sb = new StringBuffer();
        // For subscription 123 this builds "queue-idxnumber|unsub|123".
        sb.append("queue-idxnumber").append("|").append("unsub").append("|").append(subscription);
        log.info("unsub "+sb.toString());

        context.getStatusListener().onError(sb.toString());
        // The loop stops after the first match, so if an id appears twice its other copies stay.
        for(int i=0; i<pending.size(); i++)
        {
            if(((String)pending.get(i)).equals(subscription))
            {
                log.info("" + (String)pending.remove(i));
                break;
            }
        }


    }

    private String sideOf(String action){
    	// Action codes 0, 2 and 4 map to "Buy"; every other value, null included, maps to "Sell".
    	String result = ("0".equals(action) || "2".equals(action) || "0".equals(action) || "4".equals(action)) ? "Buy" : "Sell";
    	return result;
    }

	@Override
	protected Integer getModelId() {
		return FeedConfigurator.MARKET_ORDER_QUEUE;
	}

	public Vector getPending() {
		return pending;
	}

	@Override
	public void processMessage(String message) {

		if(!message.contains("empty"))
		{
			// Fields in segment 2 are: 0 action type, 1 board, 2 type2, 3 order id, 4 price, 5
			// balance lot, 6 time, 7 open lot, 8 investor type and 9 number. For example,
			// "N|RG|0|77|1500|10|09:00|0|D|3" yields price 1500.0 and No 3. A missing segment or
			// field, or a non-numeric value, throws.
			String message_tail[] = message.split("\\!");
			String line[] = message_tail[2].split("\\|");

			OrderRecord3 record = new OrderRecord3();
			record.setActiontype(line[0]);
			record.setBoard(line[1]);
			record.setOrderID(line[3]);
			record.setPrice(Double.parseDouble(line[4]));
			record.setBalanceLot(Double.parseDouble(line[5]));
			record.setTime(line[6]);
			record.setOpenLot(Double.parseDouble(line[7]));
			record.setInvestorType(line[8]);
			record.setNo(Integer.parseInt(line[9]));
			record.setType2(line[2]);
			notifyListeners(record);
		} else {
			notifyListeners((FeedRecord)null);
		}
	}
	

	public void applyUpdate(String message)
	{
			String message_tail[] = message.split("\\!");
			String line2[] = message_tail[1].split("\\|");
			if(line2.length>1)
			{
					// The stored number is field 9 plus one, so "4" gives No 5. The variable index
					// is later reused for the row position.
					int index = Integer.parseInt(line2[9])+1;

					OrderRecord3 record = null;

					Double price = Double.parseDouble(line2[4]);
					Double balance = Double.parseDouble(line2[5]);
					String dateandtime = line2[6].trim();
					String action = line2[2].trim();
					Double odd = Double.parseDouble(line2[7]);
					String mymark = line2[8].trim();
			        String seqno = line2[3].trim();

			        record = new OrderRecord3();
					record.setActiontype(line2[0].trim());
			        record.setBoard(line2[1].trim());
			        record.setType2(sideOf(action));
			        record.setOrderID(seqno);
			        record.setPrice(price);
			        record.setBalanceLot(balance);
			        record.setTime(dateandtime);
			        record.setOpenLot(odd);
			        record.setInvestorType(mymark);
			        record.setNo(Integer.valueOf(index));

			        // Actions 0, 1, 4 and 5 upsert the record. Actions 2 and 3 remove the row
			        // keyed by its order id, if found, and then unsubscribe that id. Other codes
			        // change nothing.
			        if (action.equals("0") || action.equals("1") || action.equals("4") || action.equals("5"))
					{
			           context.getConfigurator().getRowModel(getModelId()).upsertRow(record, false, false);
					} else if (action.equals("2") || action.equals("3"))
					{
						index = context.getConfigurator().getRowModel(getModelId()).findRowIndex(new String[]{ record.getOrderID() });
				        if(index >= 0)
				        {
							context.getConfigurator().getRowModel(getModelId()).removeRow(index);
							unsubscribe(seqno);
				        }
					}
			}
	}

}
