/*
 * Turns static stock-info messages into TradeRecord2 objects and spreads them over shared lookups
 * and models on the Swing event thread. processMessages wraps each incoming batch in a BatchTask
 * for invokeLater. processBatch then runs processMessage on every string and fires one change
 * event on the KEY_45 filter model. Each record fills StockInfoRenderer's sector, tag and tagCache
 * lookups and the STOCK_MODEL row model, rebuilds the sorted KEY_45 rows, is stored in the KEY_30
 * table by actiontype, and is passed to the ARO queue's FibParser. The constructor first restores
 * rows and sector codes from data/static/3.cache.
 */
package brarizo.feed.parser;

import com.brarizo.ux.table2.DataRow;

import brarizo.feed.core.FeedContext;
import brarizo.feed.core.SubscriptionWorker;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.StockListColumns;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.feed.model.SubscriptionInfo;
import brarizo.feed.model.TradeRecord2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

public final class StaticCacheParser2 extends SubscriptionWorker
{

  /**
   * Distinct records seen so far, kept sorted; the KEY_45 filter model is rebuilt from this whole
   * list.
   */
  private Vector records = new Vector();

  private int count = 0;

  public StaticCacheParser2(FeedContext context)
   {
    super(context, false);
    setName(getClass().getName());
    // Restores the cache before any message arrives, reading data/static/3.cache through
    // getCacheFileName.
    loadCache("3");
  }

  @Override
  public void processMessages(Vector list)
  {
    // The Vector is not copied: the batch is read later on the event thread, so it should not
    // change after this call.
    SwingUtilities.invokeLater(new BatchTask(this, list));
  }

  @Override
  public void processBatch(Vector batch)
  {
    if (batch.size() > 0)
    {
      // A failing message stops the rest of the batch and skips fireDataChanged; the error is
      // printed and logged.
      try
      {
        for (int i = 0; i < batch.size(); i++)
        {
          String msg = (String) batch.elementAt(i);
          processMessage(msg);
        }

        // One change event per batch rather than per message.
        context.getConfigurator().getFilterModel(FeedConfigurator.KEY_45).fireDataChanged();
      }
      catch (Exception e)
      {
        e.printStackTrace();
        log.error(Utils.stackTraceToString(e));
      }
    }
  }


  @Override
  protected Integer getModelId()
  {
    return FeedConfigurator.STOCK_MODEL;
  }

  @Override
  protected List parseRecords(DataRow row)
  {
    return StockListColumns.createRows(row);
  }

  @Override
  protected String getCacheFileName(String msgType)
  {
    // For example, message type "3" maps to data/static/3.cache.
    return "data/static/" + msgType + ".cache";
  }

  @Override
  protected int loadCache(String msgType)
  {
    int seq = 0;
    log.info("load model 344 " + msgType);
    try
    {
      Object data = Utils.readObjectFromFile(getCacheFileName(msgType));
      if (data != null)
      {
        // The cache is a compressed HashMap whose "data" entry is a Vector of TradeRecord2 and
        // whose "seq" entry is an Integer.
        HashMap obj = (HashMap) Utils.deserializeCompressed((byte[]) data);
        Vector values = (Vector) obj.get("data");
        for (int i = 0; i < values.size(); i++)
        {
          TradeRecord2 rec = (TradeRecord2) values.elementAt(i);
          if (getModelId() != null)
          {
            context.getConfigurator().getRowModel(getModelId()).upsertRow(rec, false, false);
            // sector code is taken from the time field
            if (StockInfoRenderer
                .getSector(rec.getActiontype()) == null)
            {
              // The sector code is stored only when none exists yet, so the first record seen for
              // an actiontype wins.
              StockInfoRenderer
                  .sectorCodes
                  .put(
                      rec.getActiontype(),
                      rec.getTime().substring(0, 4));
            }
          }
        }
        // One change event after all cached rows are upserted.
        context.getConfigurator()
            .getRowModel(getModelId()).fireDataChanged();
        seq = ((Integer) obj.get("seq")).intValue();
      }
    }
    catch (Exception e)
    {
      // A missing or unreadable file leaves whatever rows were upserted before the failure.
      e.printStackTrace();
    }
    return 0;
  }

  @Override
  public void processMessage(String msg)
  {
    TradeRecord2 rec = new TradeRecord2(msg);

    if (StockInfoRenderer
        .getSector(rec.getActiontype()) == null)
    {
      // The length check keeps substring(0, 4) from throwing; for example, time "ABCD12" gives
      // sector "ABCD", while "AB" stores nothing.
      if (rec.getTime().length() >= 4)
      {
        StockInfoRenderer.sectorCodes.put(rec.getActiontype(), rec
            .getTime().substring(0, 4));
      }
    }

    // Only times of at least four characters reach isSpecialBoard; a match tags the actiontype as
    // LQ45.
    if (rec.getTime().length() > 3
        && StockInfoRenderer.isSpecialBoard(rec.getActiontype(),
            rec.getTime()))
    {
      StockInfoRenderer.addTag("LQ45", rec.getActiontype());
      if (rec.getActiontype().equals("ADHI"))
      {
      }
    }

    // Overwritten on every message, so tagCache holds the latest code per actiontype.
    StockInfoRenderer.tagCache.put(rec.getActiontype(), rec.getCode());

    context.getConfigurator().getRowModel(getModelId())
        .upsertRow(rec, false, false);

    // Only a record not already present by equals triggers the sort and full rebuild, so repeats
    // update the row model but leave KEY_45 unchanged.
    if (!records.contains(rec))
    {
      records.add(rec);

      Collections.sort(records);
      Vector rs = new Vector();

      for (TradeRecord2 tr : (Vector<TradeRecord2>) records)
      {
        // Each record's parseRecords list becomes one element of rs, and replaceRows swaps out all
        // KEY_45 rows at once.
        rs.addElement(parseRecords(tr));
      }

      context.getConfigurator().getFilterModel(FeedConfigurator.KEY_45)
          .replaceRows(rs);
    }

    ((SubscriptionInfo) subscriptions.get(rec.getType()))
        .setSeqno((int) rec.getSeqno());
    // Listeners are told only after the row model and subscription sequence number are updated.
    notifyListeners(rec);

    // SummaryParser2.getStockName reads this table by code to label its summaries.
    context.getConfigurator().getTable(FeedConfigurator.KEY_30).put(
        rec.getActiontype(), rec);

    try
    {
      // A wrong queue type or a failing updatePrice is only printed; the record is already applied
      // everywhere else.
      FibParser parser = (FibParser) context
          .getFeedManager().getQueue(FeedManager.TYPE_ARO);

      parser.updatePrice(rec);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

  }
}
