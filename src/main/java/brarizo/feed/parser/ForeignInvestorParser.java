/*
 * Keeps a foreign/domestic investor table up to date from feed messages and, after each message,
 * rebuilds four rows in the market summary model from it. Each message is parsed into an
 * OrderBookRecord and upserted into this worker's model. The subscription keyed by the record type
 * then takes the record's sequence number. The summary rows are rebuilt next, and listeners are
 * notified last. The batch and single-message paths run these same steps in the same order.
 */
package brarizo.feed.parser;

import com.brarizo.ux.table2.DataRow;

import brarizo.feed.core.FeedContext;
import brarizo.feed.core.SubscriptionWorker;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.MarketSummary;
import brarizo.feed.model.OrderBookRecord;
import brarizo.feed.model.SubscriptionInfo;
import brarizo.feed.model.ColumnNames2;

import java.util.List;
import java.util.Vector;

public final class ForeignInvestorParser extends SubscriptionWorker
{
	public ForeignInvestorParser(FeedContext context)
	{
        super(context, false);
        setName(getClass().getName());
    }
    
    @Override
    public void processMessages(Vector msgs)
    {
        // Both batch entry points share one loop, so every message goes through the same upsert,
        // sequence, stats and notify steps.
        processBatch(msgs);
    }
    
    @Override
    public void processBatch( Vector msgs)
    {
        if (msgs.size() > 0)
        {
            for (int i = 0; i < msgs.size(); i++)
            {
                String msg = (String)msgs.elementAt(i);
                
                log.info("tradeinv parser " + msg);
                
                OrderBookRecord rec = new OrderBookRecord(msg);

                // The upsert must come before updateForeignStats so the summary reads the row this
                // message just changed.
                context.getConfigurator().getRowModel(getModelId()).upsertRow(rec, false, false);
                ((SubscriptionInfo)(subscriptions.get(rec.getType()))).setSeqno((int)rec.getSeqno());
                // This runs once per message, not once per batch, so the summary rows are rebuilt
                // after every single upsert.
                updateForeignStats();
                
                notifyListeners(rec);
            }
        }
    }
    
    protected void updateForeignStats()
    {
    	// Both the "F" and "D" rows must exist: the percent rows divide by sums that need the
    	// domestic row.
    	OrderBookRecord foreign = (OrderBookRecord)this.context.getConfigurator().getRowModel(getModelId()).findRow(new Object[]{"F"});
    	OrderBookRecord domestic = (OrderBookRecord)this.context.getConfigurator().getRowModel(getModelId()).findRow(new Object[]{"D"});
        
    	if(foreign == null
    			|| domestic == null)
    	{
    		// Returning here happens before the lock is taken, so the finally block never unlocks
    		// a lock this call did not acquire.
    		return;
    	}
    	
        try
        {
        	// One write lock spans all four upserts, so a reader of the summary model never sees
        	// some rows refreshed and others stale; finally releases it even when a step throws.
        	this.context.getConfigurator().getRowModel(FeedConfigurator.MARKET_SUMMARY_MODEL).lockWrite();
        	
            // foreign bid
            MarketSummary rec = new MarketSummary();
            
            rec.setMarket("FOREIGNBUY");
            rec.setValue(new Double(foreign.getBidVolume().doubleValue()));
            rec.setVolume(new Double(foreign.getBidValue().doubleValue()));
            rec.setFrequency(new Double(foreign.getAskValue().doubleValue()));
            this.context.getConfigurator().getRowModel(FeedConfigurator.MARKET_SUMMARY_MODEL).upsertRow(rec, false, false);

        	// foreign ask
            MarketSummary sellRec = new MarketSummary();
            
            sellRec.setMarket("FOREIGNSELL");
            sellRec.setValue(new Double(foreign.getLastValue().doubleValue()));
            sellRec.setVolume(new Double(foreign.getAskVolume().doubleValue()));
            sellRec.setFrequency(new Double(foreign.getLastVolume().doubleValue()));
            this.context.getConfigurator().getRowModel(FeedConfigurator.MARKET_SUMMARY_MODEL).upsertRow(sellRec, false, false);

            // foreign net
            MarketSummary netRec = new MarketSummary();
            
            netRec.setMarket("FOREIGNNET");
            // Net is buy minus sell for each field, read back from the two rows just built; for
            // example a value of 500 against 200 gives 300.
            netRec.setValue(new Double(rec.getValue().doubleValue() - sellRec.getValue().doubleValue()));
            netRec.setVolume(new Double(rec.getVolume().doubleValue() - sellRec.getVolume().doubleValue()));
            netRec.setFrequency(new Double(rec.getFrequency().doubleValue() - sellRec.getFrequency().doubleValue()));
            this.context.getConfigurator().getRowModel(FeedConfigurator.MARKET_SUMMARY_MODEL).upsertRow(netRec, false, false);

            // foreign share of foreign plus domestic, in percent
            rec = new MarketSummary();
            
            rec.setMarket("FOREIGN%");
            // Each percent is foreign times 100 over foreign plus domestic; for example 30 and 70
            // give 30.0. If both are zero, the double division yields NaN rather than throwing.
            rec.setValue(new Double(foreign.getSellFrequency().doubleValue() * 100.0D / (foreign.getSellFrequency().doubleValue() + domestic.getSellFrequency().doubleValue())));
            rec.setVolume(new Double(foreign.getPlusAskValue().doubleValue() * 100.0D / (foreign.getPlusAskValue().doubleValue() + domestic.getPlusAskValue().doubleValue())));
            rec.setFrequency(new Double(foreign.getVolumeSum().doubleValue() * 100.0D / (foreign.getVolumeSum().doubleValue() + domestic.getVolumeSum().doubleValue())));
            this.context.getConfigurator().getRowModel(FeedConfigurator.MARKET_SUMMARY_MODEL).upsertRow(rec, false, false);
        }
        catch (Exception ex)
        {
            // The exception is logged and swallowed, so a failed summary update does not stop the
            // caller's batch loop.
            ex.printStackTrace();
            log.error(Utils.stackTraceToString(ex));
        }
        finally
        {
        	this.context.getConfigurator().getRowModel(FeedConfigurator.MARKET_SUMMARY_MODEL).unlockWrite();
        }
    }

    @Override
    protected Integer getModelId()
    {
    	return FeedConfigurator.TRADE_INVESTOR_MODEL;
    }

	@Override
	protected List parseRecords(DataRow row)
	{
		return ColumnNames2.createRows(row);
	}

    @Override
    public void processMessage(String message)
    {
        // This single-message path repeats the batch steps for one message, in the same order.
        OrderBookRecord rec = new OrderBookRecord(message);
        context.getConfigurator().getRowModel(getModelId()).upsertRow(rec, false, false);
        ((SubscriptionInfo)(subscriptions.get(rec.getType()))).setSeqno((int)rec.getSeqno());
        updateForeignStats();
        notifyListeners(rec);
    }
}
