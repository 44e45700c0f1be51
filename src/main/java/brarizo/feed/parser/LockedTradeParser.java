/*
 * Applies locked-trade order-book messages to the locked-trade row model. Each record gets its
 * category from the board model, then is upserted, its sequence number is recorded on the
 * subscription for its type, and listeners are notified. Both processBatch and processMessage take
 * the row store's write lock before touching rows and release it in finally. Exceptions are
 * printed and logged, not rethrown. Only the batch path treats a record with ask value and last
 * volume both at -99 as a reset that clears the model.
 */
package brarizo.feed.parser;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.TableDataStore;

import brarizo.feed.core.FeedContext;
import brarizo.feed.core.SubscriptionWorker;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.ExtendedActionMessage;
import brarizo.feed.model.OrderBookRecord;
import brarizo.feed.model.SubscriptionInfo;
import brarizo.feed.model.ColumnNames2;

import java.util.List;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps locked-trade order-book rows. Unlike the other parsers, it holds the row store's write
 * lock across a whole batch or message.
 */
public final class LockedTradeParser extends SubscriptionWorker
{
    private Logger logger = LoggerFactory.getLogger(getClass());
    
    public LockedTradeParser(FeedContext context)
    {
        super(context, false);
        setName(getClass().getName());
    }

    /**
     * Returns value1 of the board row keyed by code, or an empty string when the board model has
     * no row for that code.
     */
    protected String getMarketName(String code)
    {
        ExtendedActionMessage rec = (ExtendedActionMessage)this.context.getConfigurator().getRowModel(FeedConfigurator.BOARD_MODEL).findRow(new Object[]{code});
        return (rec != null) ? rec.getValue1() : "";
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
        	// One write lock covers the entire batch, so readers never see a half-applied batch.
        	TableDataStore m = this.context.getConfigurator().getRowModel(getModelId());
            try
            {
            	m.getRows().getReadWriteLock().writeLock().lock();
            	
            	for (int i = 0; i < msgs.size(); i++)
                {
                    String msg = (String)msgs.elementAt(i);
                    
                    // Each raw string is parsed into its own record before the reset test, so the
                    // test reads the parsed fields.
                    OrderBookRecord rec = new OrderBookRecord(msg);
                    
                    // both values at -99 signal a reset: clear the model
                    if (rec.getAskValue().doubleValue() == -99.0 && rec.getLastVolume().doubleValue() == -99.0)
                    {
                        // The return still runs the finally block, so the lock is released.
                        // Messages after the reset in this batch are dropped.
                        this.context.getConfigurator().getRowModel(getModelId()).clearRows();
                        
                        return;
                    }

                    // The category is set before the upsert, so both the stored row and the
                    // listeners see the board label.
                    rec.setCategory(getMarketName(rec.getBoard()));

                    // The subscription is looked up by the record's type alone, and the sequence
                    // number is narrowed to int. If no subscription matches, the cast result is
                    // null and the call throws, which ends the loop.
                    this.context.getConfigurator().getRowModel(getModelId()).upsertRow(rec, false, false);
                    ((SubscriptionInfo)(subscriptions.get(rec.getType()))).setSeqno((int)rec.getSeqno());
                    notifyListeners(rec);
                }
            }
            catch (Exception ex)
            {
                // An exception stops the batch at the failing message, but rows upserted before it
                // stay in the model.
                ex.printStackTrace();
                logger.error(Utils.stackTraceToString(ex));
            }
            finally
            {
            	m.getRows().getReadWriteLock().writeLock().unlock();
            }
        }
    }
    
    @Override
    protected Integer getModelId()
    {
    	return FeedConfigurator.LOCKED_TRADE_MODEL;
    }

	@Override
	protected List parseRecords(DataRow row)
	{
		return ColumnNames2.createRows(row);
	}

	@Override
	public void processMessage(String message)
    {
		TableDataStore m = this.context.getConfigurator().getRowModel(getModelId());
        try
        {
        	// The same row store write lock guards a single message, as in processBatch.
        	m.getRows().getReadWriteLock().writeLock().lock();
        	
            // This single-message path has no -99 reset check, so such a record is upserted like
            // any other.
            OrderBookRecord rec = new OrderBookRecord(message);
            
            rec.setCategory(getMarketName(rec.getBoard()));
            
            this.context.getConfigurator().getRowModel(getModelId()).upsertRow(rec, false, false);
            ((SubscriptionInfo)(subscriptions.get(rec.getType()))).setSeqno((int)rec.getSeqno());
            notifyListeners(rec);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            logger.error(Utils.stackTraceToString(ex));
        }
        finally
        {
        	m.getRows().getReadWriteLock().writeLock().unlock();
        }
    }
}
