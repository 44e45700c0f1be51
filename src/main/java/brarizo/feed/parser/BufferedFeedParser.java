/*
 * Feed worker that turns text lines into OrderRecord4 rows, updates the subscription's sequence
 * number from each record and passes the row to notifyListeners. Single messages, message vectors
 * and BatchListener batches all end in processRecord, one line at a time and in order. At
 * construction the KEY_5 row model is reset to batchSize blank rows. loadCache can later replace
 * those rows with ones restored from the day's session cache, and it returns the sequence number a
 * new subscription should start from.
 */
package brarizo.feed.parser;

import com.brarizo.ux.table2.DataRow;

import brarizo.feed.core.FeedContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.SubscriptionWorker;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.OrderRecord4;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.feed.model.SubscriptionInfo;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Vector;

public final class BufferedFeedParser extends SubscriptionWorker implements BatchListener {
	private BatchFlushThread loader;
	private int maxBuffer = 100;
	private int batchSize = 50;
	private boolean running2 = false;
	
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss");
	private Vector pending = new Vector();	
	
	/**
	 * Constructor
	 */
	public BufferedFeedParser(FeedContext context) {
		super(context, false);
		setPriority(Thread.NORM_PRIORITY + 1);
		setName(getClass().getName());
		
		// Pre-fills the model with batchSize (50) empty rows; clearRows runs before insertRows, so
		// constructing again does not stack a second set of placeholders.
		Vector vectorData = new Vector(batchSize);
		for (int i = 0; i < batchSize; i++) {
			OrderRecord4 row = new OrderRecord4();
			vectorData.addElement(row);
		}		
		context.getConfigurator().getRowModel(getModelId()).clearRows();
		context.getConfigurator().getRowModel(getModelId()).insertRows(vectorData);
	}		
	
	/**
	 * Membentuk key dan seqno
	 * @param key
	 * @return
	 */
	@Override
	public SubscriptionInfo createSubscription(String key) {
		// The sequence number comes from the session cache, so a new subscription resumes near
		// where the cached data ends, or at 0 when no cache can be read.
		int seqno = loadCache(key);
		return new SubscriptionInfo(key, seqno);
	}  
		
	/**
	 * @param cmds
	 */
	@Override
	public void processBatch(Vector cmds) {
		if(cmds.size() > 0) {
			// Lines are handled in order, so the subscription seqno ends at the last record's
			// value.
			for (int i = 0; i < cmds.size(); i++) {			
				processRecord((String) cmds.elementAt(i));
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
	private void processRecord(String txt) {
		if(txt != null) {			
			OrderRecord4 newRow = new OrderRecord4(txt);
			newRow.computeChange();
			((SubscriptionInfo)subscriptions.get(newRow.getType())).setSeqno((int)newRow.getSeqno());
			
			newRow.setNote(StockInfoRenderer.getIndexCodes(newRow.getActionType()));
			
			if(newRow.getActionType().contentEquals("MEDC")) {
			}			
			
			notifyListeners(newRow);
		}
	}
	
	@Override
	protected Integer getModelId() {
		return FeedConfigurator.KEY_5;
	}
	
	/**
	 * Memuat model dari file cache sesi
	 * @param id
	 * @return
	 */
	@Override
	protected int loadCache(String id) {
		int result;
		
		try {
			// Expects a compressed HashMap holding a "data" Vector of DataRow and an Integer
			// "seq". Any exception, such as a bad cast or a missing key, is swallowed and yields
			// 0, the same as a missing file.
			String filename = "data/session/" + FeedSettings.dateStamp + "-" + id + ".cache";
			log.info("load model: " + id + " from: " + filename);
			
			Object cache = Utils.readObjectFromFile(filename);
			if (cache == null) {
				return 0;
			}
			HashMap transf = (HashMap) Utils.deserializeCompressed((byte[]) cache);
			Vector data = (Vector) transf.get("data");
			// Cached rows replace the model only when there is at least one; an empty vector
			// leaves the placeholder rows in place.
			if(data.size() != 0) {
				context.getConfigurator().getRowModel(getModelId()).clearRows();
				context.getConfigurator().getRowModel(getModelId()).fireDataChanged();				
			}
			
			
			for (int i = 0; i < data.size(); i++) {
	            Object row = data.elementAt(i);
	               
	            context.getConfigurator().getRowModel(getModelId()).upsertRow((DataRow)row, false, false);
            }
			
			int seqno = (Integer)transf.get("seq");
			// Backs off by batchSize and floors at 0: seq 120 gives 70, and seq 30 gives 0.
			result = seqno - batchSize < 0 ? 0 : seqno - batchSize;
			
			return result;
		}
		catch (Exception e) {
			result = 0;
		}
		return result;
	}	
	
	/**
	 * @param batchResult
	 */
	@Override
	public void onBatch(Vector batchResult) {
		if(batchResult.size() > 0) {
			long start = System.nanoTime();
			for (int i = 0; i < batchResult.size(); i++) {
				processRecord((String)batchResult.elementAt(i));
			}
			long duration = (System.nanoTime() - start);
		}	
	}

	@Override
    public void processMessage(String msg) {
		processRecord(msg);
    }
}
