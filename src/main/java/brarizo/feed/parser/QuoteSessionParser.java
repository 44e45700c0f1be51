/*
 * Turns order-book quote messages into rows of the row model for KEY_3 and keeps per-instrument
 * side data. Messages from processMessage, processBatch and processMessages all go to
 * receiveHighLowQuote. It parses a '<'-separated header and body, builds the two price-level sides
 * with buildLevelMap, and upserts one side, a last-trade row and the other side while holding the
 * model's write lock. The same call stores high and low records in highLowModels and the raw
 * message in rawMessages, both keyed by actiontype#code, and notifies listeners. loadCache and
 * saveCache move each subscription's rows to and from a compressed per-key file.
 */
package brarizo.feed.parser;

import com.brarizo.ux.table2.DataRow;

import brarizo.feed.core.FeedContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.SubscriptionWorker;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.OrderBookColumns;
import brarizo.feed.model.StockSummary;
import brarizo.feed.model.SubscriptionInfo;
import brarizo.feed.model.TradeSummaryRecord;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

//quote ID 3
public final class QuoteSessionParser extends SubscriptionWorker {
	// quote 10
	protected NumberFormat priceFormat = FeedSettings.createNumberFormat("###0");
	/**
	 * High and low records keyed actiontype#code#lhigh or actiontype#code#llow; each new quote for
	 * an instrument replaces both entries, and getHighModel and getLowModel read them back.
	 */
	private HashMap highLowModels = new HashMap();
	/**
	 * Last raw quote message per actiontype#code, served by getInitialValue and emptied by
	 * resubscribeAll.
	 */
	private Hashtable rawMessages = new Hashtable();

    /**
     * MAX_PRIORITY minus 3 gives this thread priority 7.
     */
    public QuoteSessionParser(FeedContext ctx) {
        super(ctx, true);
        setName(getClass().getName());
        setPriority(MAX_PRIORITY - 3);
    }

	/**
	 * The key must hold a '|' followed by a part containing a '#', or the array indexing throws.
	 * For key 'A|X#Y' the file is data/session/<dateStamp>-AXY.cache; anything after a second '|'
	 * or '#' is dropped.
	 */
	@Override
	protected String getCacheFileName(String key) {
		String[] keyParts = key.split("\\|");
		String[] codeParts = keyParts[1].split("\\#");
		return "data/session/" + FeedSettings.dateStamp + "-" + keyParts[0] + codeParts[0] + codeParts[1] + ".cache";
	}
	
	//dipindah ke receiveHighLowQuote
    @Override
    public void processBatch(Vector batch) {
        // Every element must be a String; each is parsed on its own, and receiveHighLowQuote
        // catches its own failures so one bad message does not stop the rest.
        if(batch.size()>0) {
        	for(int i=0,n=batch.size();i<n;i++) {
        		receiveHighLowQuote((String)batch.elementAt(i));
        	}
        }
	}
    
    @Override
    public void processMessages(Vector batch) {
        processBatch(batch);
    }
    
	/**
	 * Levels kept per side. With 10, the receive paths give one side order values 10 down to 0 (0
	 * being its total row), the last-trade row 11 and the other side 12 to 22, which is the 2 *
	 * depth + 3 = 23 row limit loadCache accepts.
	 */
	public static Integer depth = 10;
	
	/**
	 * Parses a quote like receiveHighLowQuote but builds sides with buildBidLevels and only
	 * upserts rows: no high/low records, listener calls or raw-message storage.
	 */
	private void loadQuoteRecords(String msg)
	{
		if(msg==null)
			return;

		try 
		{
			// The write lock is released in finally, so a message that fails to parse still leaves
			// the model unlocked.
			context.getConfigurator().getRowModel(getModelId()).lockWrite();
			Vector vmsg=Utils.splitToVector(msg,"<");
			
			// The header is split on '|'; fields 4, 5 and 6 are action type, code and previous
			// price, so a header with fewer than seven fields throws.
			Vector msgheader=Utils.splitToVector(vmsg.elementAt(0).toString(),"|");
			String actiontype=msgheader.elementAt(4).toString();
			String code=msgheader.elementAt(5).toString();
			String prevPrice=msgheader.elementAt(6).toString(); //kemungkinan gag perlu
			
			//ambil ask ke-10
			String msgbody=vmsg.elementAt(1).toString();
			// The body holds five bracketed sections read in this order, each search starting
			// after the previous ']': a 'B' side, an 'O' side, last price|volume, highlighted bid
			// prices and highlighted offer prices.
			int sectionStart=msgbody.indexOf("[")+1;
			int sectionEnd=msgbody.indexOf("]",sectionStart);
			
			String askmsg=msgbody.substring(sectionStart,sectionEnd);
			Vector vask=buildBidLevels(actiontype,askmsg,prevPrice,"B", code);//add summary reversed 
			
			//ambil bid ke-10
			sectionStart=msgbody.indexOf("[",sectionEnd)+1;
			sectionEnd=msgbody.indexOf("]",sectionStart);

			askmsg=msgbody.substring(sectionStart,sectionEnd);
			Vector vbid=buildBidLevels(actiontype,askmsg,prevPrice,"O", code);//add summary reversed
			
			//ambil last price,volume
			sectionStart=msgbody.indexOf("[",sectionEnd)+1;
			sectionEnd=msgbody.indexOf("]",sectionStart);
			String lastmsg=msgbody.substring(sectionStart,sectionEnd);
			

			//ambil highlight bid berupa price
			sectionStart=msgbody.indexOf("[",sectionEnd)+1;
			sectionEnd=msgbody.indexOf("]",sectionStart);
			String highBid=msgbody.substring(sectionStart,sectionEnd);
			if(highBid==null)
				highBid="";

			//ambil highlight offer berupa price
			sectionStart=msgbody.indexOf("[",sectionEnd)+1;
			sectionEnd=msgbody.indexOf("]",sectionStart);
			String highOffer=msgbody.substring(sectionStart,sectionEnd);
			
			if(highOffer==null)
				highOffer="";

			TradeSummaryRecord model=new TradeSummaryRecord();
			
			// An empty last-trade section leaves price and volume unset on the trade row;
			// otherwise it must read 'price|volume'.
			if(!lastmsg.equals("")){
				String[] strvalue =lastmsg.split("\\|");
				model.setSecondValue(new Double(Double.parseDouble(strvalue[0])));
				model.setThirdValue(new Double(Double.parseDouble(strvalue[1])));
			}
			
			model.setActiontype(actiontype);
			model.setCode(code);
			model.setType("L");
			
	    	// Previous price comes from the stock summary when one is found, else from header
	    	// field 6 parsed with a default of 0.
	    	StockSummary ss =findSummary(actiontype, code);
			//jika di summary ada akan ditampilkan di quote
			if(ss != null){
				model.setFifthValue(ss.getPreviousPrice());
			}
			else{
				model.setFifthValue(new Double(Utils.parseDoubleOrDefault(prevPrice, 0)));
			}
			model.setFirstValue(new Double(11));
		    
			for(int i=0;i<vbid.size();i++) {
	        	TradeSummaryRecord rec=(TradeSummaryRecord)vbid.elementAt(i);
	        	// Ordering for the second section counts down: with depth 10, levels 0 to 9 get 10
	        	// to 1 and the appended total row gets 0.
	        	rec.setFirstValue(new Double(depth.intValue() - i));
	        	// A level is highlighted by copying its price into the sixth value when the
	        	// formatted price, such as '1250' for 1250.0, occurs anywhere in the highlight
	        	// text.
	        	if(highOffer.contains(priceFormat.format(rec.getSecondValue())))
	        		rec.setSixthValue(rec.getSecondValue());
	        		
	        	
	        	context.getConfigurator().getRowModel(getModelId()).upsertRow(rec, false, false);
	        }
			
			context.getConfigurator().getRowModel(getModelId()).upsertRow(model, false, false);
			
			for(int i=0;i<vask.size();i++) {
	        	TradeSummaryRecord rec=(TradeSummaryRecord)vask.elementAt(i);
	        	// Ordering values from 12 upward place the first section after the last-trade row
	        	// at 11.
	        	rec.setFirstValue(new Double(12+i));
	        	if(highBid.contains(priceFormat.format(rec.getSecondValue())))
	        		rec.setSixthValue(rec.getSecondValue());
	        	
	        	
	        	context.getConfigurator().getRowModel(getModelId()).upsertRow(rec, false, false);
	        }
		} 
		catch(Exception me) {
			me.printStackTrace();
			log.error(Utils.stackTraceToString(me));
		}
		finally {
			context.getConfigurator().getRowModel(getModelId()).unlockWrite();
		}
	}
	
	/**
	 * Only a cache holding 1 to 2 * depth + 3 rows (both sides with their total rows plus the
	 * last-trade row) is loaded into the model. It returns the stored sequence
	 * number, or 0 so the subscription restarts from the beginning.
	 */
	@Override
	protected synchronized int loadCache(String itemCode) {
		//last seq
		int seq = 0;
		
		try {
			//cache file
			String cacheFile = getCacheFileName(itemCode);
			//cache interface
			Object cache = Utils.readObjectFromFile(cacheFile);
			
			if(cache != null) {
				// The file holds a compressed HashMap written by saveCache, with 'seq' as an
				// Integer and 'data' as a Vector of DataRow.
				HashMap mapCache = (HashMap)Utils.deserializeCompressed((byte[])cache);
				//deserialize datanya
				Vector cdata = (Vector)mapCache.get("data");
				Vector valuez = new Vector(100, 5);
				for(int i=0,n=cdata.size();i<n;i++) {
					valuez.addElement((DataRow)cdata.elementAt(i));
				}
				
				if(getModelId() != null && (valuez.size() > 0 && valuez.size() <= 2 * depth.intValue() + 3)) {
					context.getConfigurator().getRowModel(getModelId()).insertRows(valuez);
					
					// seq is read after the rows are inserted; a missing or non-Integer entry
					// throws, is printed, and 0 is returned with the rows already in the model.
					seq = ((Integer)mapCache.get("seq")).intValue();
					
					log.info("load model not nnull,seqid = " + seq + ",size = " + valuez.size());
				}
				else {
					seq = 0;
					
					if(valuez.size() > 2 * depth.intValue() + 3)
					{
						log.info("delete quote file " + cacheFile);
						Utils.doNothing(cacheFile);
						
					}
					
					log.info("load model from beginning because "+valuez.size());
				}
			}
			else {
				seq = 0;
				log.info("load model null for " + cacheFile);
			}
			
			
		}
		catch(Exception me) {
			me.printStackTrace();
		}
		
		return seq;
	}
	

	/**
	 * Variant that builds both sides with buildLevelVector, so every level is kept with no padding
	 * or total row, and ordering comes from the side sizes; it also copies the last level prices
	 * into the stock summary.
	 */
	private void receiveQuote(String msg)
	{
		if(msg==null)
			return;
		
		log.info("data quote receive " + msg);

		try 
		{
			context.getConfigurator().getRowModel(getModelId()).lockWrite();
			
			Vector vmsg=Utils.splitToVector(msg,"<");
			
			
			
			Vector msgheader=Utils.splitToVector(vmsg.elementAt(0).toString(),"|");
			String actiontype=msgheader.elementAt(4).toString();
			String code=msgheader.elementAt(5).toString();
			String prevPrice=msgheader.elementAt(6).toString(); //kemungkinan gag perlu
			
			//ambil ask ke-10
			String msgbody=vmsg.elementAt(1).toString();
			int sectionStart=msgbody.indexOf("[")+1;
			int sectionEnd=msgbody.indexOf("]",sectionStart);
			
			//ask
			String askmsg=msgbody.substring(sectionStart,sectionEnd);
			Vector vask=buildLevelVector(actiontype,askmsg,prevPrice,"B", code);
			
			//ambil bid ke-10
			sectionStart=msgbody.indexOf("[",sectionEnd)+1;
			sectionEnd=msgbody.indexOf("]",sectionStart);

			//bid
			String bidmsg=msgbody.substring(sectionStart,sectionEnd);
			Vector vbid=buildLevelVector(actiontype,bidmsg,prevPrice,"O", code);
			
			//ambil last price,volume
			sectionStart=msgbody.indexOf("[",sectionEnd)+1;
			sectionEnd=msgbody.indexOf("]",sectionStart);
			String lastmsg=msgbody.substring(sectionStart,sectionEnd);
			

			//ambil highlight bid berupa price
			sectionStart=msgbody.indexOf("[",sectionEnd)+1;
			sectionEnd=msgbody.indexOf("]",sectionStart);
			String highBid=msgbody.substring(sectionStart,sectionEnd);
			if(highBid==null)
				highBid="";

			//ambil highlight offer berupa price
			sectionStart=msgbody.indexOf("[",sectionEnd)+1;
			sectionEnd=msgbody.indexOf("]",sectionStart);
			String highOffer=msgbody.substring(sectionStart,sectionEnd);
			
			if(highOffer==null)
				highOffer="";

			TradeSummaryRecord model=new TradeSummaryRecord();
			
			if(!lastmsg.equals("")){
				String[] strvalue =lastmsg.split("\\|");
				model.setSecondValue(new Double(Double.parseDouble(strvalue[0])));
				model.setThirdValue(new Double(Double.parseDouble(strvalue[1])));
			}
			
			model.setActiontype(actiontype);
			model.setCode(code);
			model.setType("L");
			
	    	StockSummary ss =findSummary(actiontype, code);
			//jika di summary ada akan ditampilkan di quote
			if(ss != null){
				model.setFifthValue(ss.getPreviousPrice());
			}
			else{
				model.setFifthValue(new Double(Utils.parseDoubleOrDefault(prevPrice, 0)));
			}
			model.setFirstValue(new Double(11));
		    
			// With 3 levels in the second section, ds is 3 and they get 3, 2, 1.
			int ds = vbid.size();
			
			for(int i=0;i<vbid.size();i++) {
	        	TradeSummaryRecord rec=(TradeSummaryRecord)vbid.elementAt(i);
	        	rec.setFirstValue(new Double(ds - i));
	        	if(highOffer.contains(priceFormat.format(rec.getSecondValue())))
	        		rec.setSixthValue(rec.getSecondValue());
	        		
	        	
	        	context.getConfigurator().getRowModel(getModelId()).upsertRow(rec, false, false);
	        }
			
			context.getConfigurator().getRowModel(getModelId()).upsertRow(model, false, false);
			
			// With 4 levels in the first section, ds is 4 and they get 4, 5, 6, 7.
			ds = vask.size();
			for(int i=0;i<vask.size();i++) {
	        	TradeSummaryRecord rec=(TradeSummaryRecord)vask.elementAt(i);
	        	rec.setFirstValue(new Double(ds+i));
	        	if(highBid.contains(priceFormat.format(rec.getSecondValue())))
	        		rec.setSixthValue(rec.getSecondValue());
	        	
	        	
	        	context.getConfigurator().getRowModel(getModelId()).upsertRow(rec, false, false);
	        }
			
			// Only when a summary exists: its offer price takes the last level of the first
			// section and its bid price the last level of the second; an empty side leaves that
			// price unchanged.
			if(ss != null){
				if(vask.size() > 0)
		    		ss.setOfferPrice(((TradeSummaryRecord)vask.get(vask.size()-1)).getSecondValue());
		    	
		    	if(vbid.size() > 0)
		    		ss.setBidPrice(((TradeSummaryRecord)vbid.get(vbid.size()-1)).getSecondValue());
			}
		} 
		catch(Exception me) {
			me.printStackTrace();
			log.error(Utils.stackTraceToString(me));
		}
		finally {
			context.getConfigurator().getRowModel(getModelId()).unlockWrite();
		}
	}
	
	/**
	 * ambil high & low & persist raw message, tidak termasuk bid/offer only
	 */
	private void receiveHighLowQuote(String msg)
	{
		if(msg==null)
			return;

		try 
		{
			// processMessage, processBatch and processMessages route here; parsing matches
			// loadQuoteRecords but uses buildLevelMap, so the unpadded level lists are also
			// available for high and low.
			context.getConfigurator().getRowModel(getModelId()).lockWrite();
			
			Vector vmsg=Utils.splitToVector(msg,"<");
			
			Vector msgheader=Utils.splitToVector(vmsg.elementAt(0).toString(),"|");
			String actiontype=msgheader.elementAt(4).toString();
			String code=msgheader.elementAt(5).toString();
			String prevPrice=msgheader.elementAt(6).toString(); //kemungkinan gag perlu
			
			//ambil ask ke-10
			String msgbody=vmsg.elementAt(1).toString();
			int sectionStart=msgbody.indexOf("[")+1;
			int sectionEnd=msgbody.indexOf("]",sectionStart);
			
			// Key '10' holds the padded display side plus its total row and 'all' every parsed
			// level; buildLevelMap sets both keys on each call.
			HashMap hmask=buildLevelMap(actiontype,msgbody.substring(sectionStart,sectionEnd),prevPrice,"B", code);
			Vector vask=(Vector)hmask.get("10");//add summary reversed 
			
			//ambil bid ke-10
			sectionStart=msgbody.indexOf("[",sectionEnd)+1;
			sectionEnd=msgbody.indexOf("]",sectionStart);

			HashMap hmbid=buildLevelMap(actiontype,msgbody.substring(sectionStart,sectionEnd),prevPrice,"O", code);
			Vector vbid=(Vector)hmbid.get("10");//add summary reversed
			
			//ambil last price,volume
			sectionStart=msgbody.indexOf("[",sectionEnd)+1;
			sectionEnd=msgbody.indexOf("]",sectionStart);
			String lastmsg=msgbody.substring(sectionStart,sectionEnd);
			

			//ambil highlight bid berupa price
			sectionStart=msgbody.indexOf("[",sectionEnd)+1;
			sectionEnd=msgbody.indexOf("]",sectionStart);
			String highBid=msgbody.substring(sectionStart,sectionEnd);
			if(highBid==null)
				highBid="";

			//ambil highlight offer berupa price
			sectionStart=msgbody.indexOf("[",sectionEnd)+1;
			sectionEnd=msgbody.indexOf("]",sectionStart);
			String highOffer=msgbody.substring(sectionStart,sectionEnd);
			
			if(highOffer==null)
				highOffer="";

			if(SummaryParser2.isTracked(actiontype)){
			}

			TradeSummaryRecord model=new TradeSummaryRecord();
			
			if(!lastmsg.equals("")){
				String[] strvalue =lastmsg.split("\\|");
				model.setSecondValue(new Double(Double.parseDouble(strvalue[0])));
				model.setThirdValue(new Double(Double.parseDouble(strvalue[1])));
			}
			
			model.setActiontype(actiontype);
			model.setCode(code);
			model.setType("L");
			
	    	StockSummary ss =findSummary(actiontype, code);
			//jika di summary ada akan ditampilkan di quote
			if(ss != null){
				model.setFifthValue(ss.getPreviousPrice());
			}
			else{
				model.setFifthValue(new Double(Utils.parseDoubleOrDefault(prevPrice, 0)));
			}
			model.setFirstValue(new Double(11));
		    
			for(int i=0;i<vbid.size();i++) {
	        	TradeSummaryRecord rec=(TradeSummaryRecord)vbid.elementAt(i);
	        	// Same 10-down-to-0 ordering as in loadQuoteRecords.
	        	rec.setFirstValue(new Double(depth.intValue() - i));
	        	if(highOffer.contains(priceFormat.format(rec.getSecondValue())))
	        		rec.setSixthValue(rec.getSecondValue());
	        		
	        	
	        	context.getConfigurator().getRowModel(getModelId()).upsertRow(rec, false, false);
	        }
			
			context.getConfigurator().getRowModel(getModelId()).upsertRow(model, false, false);
			
			for(int i=0;i<vask.size();i++) {
	        	TradeSummaryRecord rec=(TradeSummaryRecord)vask.elementAt(i);
	        	rec.setFirstValue(new Double(12+i));
	        	if(highBid.contains(priceFormat.format(rec.getSecondValue())))
	        		rec.setSixthValue(rec.getSecondValue());
	        	
	        	
	        	context.getConfigurator().getRowModel(getModelId()).upsertRow(rec, false, false);
	        }
			
			//update high low
			Vector vask_all=(Vector)hmask.get("all");
			Vector vbid_all=(Vector)hmbid.get("all");
			
			// Low is the price of the last level in the first section's full list and high that of
			// the last level in the second's; a side with no levels yields 0. For a first section
			// '100|5|1>99|3|2' the low is 99.
			double highvalue = 0D, lowvalue=0D;
			if(vask_all.size() > 0)
	    		lowvalue = ((TradeSummaryRecord)vask_all.get(vask_all.size()-1)).getSecondValue();
			
			if(vbid_all.size() > 0)
	    		highvalue = ((TradeSummaryRecord)vbid_all.get(vbid_all.size()-1)).getSecondValue();
			
	    	//set high and low
			TradeSummaryRecord harec=new TradeSummaryRecord();
			harec.setActiontype(actiontype);
			harec.setCode(code);
			harec.setType("lhigh");
			harec.setSecondValue(Double.valueOf(highvalue));
			
			TradeSummaryRecord larec=new TradeSummaryRecord();
			larec.setActiontype(actiontype);
			larec.setCode(code);
			larec.setType("llow");
			larec.setSecondValue(Double.valueOf(lowvalue));
			
			highLowModels.put(harec.getActiontype() +"#"+harec.getCode() + "#lhigh", harec);
			highLowModels.put(larec.getActiontype() +"#"+larec.getCode() + "#llow", larec);
			
    		// Listeners receive the high and low records first; then notifyKeyed is called with
    		// actiontype#code and the raw message, which is stored for getInitialValue.
    		notifyListeners(harec);
    		notifyListeners(larec);
    		
    		//keyed update
    		notifyKeyed(actiontype+"#"+code, msg);
    		
    		//persist raw message
    		rawMessages.put(actiontype+"#"+code, msg);
    		
		} 
		catch(Exception me) {
			me.printStackTrace();
			log.error(Utils.stackTraceToString(me));
		}
		finally {
			context.getConfigurator().getRowModel(getModelId()).unlockWrite();
		}
	}
	
	/**
	 * Returns null until a quote for this action type and code has been received; getHighModel
	 * behaves the same way for the high record.
	 */
	public TradeSummaryRecord getLowModel(String actiontype, String scode) {
		
		return (TradeSummaryRecord) highLowModels.get(actiontype+"#"+scode + "#llow");
		
	}

	public TradeSummaryRecord getHighModel(String actiontype, String scode) {
		
		return (TradeSummaryRecord) highLowModels.get(actiontype+"#"+scode + "#lhigh");
		
	}
	
	/**
	 * untuk ambil raw message, bukan high and low
	 */
	@Override
	public String getInitialValue(String key) {
		
		// The key is actiontype#code; the result is null when no message for it has arrived since
		// the last resubscribeAll.
		return (String)rawMessages.get(key);
	}
	
	/**
	 * Parses '>'-separated 'price|vol|noba' levels, skipping blank ones. For three levels, '10'
	 * gets those 3, then 7 blank rows, then a total row whose volume is the sum of the 3, while
	 * 'all' gets just the 3. For 12 levels, '10' keeps the first 10 and sums only their volume,
	 * while 'all' keeps all 12.
	 */
	private HashMap buildLevelMap(String actiontype,String ask,String prev,String type,String stockcode)
	{	HashMap hm = new HashMap();
	
		Vector allv=new Vector(11);
		Vector v=new Vector(11);
		double totalvol=0;
		
    	StockSummary ss =findSummary(actiontype, stockcode);
		Vector vask=Utils.splitToVector(ask,">");		

		for(int i=0;i<vask.size();i++) {
        	String onelvl=(String)vask.elementAt(i);
        	if(onelvl.trim().length()>0) {
	        	TradeSummaryRecord rec=new TradeSummaryRecord();
	        	
		    	String[] field = onelvl.split("\\|");//0=price,1=vol,2=noba
		    	
		    	rec.setSecondValue(new Double(Double.parseDouble(field[0])));
		    	rec.setThirdValue(new Double(Double.parseDouble(field[1])));
		    	rec.setFourthValue(new Double(Double.parseDouble(field[2])));
		    	rec.setActiontype(actiontype);
		    	rec.setCode(stockcode);
		    	
		    	//jika di summary ada akan ditampilkan di quote
				if(ss != null){
					rec.setFifthValue(ss.getPreviousPrice());
				}
				else{
					rec.setFifthValue(new Double(Utils.parseDoubleOrDefault(prev, 0)));
				}
				
		    	rec.setName(type);
		    	
				// Levels beyond depth still go into allv, so high and low see the whole side.
				if(v.size()<depth.intValue()) {
		        	totalvol+=rec.getThirdValue();
		        	v.addElement(rec);
		        }
		        
		        allv.add(rec);
        	}
        	
        }					
		
		// Blank rows carry only identity, previous price and side name, so the '10' list always
		// has exactly depth level rows before the total.
		int dif = depth.intValue()-v.size();
		for(int i = 0; i < dif;i++)
		{
			TradeSummaryRecord rec=new TradeSummaryRecord();
			rec.setActiontype(actiontype);
	    	rec.setCode(stockcode);
	    	
	    	//jika di summary ada akan ditampilkan di quote
			if(ss != null){
				rec.setFifthValue(ss.getPreviousPrice());
			}
			else{
				rec.setFifthValue(new Double(Utils.parseDoubleOrDefault(prev, 0)));
			}
			
			rec.setName(type);
			
			v.addElement(rec);
		}
		//TOTAL INFO 
    	TradeSummaryRecord rec=new TradeSummaryRecord();
    	rec.setActiontype(actiontype);
    	rec.setCode(stockcode);
    	//jika di summary ada akan ditampilkan di quote
		if(ss != null){
			rec.setFifthValue(ss.getPreviousPrice());
		}
		else{
			rec.setFifthValue(new Double(Utils.parseDoubleOrDefault(prev, 0)));
		}
		
    	// Total row: price 0 and the summed volume of the kept levels.
    	rec.setSecondValue(new Double(0));//price
    	rec.setThirdValue(new Double(totalvol));//vol
    	rec.setName(type);
        v.addElement(rec); 
        
        hm.put("10",v);
        hm.put("all",allv);
        
		return hm;
	}
	
    /**
     * Builds the same padded depth-plus-total list as buildLevelMap's '10' entry, but parsing
     * stops once depth levels are collected, so later levels are never parsed.
     */
    private Vector buildBidLevels(String actiontype,String ask,String prev,String type,String stockcode) {
    	Vector v=new Vector(11);
    	double totalvol=0;
    	
    	StockSummary ss =findSummary(actiontype, stockcode);
    	
        Vector vask=Utils.splitToVector(ask,">");
        
        //sparator ">"
        for(int i=0;i<vask.size();i++) {
        	String onelvl=(String)vask.elementAt(i);
        	if(onelvl.trim().length()>0) {
	        	TradeSummaryRecord rec=new TradeSummaryRecord();
	        	
		    	String[] field = onelvl.split("\\|");//0=price,1=vol,2=noba
	        	rec.setSecondValue(new Double(Double.parseDouble(field[0])));
	        	
	        	rec.setThirdValue(new Double(Double.parseDouble(field[1])));
	        	rec.setFourthValue(new Double(Double.parseDouble(field[2])));
	        	rec.setActiontype(actiontype);
		    	rec.setCode(stockcode);
		    	//jika di summary ada akan ditampilkan di quote
				if(ss != null){
					rec.setFifthValue(ss.getPreviousPrice());
				}
				else{
					rec.setFifthValue(new Double(Utils.parseDoubleOrDefault(prev, 0)));
				}
				
				rec.setName(type);
	        	totalvol+=rec.getThirdValue();
	        	v.addElement(rec);
        	}
            
	        // Checked after every element, including blank ones, so the scan ends as soon as the
	        // side is full.
	        if(v.size()==depth.intValue()) {
	        	break;
	        }
        }
        //buat slot kosong
        
        int dif = depth.intValue()-v.size();
		for(int i = 0; i < dif;i++)
		{
			TradeSummaryRecord rec=new TradeSummaryRecord();
			rec.setActiontype(actiontype);
	    	rec.setCode(stockcode);
	    	//jika di summary ada akan ditampilkan di quote
			if(ss != null){
				rec.setFifthValue(ss.getPreviousPrice());
			}
			else{
				rec.setFifthValue(new Double(Utils.parseDoubleOrDefault(prev, 0)));
			}
			rec.setName(type);
			
			v.addElement(rec);
		}
        
        //TOTAL INFO
    	TradeSummaryRecord rec=new TradeSummaryRecord();
    	rec.setActiontype(actiontype);
    	rec.setCode(stockcode);
    	//jika di summary ada akan ditampilkan di quote
		if(ss != null){
			rec.setFifthValue(ss.getPreviousPrice());
		}
		else{
			rec.setFifthValue(new Double(Utils.parseDoubleOrDefault(prev, 0)));
		}
		
    	rec.setSecondValue(new Double(0));//price
    	rec.setThirdValue(new Double(totalvol));//vol
    	rec.setName(type);
        v.addElement(rec);
        
        return v;
    }

    /**
     * melakukan build tanpa paddin/kosongan, ambil semua level
     */
private Vector buildLevelVector(String actiontype,String ask,String prev,String type,String stockcode)
    {
    	// Keeps every non-blank level in input order with no padding and no total row; an empty
    	// section gives an empty Vector.
    	Vector v=new Vector(11);
    	double totalvol=0;
    	
    	StockSummary ss =findSummary(actiontype, stockcode);
    	
        Vector vask=Utils.splitToVector(ask,">");
        //sparator ">"
        for(int i=0;i<vask.size();i++) {
        	String onelvl=(String)vask.elementAt(i);
        	if(onelvl.trim().length()>0) {
	        	TradeSummaryRecord rec=new TradeSummaryRecord();
	        	
		    	String[] field = onelvl.split("\\|");//0=price,1=vol,2=noba
	        	rec.setSecondValue(new Double(Double.parseDouble(field[0])));
	        	
	        	rec.setThirdValue(new Double(Double.parseDouble(field[1])));
	        	rec.setFourthValue(new Double(Double.parseDouble(field[2])));
	        	rec.setActiontype(actiontype);
		    	rec.setCode(stockcode);
		    	//jika di summary ada akan ditampilkan di quote
				if(ss != null){
					rec.setFifthValue(ss.getPreviousPrice());
				}
				else{
					rec.setFifthValue(new Double(Utils.parseDoubleOrDefault(prev, 0)));
				}
				
				rec.setName(type);
	        	totalvol+=rec.getThirdValue();
	        	v.addElement(rec);
        	}
        }
        
        return v;
    }

	@Override
	protected Integer getModelId() {
		
		return FeedConfigurator.KEY_3;
	}

	@Override
	protected List parseRecords(DataRow msg) {
		
        return OrderBookColumns.createRows(msg);
	}

	@Override
	protected boolean useCache() {
		
		return true;
	}

	@Override
	protected void saveCache(SubscriptionInfo listener) {
		//cache file
		String cacheFile = getCacheFileName(listener.getKey());
		//untuk cache
		Vector record = new Vector(50, 10);
		//simpan ke cache file
		Vector data = null;
		// Nothing is written when no model is configured. The saved map holds 'seq', the listener
		// key under 'msg' and the rows under 'data', the layout loadCache reads back.
		if(getModelId() != null) {
			data = getModelData(listener);
			for(int i=0,n=data.size();i<n;i++)
				record.addElement(data.elementAt(i));
			
			//simpan cache
			HashMap mapCache = new HashMap(2);
			// The stored seq is the listener's current sequence number, which loadCache later
			// returns to resume from.
			mapCache.put("seq", new Integer(listener.getSeqno()));
			mapCache.put("msg", listener.getKey());
			mapCache.put("data", record);
			Utils.writeObjectToFile(cacheFile, Utils.serializeCompressed(mapCache));
		}
	}

	@Override
	protected Vector getModelData(SubscriptionInfo p) {
		// Copies, under the write lock, the rows whose actiontype#code ends the subscription key;
		// for key 'Q|AB#CD', a row with action type AB and code CD qualifies. Failures are logged
		// and the rows gathered so far are returned.
		Vector data = new Vector(depth.intValue());
		TradeSummaryRecord rec=null;
        int size;
		log.info("getDataVector");
			
		try
		{
			context.getConfigurator().getRowModel(getModelId()).lockWrite();
			
	        size = context.getConfigurator().getRowModel(getModelId()).getRowCount();
	        
	        for(int i=0;i<size;i++)
	        {
	        	rec=(TradeSummaryRecord)context.getConfigurator().getRowModel(getModelId()).getRow(i);
	        	if(p.getKey().endsWith(rec.getActiontype() +"#"+rec.getCode()))
	        		data.addElement(rec);
	        }
	        
			
	        
		}
		catch(Exception me) {
			me.printStackTrace();
			log.error(Utils.stackTraceToString(me));
		}
		finally {
			context.getConfigurator().getRowModel(getModelId()).unlockWrite();
		}
		log.info("getDataVector done ");

		return data;
	}
	
	@Override
	public void onRelease(SubscriptionInfo p) {
		log.info("removeModel "+p);

		try
		{
			context.getConfigurator().getRowModel(getModelId()).lockWrite();

	        // Removes this subscription's rows with the same ends-with match as getModelData. size
	        // is read once, so each original row is checked exactly once: rows [match, keep,
	        // match] remove index 0, keep the new row 0 (i becomes 1), then remove index 1,
	        // leaving [keep].
	        int size = context.getConfigurator().getRowModel(getModelId()).getRowCount();
	        TradeSummaryRecord rec;
	        int i=0;
	        // removed rows shift the rest down, so the index only advances on kept rows
	        for(int n=0;n<size;n++)
	        {
	        	rec = (TradeSummaryRecord)context.getConfigurator().getRowModel(getModelId()).getRow(i);
	        	if(p.getKey().endsWith(rec.getActiontype() +"#"+rec.getCode())) 
	        		context.getConfigurator().getRowModel(getModelId()).removeRow(i);
	         	else
	         		i++;
	        }
		}
		catch(Exception me) {
			me.printStackTrace();
			log.error(Utils.stackTraceToString(me));
		}
		finally {
			context.getConfigurator().getRowModel(getModelId()).unlockWrite();
		}
		
		log.info("remove model done "+p);
	}
	
	public StockSummary findSummary(String actiontype, String stockcode){
    	// The queue registered under TYPE_5 must be a SummaryParser2; its lookup takes the code
    	// first and the action type second.
    	return ((SummaryParser2)context.getFeedManager().getQueue(FeedManager.TYPE_5)).findSummaryReversed(stockcode,actiontype);
    }
	
	@Override
	public void resubscribeAll() {
		// Clearing first means getInitialValue returns null for every key until fresh messages
		// arrive after the resubscription.
		rawMessages.clear();
		
		super.resubscribeAll();
	}

	@Override
	public void processMessage(String msg) {
		// Single messages take the same path as batches.
		receiveHighLowQuote(msg);
	}
	//end quote 10
}
