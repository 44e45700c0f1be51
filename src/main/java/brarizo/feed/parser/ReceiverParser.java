/*
 * Parses receiver-queue order messages into OrderRecord3 objects and keeps the RECEIVER_QUEUE row
 * model in queue order. A raw buffer enters through processBatch(String), which splits it on '>'
 * and passes the pieces through processBatch(Vector) to processMessage; that path only notifies
 * listeners. applyUpdate parses the same layout, then appends, replaces or removes rows. After a
 * removal it renumbers the remaining rows, and it then fires a data-changed event and notifies
 * listeners. subscribe and unsubscribe send "queue-receiver" commands through the context's status
 * listener.
 */
package brarizo.feed.parser;

import brarizo.feed.core.FeedContext;
import brarizo.feed.core.SubscriptionWorker;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.OrderRecord3;

import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReceiverParser extends SubscriptionWorker {

    private Logger logger = LoggerFactory.getLogger(this.getClass());

	private String label = "kuning";
	
	private int counter = 0;
	
	private String lastId = "";

	public ReceiverParser(FeedContext context) {
		super(context, false);
	}

	@Override
	public void processBatch(Vector set) {
		logger.info("data queue "+set.size()+":"+set.toString());
    	// Each element must be a String; one that throws is printed and the loop moves on.
    	for (int x=0; x < set.size(); x++){
			String line = (String) set.elementAt(x);
			try {
				this.processMessage(line);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
    
    private String sideOf(String action){
    	String result = ("0".equals(action) || "2".equals(action) || "0".equals(action) || "4".equals(action)) ? "Buy" : "Sell";
    	return result;
    }
    
    /**
     * Rewrites every row so that No is its 1-based position and queue lot is the truncated sum of
     * the balance lots of the rows above it. For example, balances 10, 5.7 and 3 give No 1, 2, 3
     * and queue lots 0, 10, 15. The local counter hides the field of the same name.
     */
    private void renumber(){//fix the queue lot
    	int size = context.getConfigurator().getRowModel(getModelId()).getRowCount();
    	int counter = 0;
    	for (int i=0; i < size; i++){
    		OrderRecord3 r = (OrderRecord3)context.getConfigurator().getRowModel(getModelId()).getRow(i);
    		r.setNo(new Integer(i+1));
    		r.setQueueLot(Integer.valueOf(counter));
    		counter = counter +  new Double(r.getBalanceLot()).intValue();
    	}
		// A single change event is fired after the loop rather than one per row.
		context.getConfigurator().getRowModel(getModelId()).fireDataChanged();
    }

    @Override
    public void subscribe(String aliases) {

		StringBuffer sb = new StringBuffer();
		// Aliases "A,B" produce "queue-receiver|sub|A,B".
		sb.append("queue-receiver|sub|").append(aliases);
		logger.info("sub "+sb.toString());
		context.getStatusListener().onStatus(sb.toString());

	}
	
	@Override
	public void unsubscribe(String sline) {
		StringBuffer sb = new StringBuffer();
		sb.append("queue-receiver|unsub|").append(sline);
		logger.info("unsub "+sb.toString());
		context.getStatusListener().onError(sb.toString());		
    }

	@Override
	protected Integer getModelId() {
		return FeedConfigurator.RECEIVER_QUEUE;
	}

	/**
	 * Splits a '>'-separated buffer and processes each non-empty message.
	 */
    public void processBatch(String sbuffer)
    {
		// "m1>m2>>m3" gives m1, m2 and m3; the empty piece between the two '>' is dropped.
		String[] message = sbuffer.split(">");
		java.util.Vector set = new Vector();
		for(int i=0; i<message.length;i++)
		{
			if(!message[i].isEmpty()) set.add(message[i]);
		}
		this.processBatch(set);
	}
    
	@Override
	public void processMessage(String message) {
		// Segment 1 after '!' holds: 0 action type, 1 board, 2 action, 3 a numeric id that must
		// parse but is not kept, 4 order id, 5 price, 6 balance lot, 7 time, 8 open lot and 9
		// investor type. The raw action goes into type2, No is left unset, and the model is not
		// changed here.
		String message_tail[] = message.split("\\!");
		String line[] = message_tail[1].split("\\|");
		if (line.length > 0){

			Integer qid = Integer.parseInt(line[3]);
	        Double price = Double.parseDouble(line[5]);
	        Double balance = Double.parseDouble(line[6]);
	        String datetime = line[7].trim();
	        String action = line[2].trim();
	        Double odd = Double.parseDouble(line[8]);
	        String mymark = line[9].trim();
			OrderRecord3 record = new OrderRecord3();
	        record.setActiontype(line[0].trim());
	        record.setBoard(line[1].trim());
	        record.setType2(action);
	        record.setOrderID(line[4].trim());
	        record.setPrice(price);
	        record.setBalanceLot(balance);
	        record.setTime(datetime);
	        record.setOpenLot(odd);
	        record.setInvestorType(mymark);
			notifyListeners(record);
		}
	}
	
	public void applyUpdate(String message)
	{
		// The field layout is the same as in processMessage.
		String line[] = message.split("\\!");
		String sline[] = line[1].split("\\|");
		
		if (sline.length > 0){
	        Integer qid = Integer.parseInt(sline[3]);
	        Double price = Double.parseDouble(sline[5]);
	        Double balance = Double.parseDouble(sline[6]);
	        String datetime = sline[7].trim();
	        String action = sline[2].trim();
	        Double odd = Double.parseDouble(sline[8]);
	        String mymark = sline[9].trim();
			OrderRecord3 record = new OrderRecord3();
	        record.setActiontype(sline[0].trim());
	        record.setBoard(sline[1].trim());
	        record.setType2(action);
	        record.setOrderID(sline[4].trim());
	        record.setPrice(price);
	        record.setBalanceLot(balance);
	        record.setTime(datetime);
	        record.setOpenLot(odd);
	        record.setInvestorType(mymark);
	        
                    // actions 0 and 1 append at the end, 4 and 5 keep the number of an existing entry
                    if (action.equals("0") || action.equals("1") || action.equals("4") || action.equals("5"))
					{
                    	if(action.equals("0") || action.equals("1"))
                    	{
                    		// With 4 rows in the model, the new record gets No 5.
                    		record.setNo(Integer.valueOf(context.getConfigurator().getRowModel(getModelId()).getRowCount() + 1));
                    	}
                        else
                        {
                        	// A replaced order keeps the number of the row with the same order id,
                        	// or gets 1 when no such row exists.
                        	OrderRecord3 existing = (OrderRecord3)context.getConfigurator().getRowModel(getModelId()).findRow(new String[]{ record.getOrderID() });
                        	if (existing != null)
                        	{
                        		record.setNo(existing.getNo());
                        	}
                        	else
                        	{
                        		record.setNo(Integer.valueOf(1));
                        	}
                        }
			        	context.getConfigurator().getRowModel(getModelId()).upsertRow(record, false, false);
					} else if (action.equals("2") || action.equals("3"))
					{
						// A removal renumbers the remaining rows so that numbers and queue lots
						// stay contiguous; an order id not in the model leaves the model
						// unchanged.
						int index = context.getConfigurator().getRowModel(getModelId()).findRowIndex(new String[]{ record.getOrderID() });
				        if(index >= 0)
				        {
							context.getConfigurator().getRowModel(getModelId()).removeRow(index);
							renumber();
				        }
					}
					logger.info("action " + action + "|" + record.getStock() + "|" + record.getBoard() + "|" + record.getPrice() + "|" + record.getOrderID() + "|" + record.getBalanceLot() + "|" + record.getNo());
					// The change event and the listener call run for every action code, including
					// codes that changed no row.
					context.getConfigurator().getRowModel(getModelId()).fireDataChanged();
					logger.info("size of data "+context.getConfigurator().getRowModel(getModelId()).getRowCount());
					notifyListeners(record);

		}
	}

}
