/*
 * Applies pushed market-summary lines to the PRICE_MODEL store, with one subscription per type,
 * action type and stock, and keeps each subscription's rows in its own session cache file.
 * Incoming lines from processMessage or processMessages all end in processBatch. It parses each
 * line, clears the store on the -99 reset marker, scales the value, upserts the record, records
 * its sequence number on the matching subscription and notifies listeners. getModelData and
 * onRelease pick a subscription's rows by matching the end of its key against action type and
 * stock, under the store's write lock, and saveCache writes what getModelData returns.
 */
package brarizo.feed.parser;

import com.brarizo.ux.table2.DataRow;

import brarizo.feed.core.FeedContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.SubscriptionWorker;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.MarketSummaryRecord;
import brarizo.feed.model.SubscriptionInfo;
import brarizo.feed.model.TableColumnConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TpParser extends SubscriptionWorker
{
    private Logger logger = LoggerFactory.getLogger(getClass());
    
	public TpParser(FeedContext context)
	{
        super(context, false);
        setName(getClass().getName());
    }
    
    @Override
    protected String getCacheFileName(String subsmsg)
    {
        // The key splits as type|code and the code as first#second, so a key such as T|X#Y gives
        // data/session/<dateStamp>-TXY.cache; a key lacking either separator throws
        // ArrayIndexOutOfBoundsException.
        String[] keyParts = subsmsg.split("\\|");
        String[] codeParts = keyParts[1].split("\\#");
        
        return "data/session/" + FeedSettings.dateStamp + "-" + keyParts[0] + codeParts[0]	+ codeParts[1] + ".cache";
    }

    @Override
    public void processMessages(Vector msgs)
    {
        processBatch(msgs);
    }
    
    @Override
    public void processBatch( Vector msgs)
    {
        if (msgs.size() > 0)
        {
            for (int i = 0; i < msgs.size(); i++)
            {
                String msg = (String) msgs.elementAt(i);
                
                MarketSummaryRecord rec = new MarketSummaryRecord(msg);
                
                // both values at -99 signal a reset: clear the model
                if (rec.getPrice().doubleValue() == -99.0 && rec.getLot().doubleValue() == -99.0)
                {
                    context.getConfigurator().getRowModel(getModelId()).clearRows();
                    // Continuing moves on to the next message, so messages after the reset in this
                    // batch are still applied.
                    continue;
                }
                
                // Values are divided by Utils.VALUE_DIVISOR once, here, so rows held in the store,
                // and the rows saveCache writes from it, are already scaled.
                rec.setValue(Double.valueOf(rec.getValue().doubleValue() / Utils.VALUE_DIVISOR));

                // The subscription is looked up as type|actiontype#stock; there is no try around a
                // single message, so one whose subscription is missing throws and the rest of the
                // batch is not applied.
                context.getConfigurator().getRowModel(getModelId()).upsertRow(rec, false, false);
                ((SubscriptionInfo)(subscriptions.get(rec.getType() + "|" + rec.getActionType() + "#" + rec.getStock()))).setSeqno((int)rec.getSeqno());

                notifyListeners(rec);
            }
        }
    }
    
    @Override
    protected Integer getModelId()
    {
    	return FeedConfigurator.PRICE_MODEL;
    }

	@Override
	protected List parseRecords(DataRow row)
	{
		return TableColumnConfig.createRows(row);
	}

	@Override
	protected boolean useCache()
	{
		return true;
	}
	
    @Override
    protected Vector getModelData(SubscriptionInfo subs)
    {
        Vector vec = new Vector(10);
        
        logger.info("getDataVector " + subs);
        
        try
        {
            // The write lock is held for the whole scan so the row count read first stays valid
            // while rows are fetched by index; finally releases it even if a row fails to cast.
            context.getConfigurator().getRowModel(getModelId()).lockWrite();
            
            final int rows = context.getConfigurator().getRowModel(getModelId()).getRowCount();
            
            for(int i = 0 ; i < rows ; i++)
            {
            	MarketSummaryRecord data = (MarketSummaryRecord)context.getConfigurator().getRowModel(getModelId()).getRow(i);
                
            	// A key such as T|X#Y matches rows with action type X and stock Y.
            	if(subs.getKey().endsWith(data.getActionType() + "#" + data.getStock()))
            	{
                    vec.addElement(data);
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            logger.error(Utils.stackTraceToString(ex));
        }
        finally
        {
            context.getConfigurator().getRowModel(getModelId()).unlockWrite();	
        }

        logger.info("getDataVector done " + subs);

        return vec;
    }
    
    @Override
    public void onRelease(SubscriptionInfo subs)
    {
        // prune data model
        logger.info("remove model " + subs);
        
        try
        {
            context.getConfigurator().getRowModel(getModelId()).lockWrite();
            
        	// cnt is read once, before any removal, so the loop runs once per original row while
        	// the store shrinks.
        	int cnt = context.getConfigurator().getRowModel(getModelId()).getRowCount();
        	
        	// j only advances past rows that are kept
        	for (int i = 0, j = 0; i < cnt; i++)
            {
            	// A removal slides the next row into index j; e.g. rows A,B,A with A matching: A
            	// at 0 removed, B now at 0 kept so j becomes 1, the last A now at 1 removed.
            	MarketSummaryRecord data = (MarketSummaryRecord)context.getConfigurator().getRowModel(getModelId()).getRow(j);
                
            	if(subs.getKey().endsWith(data.getActionType() + "#" + data.getStock()))
            	{
            		context.getConfigurator().getRowModel(getModelId()).removeRow(j);
                }
            	else
            	{
            		j++;
            	}
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            logger.error(Utils.stackTraceToString(ex));
        }
        finally
        {
            context.getConfigurator().getRowModel(getModelId()).unlockWrite();
        }

        logger.info("remove model done " + subs);
    }
    
    @Override
    protected void saveCache(SubscriptionInfo subs)
    {
        // save cache
        String fileName = getCacheFileName(subs.getKey());
        Vector vec = new Vector(50, 10);
        
        if(getModelId() != null)
        {
            Vector modelData = getModelData(subs);
            
            for (int xx = 0; xx < modelData.size(); xx++)
            {
                vec.addElement(modelData.elementAt(xx));
            }
            
            // The map holds the subscription's sequence number, its key and its rows, serialized
            // and compressed into the file getCacheFileName names for that key.
            HashMap<String, Object> cache = new HashMap<String, Object>(2);
            
            cache.put("seq", new Integer(subs.getSeqno()));
            cache.put("msg", subs.getKey());
            cache.put("data", vec);
            Utils.writeObjectToFile(fileName, Utils.serializeCompressed(cache));
        }
    }
    
	@Override
	public void processMessage(String message)
    {
        // A single line is wrapped in a one-element vector so it takes the same path, reset
        // handling included, as a batch.
        Vector one = new Vector(1);
        one.addElement(message);
        processBatch(one);
    }
}
