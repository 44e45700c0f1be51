/*
 * Receives trade history lines and keeps rows in the TRADE row model, updating the seqno of the
 * matching "type|action" subscription. Batches keep lines whose getQuantity is "RG" or "TN" and
 * upsert them under one write lock without notifying listeners. Single messages keep only "RG",
 * and each is upserted and passed to notifyListeners under its own lock. For caching, getModelData
 * selects the rows of one key, and saveCache writes them with the seqno to that key's session
 * file.
 */
package brarizo.feed.parser;

import com.brarizo.ux.table2.DataRow;

import brarizo.feed.core.FeedContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.SubscriptionWorker;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.OrderRecord4;
import brarizo.feed.model.SubscriptionInfo;
import brarizo.feed.model.TradeColumns2;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Worker for the trade history feed. Rows go into the shared sync model under TRADE, and
 * subscriptions are keyed as "type|action", with one cache file per key.
 */
public final class TradeHistoryParser extends SubscriptionWorker {
	
	/**
	 * Constructor
	 */
	public TradeHistoryParser(FeedContext context) {
		super(context, false);		
		setName(getClass().getName());
	}
	
	/**
	 * Membentuk subscription dengan seqno dari cache
	 * @param key
	 * @return
	 */
	@Override
	public SubscriptionInfo createSubscription(String key) {
		// The starting seqno comes from the inherited loadCache for this key.
		int seqno = loadCache(key);
		return new SubscriptionInfo(key, seqno);
	}  
	
	@Override
	protected boolean sendRequest(SubscriptionInfo sub) {
		return super.sendRequest(sub);
    }

	@Override
	public void processBatch(Vector cmds) {
		if(cmds.size() > 0) {
			try {
				// One write lock covers the whole batch; the finally block releases it even if the
				// loop fails.
				context.getConfigurator().getRowModel(getModelId()).lockWrite();
				
				Vector data = new Vector();
				for (int i = 0; i < cmds.size(); i++) {			
					try {
						String line = (String) cmds.elementAt(i);
						
						OrderRecord4 rec = new OrderRecord4(line);
						// Only "RG" and "TN" values pass; other lines are dropped without error.
						if(rec.getQuantity().equals("RG") || rec.getQuantity().equals("TN")) {
							rec.computeChange();
							data.add(rec);
							
							// A record with no subscription under "type|action" still goes into
							// the model; only the seqno update is skipped.
							if((SubscriptionInfo)subscriptions.get(rec.getType() + "|" + rec.getActionType()) != null) 
								((SubscriptionInfo)subscriptions.get(rec.getType() + "|" + rec.getActionType())).setSeqno((int)rec.getSeqno());
							
							context.getConfigurator().getRowModel(getModelId()).upsertRow(rec, false, false);
						}
					}
					catch (Exception e) {
						// An exception on one line skips only that line; the rest of the batch is
						// still processed.
						e.printStackTrace();
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			finally {
				context.getConfigurator().getRowModel(getModelId()).unlockWrite();
			}
			
			
		}
    }
	
	/**
	 * @param cmds
	 */
	@Override
	public void processMessages(Vector cmds) {
		processBatch(cmds);
	}
	
	/**
	 * Membentuk record ke dalam model
	 * @param txt
	 */
	private void applyRecord(String txt) {
		if(txt != null) {
			try {			
				context.getConfigurator().getRowModel(getModelId()).lockWrite();
				
				OrderRecord4 newRow = new OrderRecord4(txt);
				
				// Single-message path: only "RG" is accepted, not "TN", and notifyListeners is
				// called while the write lock is still held.
				if(newRow.getQuantity().equals("RG")) {
					newRow.computeChange();
					if((SubscriptionInfo)subscriptions.get(newRow.getType() + "|" + newRow.getActionType()) != null) 
						((SubscriptionInfo)subscriptions.get(newRow.getType() + "|" + newRow.getActionType())).setSeqno((int)newRow.getSeqno());
					
					context.getConfigurator().getRowModel(getModelId()).upsertRow(newRow, false, false);
					
					notifyListeners(newRow);
				}
				
				
				
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			finally {
				context.getConfigurator().getRowModel(getModelId()).unlockWrite();
			}
		}
	}	
		
	@Override
	protected String getCacheFileName(String key) {
		// Joins both key parts without the separator, so key "A|B" maps to
		// data/session/<dateStamp>-AB.cache. The key must contain "|", or msg[1] throws.
		String[] msg = key.split("\\|");
		return "data/session/" + FeedSettings.dateStamp + "-" + msg[0] + msg[1] +".cache";
	}
	
	@Override
	protected Integer getModelId() {
		return FeedConfigurator.TRADE;
	}
	
	@Override
	protected List parseRecords(DataRow contentDict) {
		return TradeColumns2.createRows(contentDict);
	}
	
	@Override
	protected boolean useCache() {
		return true;
	}	
	
	@Override
	protected Vector getModelData(SubscriptionInfo cache) {
		// numRefreshRows is only the initial capacity; the vector grows to hold every matching
		// row.
		int numRefreshRows = 10;
		Vector vectorData = new Vector(numRefreshRows);
		try {			
			context.getConfigurator().getRowModel(getModelId()).lockWrite();
			int size = context.getConfigurator().getRowModel(getModelId()).getRowCount();
			
			// Second part of the key, used only in the log line.
			String msg = cache.getKey().split("\\|")[1];

			log.info("getDataVector " + cache.getKey() + " size " + size + " " + msg);
			
			OrderRecord4 row;		
			// Full scan of the model under the write lock, keeping rows whose "type|action" equals
			// the subscription key. On an exception, the rows collected so far are returned.
			for (int i = 0; i < size; i++) {
				row = (OrderRecord4)context.getConfigurator().getRowModel(getModelId()).getRow(i);
				
				if ((row.getType() + "|" + row.getActionType()).equals(cache.getKey())) {
					vectorData.addElement(row);
					
				}
			}
			log.info("size " + vectorData.size());
		}
		catch (Exception e) {
			e.printStackTrace();
			
			log.error(Utils.stackTraceToString(e));
		}
		finally {
			context.getConfigurator().getRowModel(getModelId()).unlockWrite();
		}
		
		return vectorData;
	}
	
	@Override
	public void onRelease(SubscriptionInfo sub) {
		try {			
			log.info("trying to remove " + sub.getKey());
			context.getConfigurator().getRowModel(getModelId()).lockWrite();
			// Clears every row of the TRADE model, not only the rows of the released key.
			context.getConfigurator().getRowModel(getModelId()).clearRows();			
			log.info("remove for trade history " + sub.getKey());
			
		}
		catch (Exception e) {
			e.printStackTrace();
			
			log.error(Utils.stackTraceToString(e));
		}
		finally {
			context.getConfigurator().getRowModel(getModelId()).unlockWrite();
		}
		log.info("size current " + context.getConfigurator().getRowModel(getModelId()).getRowCount());
	}
	
	@Override
	protected void saveCache(SubscriptionInfo sub) {
		String filename = getCacheFileName(sub.getKey());
		
		Vector slice = new Vector(50, 10);		
		if (getModelId () != null) {
			Vector sd = getModelData(sub);
			for (int i = 0; i < sd.size(); i++) {
				slice.addElement(sd.elementAt(i));
			}
			
			HashMap transf = new HashMap(2);
			// The keys "seq" and "data" are the ones BufferedFeedParser.loadCache reads; "msg"
			// stores the subscription key.
			transf.put("seq", new Integer(sub.getSeqno()));
			transf.put("msg", sub.getKey());
			transf.put("data", slice);
			// The log records whether writeObjectToFile reported success; a failed write is not
			// retried.
			boolean isresult = Utils.writeObjectToFile(filename, Utils.serializeCompressed(transf));
			log.info("save model " + filename + " " + sub.getSeqno() + " " + slice.size() + " key " + sub.getKey() + " isresult = " + isresult);
		}
		
	}
	
	@Override
	public void processMessage(String txt) {
		applyRecord(txt);
	}
}
