/*
 * Keeps per-stock info rows, grouped by board, in a row model fed by subscription messages. Before
 * each record is stored, it is filled in with a market name from the board model, a name from the
 * stock model and index codes. A subscription is keyed "type|board", and that key is used for
 * sequence tracking, for the cache file name and for picking rows. getModelData returns the rows
 * of one board to the subscriber, and onRelease removes those rows when the subscription ends.
 */
package brarizo.feed.parser;

import com.brarizo.ux.table2.DataRow;

import brarizo.feed.core.FeedContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.SubscriptionWorker;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.ExtendedActionMessage;
import brarizo.feed.model.OrderBookRecord;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.feed.model.SubscriptionInfo;
import brarizo.feed.model.TradeRecord2;
import brarizo.feed.model.ColumnNames2;

import java.util.List;
import java.util.Vector;

public final class StockInfoParser extends SubscriptionWorker
{
    public StockInfoParser(FeedContext context)
    {
        super(context, false);
        setName(getClass().getName());
    }
    
    @Override
    protected String getCacheFileName(String subsmsg)
    {
        // The pipe is escaped because split takes a regex, and the key needs at least two parts;
        // for example "T|RG" gives "data/session/" + dateStamp + "-TRG.cache".
        String[] vstr = subsmsg.split("\\|");
        return "data/session/" + FeedSettings.dateStamp + "-" +
        						vstr[0] + vstr[1] +
        						".cache";
    }
    
    protected String getStockName(String code)
    {
    	TradeRecord2 rec = (TradeRecord2)context.getConfigurator().getRowModel(FeedConfigurator.STOCK_MODEL).findRow(new Object[]{code});
    	// The looked-up record's code is what is returned; a missing stock gives "" instead of
    	// null, so setName never gets null.
    	return (rec != null) ? rec.getCode() : "";
    }

    protected String getMarketName(String code)
    {
        ExtendedActionMessage rec = (ExtendedActionMessage)context.getConfigurator().getRowModel(FeedConfigurator.BOARD_MODEL).findRow(new Object[]{code});
        // A board with no row in the board model gives an empty category instead of null.
        return (rec != null) ? (rec.getValue1()) : "";
    }
    
    @Override
    public void processMessages( Vector msgs)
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
                String msg = (String)msgs.elementAt(i);
                
                OrderBookRecord rec = new OrderBookRecord(msg);

                // The record is enriched before the upsert, so the stored row and the listeners
                // both see the filled-in fields.
                rec.setCategory(getMarketName(rec.getBoard()));
                rec.setName(getStockName(rec.getActionType()));
                rec.setRemarks(StockInfoRenderer.getIndexCodes(rec.getActionType()));

                context.getConfigurator().getRowModel(getModelId()).upsertRow(rec, false, false);
                ((SubscriptionInfo)(subscriptions.get(rec.getType() + "|" +  rec.getBoard()))).setSeqno((int)rec.getSeqno());

                notifyListeners(rec);
            }
        }
    }
    
    @Override
    protected Integer getModelId()
    {
    	return FeedConfigurator.STOCK_INFO_MODEL;
    }

	@Override
	protected List parseRecords(DataRow row)
	{
		return ColumnNames2.createRows(row);
	}

	@Override
	protected boolean useCache()
	{
		return true;
	}
	
    @Override
    protected Vector getModelData( SubscriptionInfo subs)
    {
        Vector vec = new Vector(10);
        
        try
        {
    		// The write lock is held for the whole scan, so the row count and indices cannot shift
    		// while rows are read.
    		context.getConfigurator().getRowModel(getModelId()).lockWrite();

    		for (int i = 0; i < context.getConfigurator().getRowModel(getModelId()).getRowCount(); i++)
            {
            	OrderBookRecord data = (OrderBookRecord)context.getConfigurator().getRowModel(getModelId()).getRow(i);

            	// A row is chosen when the subscription key ends with its board, so key "T|RG"
            	// picks rows whose board is "RG".
            	if(subs.getKey().endsWith(data.getBoard()))
            	{
            		vec.addElement(data);
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            log.error(Utils.stackTraceToString(ex));
        }
        finally
        {
            context.getConfigurator().getRowModel(getModelId()).unlockWrite();
        }

        return vec;
    }
    
    @Override
    public void onRelease(SubscriptionInfo subs)
    {
        try
        {
    		context.getConfigurator().getRowModel(getModelId()).lockWrite();
            
        	int cnt = context.getConfigurator().getRowModel(getModelId()).getRowCount();
        	
            // j only advances past rows that are kept
            for (int i = 0, j = 0; i < cnt; i++)
            {
            	// The row at j is read again after each removal, because the rows after it move
            	// down; for rows [RG, NG, RG] and key "T|RG", index 0 is removed, NG is kept at
            	// j=1, and then index 1 is removed, leaving [NG].
            	OrderBookRecord data = (OrderBookRecord)context.getConfigurator().getRowModel(getModelId()).getRow(j);

            	if(subs.getKey().endsWith(data.getBoard()))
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
            log.error(Utils.stackTraceToString(ex));
        }
        finally
        {
        	context.getConfigurator().getRowModel(getModelId()).unlockWrite();
        }
    }

	@Override
	public void processMessage(String message)
    {
        // This single-message path uses the same enrichment, upsert, sequence and notify order as
        // processBatch.
        OrderBookRecord rec = new OrderBookRecord(message);
        
        rec.setCategory(getMarketName(rec.getBoard()));
        rec.setName(getStockName(rec.getActionType()));
        rec.setRemarks(StockInfoRenderer.getIndexCodes(rec.getActionType()));

        context.getConfigurator().getRowModel(getModelId()).upsertRow(rec, false, false);
        ((SubscriptionInfo)(subscriptions.get(rec.getType() + "|" +  rec.getBoard()))).setSeqno((int)rec.getSeqno());
        
        notifyListeners(rec);
    }
}
