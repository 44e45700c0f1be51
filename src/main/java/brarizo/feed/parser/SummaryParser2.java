/*
 * Keeps the latest summary per stock and board plus running market aggregates, built from
 * pipe-delimited summary messages. Each message becomes a StockSummary keyed "CODE#BOARD" in the
 * shared summaryCache. Before that entry is replaced, updateTotals and updateSectorTotals adjust
 * the TOTAL and per-board MarketSummary figures by removing the old record and adding the new one;
 * publishTotals then recounts RG-board movers. processSummaries applies every message at once.
 * processFinalBatch, processUniqueBatch and processMessage hold empty-alias messages until a
 * "finish" marker arrives, and the last two also drop repeated sequence numbers. resubscribeAll
 * resets that gating state, and loadCache and saveCache persist and restore the aggregates and
 * summaries.
 */
package brarizo.feed.parser;

import com.brarizo.ux.table2.DataRow;

import brarizo.feed.core.FeedContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.SubscriptionWorker;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.ColumnNames;
import brarizo.feed.model.FeedColumns;
import brarizo.feed.model.MarketDataRecord;
import brarizo.feed.model.MarketSummary;
import brarizo.feed.model.StockSummary;
import brarizo.feed.model.SubscriptionInfo;
import brarizo.feed.model.TradeRecord2;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

public final class SummaryParser2 extends SubscriptionWorker
{

  /**
   * Static, so every instance shares it; keys look like "BBRI#RG" and values are the newest
   * StockSummary for that stock and board.
   */
  public static Hashtable summaryCache = new Hashtable();

  /**
   * Distinct summaries by equals in first-seen order; entries are only appended.
   */
  private Vector summaries = new Vector();

  /**
   * Raw messages held back while finished is false; they are replayed once a finish-marked message
   * arrives.
   */
  private Vector deferred = new Vector();

  /**
   * Sequence numbers already applied by processUniqueBatch and processMessage; contains is a
   * linear scan.
   */
  private Vector seenSeqnos = new Vector();

  /**
   * One MarketSummary per board key plus the "TOTAL" entry.
   */
  private Hashtable totals = new Hashtable();

  /**
   * Stays false until a finish-marked message is seen; resubscribeAll sets it back to false.
   */
  private boolean finished = false;

  /**
   * Replaced with a new record on every publishTotals, so references taken earlier are not altered
   * afterwards.
   */
  public static MarketDataRecord summaryMessage = new MarketDataRecord();

  /**
   * Running byte count of messages seen by processSummaries, measured in the platform default
   * charset and not reset in this class.
   */
  int byteCount = 0;

  public SummaryParser2(FeedContext context)
  {
    super(context, true);
    setName(getClass().getName());

  }

  @Override
  public void processMessages(Vector list)
  {
    processSummaries(list);
  }

  /**
   * Applies every message immediately, with no finish gating and no duplicate check, and records
   * per-field change times on each summary.
   */
  public void processSummaries(Vector list)
  {
    try
    {
      StockSummary ss;
      StockSummary cur;
      String key;
      String[] fields;

      for (int i = 0; i < list.size(); i++)
      {
        String msg = (String) list.elementAt(i);
        byteCount += msg.getBytes().length;
        fields = msg.split("\\|");
        ss = new StockSummary(msg);

        if (ss.getBoard().contentEquals("RG"))
        {
          if (isTracked(ss.getCode()))
          {
          }
        }

        ss.setNote(getStockName(ss.getCode()));

        // For example, code BBRI on board RG gives key "BBRI#RG"; the same code on another board
        // is a separate entry.
        key = ss.getCode() + "#" + ss.getBoard();
        cur = (StockSummary) summaryCache.get(key);

        if (cur == null)
        {
          if (summaries.indexOf(ss) <= -1)
          {
            summaries.add(ss);
          }

          // On first sighting every time field is stamped with now, so the whole row reads as
          // freshly changed.
          ss.setBuyLots(System.currentTimeMillis());
          ss.setSellLots(System.currentTimeMillis());
          ss.setBuyFrequency(System.currentTimeMillis());
          ss.setBuyFrequency(System.currentTimeMillis());
          ss.setTotalFrequency(System.currentTimeMillis());
          ss.setSellFrequency(System.currentTimeMillis());

        }
        else
        {
          // Change times are carried from the previous record, then refreshed below only for
          // values that differ (compared with equals).
          ss.setBuyLots(cur.getBuyLots());
          ss.setSellLots(cur.getSellLots());
          ss.setBuyFrequency(cur.getBuyFrequency());
          ss.setTotalFrequency(cur.getTotalFrequency());
          ss.setSellFrequency(cur.getSellFrequency());

          // For example, if only the last price differs, buyLots gets the current time and the
          // other four keep their old stamps.
          if (!ss.getLastPrice().equals(cur.getLastPrice()))
          {
            ss.setBuyLots(System.currentTimeMillis());
          }

          if (!ss.getForeignBuy().equals(cur.getForeignBuy()))
          {
            ss.setSellLots(System.currentTimeMillis());
          }

          if (!ss.getSharesOutstanding().equals(cur.getSharesOutstanding()))
          {
            ss.setBuyFrequency(System.currentTimeMillis());
          }

          if (!ss.getMarketCap().equals(cur.getMarketCap()))
          {
            ss.setTotalFrequency(System.currentTimeMillis());
          }

          if (!ss.getAdjustedPrice().equals(cur.getAdjustedPrice()))
          {
            ss.setSellFrequency(System.currentTimeMillis());
          }
        }

        // The totals must see the previous record before the cache entry is overwritten, since
        // they remove its figures.
        updateTotals(cur, ss);
        updateSectorTotals(cur, ss);
        summaryCache.put(key, ss);

        notifyListeners(ss);

        context.getConfigurator().getRowModel(getModelId())
            .upsertRow(ss, false, false);

        try
        {
          FibParser parser = (FibParser) context.getFeedManager().getQueue(
              FeedManager.TYPE_ARO);

          parser.updateSummary(ss);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }

      // The TOTAL row is pushed to KEY_9 once per batch, after all messages are applied.
      context.getConfigurator().getRowModel(FeedConfigurator.KEY_9)
          .upsertRow(((MarketSummary) totals.get("TOTAL")), false, false);

      publishTotals();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      log.error(Utils.stackTraceToString(e));
    }
  }

  /**
   * Case-insensitive prefix match; for example, "Bbri" and "BBRI-W" match, but "BBR" does not.
   */
  public static boolean isTracked(String targetCode)
  {
    if (targetCode.toLowerCase().startsWith("adro"))
      return true;
    if (targetCode.toLowerCase().startsWith("bbri"))
      return true;
    if (targetCode.toLowerCase().startsWith("unvr"))
      return true;
    if (targetCode.toLowerCase().startsWith("antm"))
      return true;

    return false;
  }

  /**
   * Holds back empty-alias messages until a finish marker arrives, then applies them in the same
   * loop; there is no duplicate check.
   */
  public void processFinalBatch(Vector list)
  {
    try
    {
      String msg = "";
      StockSummary ss;
      StockSummary cur;
      String key;
      SubscriptionInfo sub;
      String[] fields;

      for (int i = 0; i < list.size(); i++)
      {
        msg = (String) list.elementAt(i);
        fields = msg.split("\\|");

        ss = new StockSummary(msg);

        // The sequence number is recorded for every message, including ones about to be deferred.
        sub = (SubscriptionInfo) subscriptions.get(ss.getType());
        sub.setSeqno((int) ss.getSeqno());

        // The marker is the last pipe-separated field; a message ending in "|finish" gets that
        // alias.
        if (fields[fields.length - 1].equals("finish"))
        {
          ss.setAlias(fields[fields.length - 1]);
        }

        // check if 5S are deferred
        if (ss.getAlias().isEmpty() && !finished)
        {
          deferred.add(msg);
        }
        else
        {
          if (ss.getAlias().equals("finish"))
          {
            // The deferred messages are appended to the caller's list; because the loop reads
            // list.size() on each pass, it reaches them, and finished is already true, so they are
            // applied rather than deferred again.
            finished = true;
            // process the deferred messages
            list.addAll(deferred);
            deferred.clear();
          }

          ss.setNote(getStockName(ss.getCode()));

          key = ss.getCode() + "#" + ss.getBoard();
          cur = (StockSummary) summaryCache.get(key);
          if (cur == null)
          {
            if (summaries.indexOf(ss) <= -1)
            {
              summaries.add(ss);
            }
          }
          int idx = summaries.indexOf(ss);
          updateTotals(cur, ss);
          updateSectorTotals(cur, ss);
          summaryCache.put(key, ss);

          notifyListeners(ss);
          context.getConfigurator().getRowModel(getModelId())
              .upsertRow(ss, false, false);
        }

        // This runs whether or not the message was deferred, so FibParser sees a deferred summary
        // again when it is replayed.
        try
        {
          FibParser parser = (FibParser) context.getFeedManager().getQueue(
              FeedManager.TYPE_ARO);
          parser.updateSummary(ss);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }

      }

      context.getConfigurator().getRowModel(FeedConfigurator.KEY_9)
          .upsertRow(((MarketSummary) totals.get("TOTAL")), false, false);

      publishTotals();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      log.error(Utils.stackTraceToString(e));
    }
  }

  /**
   * Same as processFinalBatch, but a sequence number already in seenSeqnos is not applied a second
   * time.
   */
  public void processUniqueBatch(Vector list)
  {
    try
    {
      String msg = "";
      StockSummary ss;
      StockSummary cur;
      String key;
      SubscriptionInfo sub;
      String[] fields;

      for (int i = 0; i < list.size(); i++)
      {
        msg = (String) list.elementAt(i);
        fields = msg.split("\\|");

        ss = new StockSummary(msg);

        sub = (SubscriptionInfo) subscriptions.get(ss.getType());
        sub.setSeqno((int) ss.getSeqno());

        if (fields[fields.length - 1].equals("finish"))
        {
          ss.setAlias(fields[fields.length - 1]);
        }

        // check if 5S are deferred
        if (ss.getAlias().isEmpty() && !finished)
        {
          deferred.add(msg);
        }
        // bila ada duplicate seqno nya
        else if (!seenSeqnos.contains(ss.getSeqno()))
        {
          if (ss.getAlias().equals("finish"))
          {
            finished = true;
            // process the deferred messages
            list.addAll(deferred);
            deferred.clear();
          }

          ss.setNote(getStockName(ss.getCode()));

          key = ss.getCode() + "#" + ss.getBoard();
          cur = (StockSummary) summaryCache.get(key);
          if (cur == null)
          {
            if (summaries.indexOf(ss) <= -1)
            {
              summaries.add(ss);
            }
          }
          int idx = summaries.indexOf(ss);
          updateTotals(cur, ss);
          updateSectorTotals(cur, ss);
          summaryCache.put(key, ss);

          notifyListeners(ss);
          context.getConfigurator().getRowModel(getModelId())
              .upsertRow(ss, false, false);

          // The sequence number is recorded only after the summary has been applied.
          seenSeqnos.add(ss.getSeqno());
        }

        try
        {
          FibParser parser = (FibParser) context.getFeedManager().getQueue(
              FeedManager.TYPE_ARO);
          parser.updateSummary(ss);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }

      context.getConfigurator().getRowModel(FeedConfigurator.KEY_9)
          .upsertRow(((MarketSummary) totals.get("TOTAL")), false, false);

      publishTotals();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      log.error(Utils.stackTraceToString(e));
    }
  }

  /**
   * Takes the code first and the market second; the cache key is "code#market".
   */
  public StockSummary findSummary(String code, String market)
  {
    String key = code + '#' + market;
    return (StockSummary) summaryCache.get(key);
  }

  @Override
  public void resubscribeAll()
  {
    // Clears the gating state so the next run of messages is held again until a new finish marker.
    finished = false;
    deferred.clear();
    seenSeqnos.clear();

    SubscriptionInfo sub;
    String handle;

    boolean result = false;
    for (Iterator it = subscriptions.keySet().iterator(); it.hasNext();)
    {
      handle = (String) it.next();

      sub = (SubscriptionInfo) subscriptions.get(handle);
      // result is true when any sendRequest succeeds. With no subscriptions it stays false.
      result = sendRequest(sub) || result;
    }

    log.info("resubscribe all request " + result);

    if (!result)
    {
      // no request was sent, so create a fresh subscription
      String id = FeedManager.TYPE_5;
      // The fallback subscription is stored under TYPE_5 with one listener, then requested.
      sub = createSubscription(id);
      sub.incrementListener();
      subscriptions.put(id, sub);

      sendRequest(sub);
    }
  }

  /**
   * Counts over RG boards only. A positive low price counts as up, a negative one as down, and
   * zero counts as no change only when the bid price is positive. stp counts RG codes whose bid
   * price is zero, each code once. The counts go to the KEY_10 store and the TYPE_MS listeners.
   */
  private void publishTotals()
  {
    double up = 0.0;
    double down = 0.0;
    double nochange = 0.0;
    double stp = 0.0;
    StockSummary ss;
    // tpCheck is local, so codes are de-duplicated only within this call.
    Vector tpCheck = new Vector();

    for (Iterator it = summaryCache.keySet().iterator(); it.hasNext();)
    {
      ss = (StockSummary) summaryCache.get(it.next());

      if (ss.getBoard().equals("RG"))
      {
        if (ss.getLowPrice() > 0.0)
        {
          up++;
        }
        else if (ss.getLowPrice() < 0.0)
        {
          down++;
        }
        else if (ss.getLowPrice() == 0.0)
        {
          // For example, RG rows with low prices 5 and -2, low 0 with bid 10, and low 0 with bid 0
          // give up 1, down 1, nochange 1 and stp 1.
          if (ss.getBidPrice() > 0.0)
            nochange++;
        }
      }

      if (ss.getBoard().equals("RG"))
      {
        if (ss.getBidPrice() == 0.0)
        {
          if (!tpCheck.contains(ss.getCode()))
          {
            stp++;
            tpCheck.add(ss.getCode());
          }
        }
      }
    }

    summaryMessage = new MarketDataRecord();
    summaryMessage.setActiontype("SUMMARY");
    summaryMessage.setValue1(new Double(up));
    summaryMessage.setValue2(new Double(down));
    summaryMessage.setValue3(new Double(nochange));
    summaryMessage.setValue4(new Double(stp));
    // The counts go to the KEY_10 row model and then to the TYPE_MS listeners.
    context.getConfigurator().getRowModel(FeedConfigurator.KEY_10).upsertRow(summaryMessage, false, false);

    context.getFeedManager().getQueue(
        FeedManager.TYPE_MS).notifyListeners(summaryMessage);
  }

  /**
   * When TOTAL is absent, it is created from this record alone. Otherwise a new key adds the
   * record's figures, and an existing key swaps the old figures for the new. For example, value
   * 100 with old 30 and new 45 gives 115.
   */
  private void updateTotals(StockSummary old, StockSummary ss)
  {
    MarketSummary total = (MarketSummary) totals.get("TOTAL");

    if (total == null)
    {
      total = new MarketSummary();
      total.setMarket("TOTAL");
      total.setValue(new Double(ss.getValue().doubleValue()));
      total.setVolume(new Double(ss.getVolume().doubleValue()));
      // The aggregate's frequency is built from bid prices, both here and in every update below.
      total.setFrequency(new Double(ss.getBidPrice().doubleValue()));

      totals.put("TOTAL", total);
    }
    else if (old == null)
    {
      total.setValue(new Double(total.getValue().doubleValue()
          + ss.getValue().doubleValue()));
      total.setVolume(new Double(total.getVolume().doubleValue()
          + ss.getVolume().doubleValue()));
      total.setFrequency(new Double(total.getFrequency().doubleValue()
          + ss.getBidPrice().doubleValue()));
    }
    else
    {
      total.setValue(new Double(total.getValue().doubleValue()
          - old.getValue().doubleValue() + ss.getValue().doubleValue()));
      total.setVolume(new Double(total.getVolume().doubleValue()
          - old.getVolume().doubleValue() + ss.getVolume().doubleValue()));
      total.setFrequency(new Double(total.getFrequency().doubleValue()
          - old.getBidPrice().doubleValue() + ss.getBidPrice().doubleValue()));
    }

    String msgId = FeedManager.TYPE_MS;
    // TYPE_MS listeners get the TOTAL aggregate after each applied message.
    context.getFeedManager().getQueue(msgId).notifyListeners(total);
  }

  /**
   * Uses the same add-or-swap arithmetic as updateTotals, but keyed by the record's board; each
   * change is pushed to KEY_9 and no listeners are notified.
   */
  protected void updateSectorTotals(StockSummary old, StockSummary ss)
  {
    MarketSummary total = (MarketSummary) totals.get(ss.getBoard());
    if (total == null)
    {
      total = new MarketSummary();
      total.setMarket(ss.getBoard());
      total.setValue(new Double(ss.getValue().doubleValue()));
      total.setVolume(new Double(ss.getVolume().doubleValue()));
      total.setFrequency(new Double(ss.getBidPrice().doubleValue()));

      totals.put(ss.getBoard(), total);
    }
    else if (old == null)
    {
      total.setValue(new Double(total.getValue().doubleValue()
          + ss.getValue().doubleValue()));
      total.setVolume(new Double(total.getVolume().doubleValue()
          + ss.getVolume().doubleValue()));
      total.setFrequency(new Double(total.getFrequency().doubleValue()
          + ss.getBidPrice().doubleValue()));
    }
    else
    {
      total.setValue(new Double(total.getValue().doubleValue()
          - old.getValue().doubleValue() + ss.getValue().doubleValue()));
      total.setVolume(new Double(total.getVolume().doubleValue()
          - old.getVolume().doubleValue() + ss.getVolume().doubleValue()));
      total.setFrequency(new Double(total.getFrequency().doubleValue()
          - old.getBidPrice().doubleValue() + ss.getBidPrice().doubleValue()));
    }

    Integer msgId = FeedConfigurator.KEY_9;
    context.getConfigurator().getRowModel(msgId)
        .upsertRow(total, false, false);
  }

  @Override
  protected Integer getModelId()
  {
    return FeedConfigurator.KEY_8;
  }

  @Override
  protected List parseRecords(DataRow row)
  {
    return ColumnNames.createRows(row);
  }

  @Override
  protected void saveCache(SubscriptionInfo sub)
  {
    // save market totals
    String file = "data/session/" + FeedSettings.dateStamp + "-" + "5S"
        + ".cache";
    log.info("save model " + file);
    // Copies every KEY_9 row, the board and TOTAL aggregates, so loadCache can restore totals
    // without re-summing.
    Vector values = new Vector(50, 10);
    int loop = 0;

    if (getModelId() != null)
    {
      loop = context.getConfigurator().getRowModel(FeedConfigurator.KEY_9).getRowCount();
      for (int i = 0; i < loop; i++)
      {
        values
            .addElement(context.getConfigurator().getRowModel(FeedConfigurator.KEY_9)
                .getRow(i));
      }

      HashMap obj = new HashMap(2);
      // loadCache reads this map back from the same dated file name, using the "data" entry.
      obj.put("seq", new Integer(sub.getSeqno()));
      obj.put("msg", "5S");
      obj.put("data", values);

      Utils.writeObjectToFile(file, Utils.serializeCompressed(obj));
    }
    super.saveCache(sub);
  }

  @Override
  protected int loadCache(String msgType)
  {
    int seq = 0;
    MarketSummary ms;
    String file;

    // Each board in FeedColumns.codeLabels gets an entry in totals before any message arrives.
    Iterator it = FeedColumns.codeLabels.keySet().iterator();
    while (it.hasNext())
    {
      ms = new MarketSummary();
      ms.setMarket((String) it.next());
      totals.put(ms.getMarket(), ms);
    }

    try
    {
      // load Total Market Summary
      file = "data/session/" + FeedSettings.dateStamp + "-" + "5S"
          + ".cache";

      // Only a file saved under the current dateStamp is found; any other date's totals are
      // ignored.
      Object data = Utils.readObjectFromFile(file);
      if (data != null)
      {
        HashMap obj = (HashMap) Utils.deserializeCompressed((byte[]) data);
        Vector values = (Vector) obj.get("data");

        for (int i = 0; i < values.size(); i++)
        {
          DataRow rec2 = (DataRow) values.elementAt(i);

          context.getConfigurator().getRowModel(FeedConfigurator.KEY_9)
              .upsertRow(rec2, false, false);
          // Restored aggregates replace the placeholders created above, with the same market key.
          ms = (MarketSummary) rec2;
          totals.put(ms.getMarket(), ms);
        }
      }

    }
    catch (Exception e)
    {
      e.printStackTrace();
      log.error(Utils.stackTraceToString(e));
    }

    try
    {
      // The write lock is held for the whole file read and is always released in the finally
      // block.
      context.getConfigurator().getRowModel(getModelId())
          .lockWrite();
      StockSummary rec;
      Object data = Utils.readObjectFromFile(getCacheFileName(msgType));
      if (data != null)
      {
        HashMap obj = (HashMap) Utils.deserializeCompressed((byte[]) data);
        Vector values = (Vector) obj.get("data");
        for (int i = 0; i < values.size(); i++)
        {
          rec = (StockSummary) values.elementAt(i);

          String key = rec.getCode() + "#" + rec.getBoard();
          // Summaries are put straight into the cache without updateTotals, so totals come only
          // from the session file and are not added twice.
          summaryCache.put(key, rec);
          if (getModelId() != null)
          {
            context.getConfigurator().getRowModel(getModelId())
                .upsertRow(rec, false, false);
            if (summaries.indexOf(rec) <= -1)
            {
              summaries.add(rec);
            }
            int idx = summaries.indexOf(rec);
          }
        }
        // This value is returned; a missing or failed file leaves 0.
        seq = ((Integer) obj.get("seq")).intValue();
      }

    }
    catch (Exception e)
    {
      e.printStackTrace();
      log.error(Utils.stackTraceToString(e));
    }
    finally
    {
      context.getConfigurator().getRowModel(getModelId())
          .unlockWrite();
    }

    // Recounts movers from the restored cache, so KEY_10 reflects the loaded state.
    publishTotals();

    return seq;
  }

  /**
   * Looks up a KEY_6 row by the single key code; returns "" when none matches.
   */
  protected String findStockName(String code)
  {
    String[] keys = new String[] { code };
    TradeRecord2 rec = (TradeRecord2) context.getConfigurator().getRowModel(
        FeedConfigurator.KEY_6).findRow(keys);
    if (rec != null)
    {
      return rec.getCode();
    }
    return "";
  }

  /**
   * Reads the KEY_30 table filled by StaticCacheParser2.processMessage; the note stays "" until
   * that code's static record has arrived.
   */
  protected String getStockName(String code)
  {
    TradeRecord2 rec = (TradeRecord2) context.getConfigurator().getTable(
        FeedConfigurator.KEY_30).get(code);
    if (rec != null)
    {
      return rec.getCode();
    }
    return "";
  }

  /**
   * Same lookup as findSummary with the arguments in market-then-code order.
   */
  public StockSummary findSummaryReversed(String market, String code)
  {
    String key = code + "#" + market;
    return (StockSummary) summaryCache.get(key);
  }

  @Override
  public void processBatch(Vector batch)
  {

  }

  /**
   * Single-message form of processUniqueBatch. Deferred messages are collected into pending and
   * replayed by recursion only after this message's totals are published.
   */
  @Override
  public void processMessage(String msg)
  {
    StockSummary ss;
    StockSummary cur;
    String key;
    SubscriptionInfo sub;
    String[] fields;
    Vector pending = new Vector();

    {
      fields = msg.split("\\|");

      ss = new StockSummary(msg);

      sub = (SubscriptionInfo) subscriptions.get(ss.getType());
      sub.setSeqno((int) ss.getSeqno());

      if (fields[fields.length - 1].equals("finish"))
      {
        ss.setAlias(fields[fields.length - 1]);
      }

      // check if 5S are deferred
      if (ss.getAlias().isEmpty() && !finished)
      {
        deferred.add(msg);
        // A deferred message returns before touching the cache or totals, though its sequence
        // number was already recorded above.
        return;
      }

      // bila ada duplicate seqno nya
      if (seenSeqnos.contains(ss.getSeqno()))
      {
        return;
      }

      if (ss.getAlias().equals("finish"))
      {
        finished = true;
        // Deferred messages are replayed below, after the finish message itself is applied and
        // published.
        pending.addAll(deferred);
        deferred.clear();
      }

      ss.setNote(getStockName(ss.getCode()));

      key = ss.getCode() + "#" + ss.getBoard();
      cur = (StockSummary) summaryCache.get(key);
      if (cur == null)
      {
        if (summaries.indexOf(ss) <= -1)
        {
          summaries.add(ss);
        }
      }
      int idx = summaries.indexOf(ss);
      updateTotals(cur, ss);
      updateSectorTotals(cur, ss);
      summaryCache.put(key, ss);

      notifyListeners(ss);
      context.getConfigurator().getRowModel(getModelId())
          .upsertRow(ss, false, false);

      seenSeqnos.add(ss.getSeqno());
    }

    // This and publishTotals run only for applied messages, since the deferred and duplicate paths
    // return earlier.
    context.getConfigurator().getRowModel(FeedConfigurator.KEY_9)
        .upsertRow(((MarketSummary) totals.get("TOTAL")), false, false);

    publishTotals();

    for (int i = 0; i < pending.size(); i++)
    {
      // Each replay sees finished as true, so it is not deferred again, and seenSeqnos drops
      // repeats. A replayed message had an empty alias, so it fills no pending list of its own and
      // recursion stops after one level.
      processMessage((String) pending.elementAt(i));
    }
  }

  /**
   * Exact board match, for example "RG"; the returned list is new but holds the cached
   * StockSummary objects themselves.
   */
  public List filterByType(String type)
  {
    return (List) summaryCache.values().stream()
        .filter(e -> ((StockSummary) e).getBoard().contentEquals(type))
        .collect(Collectors.toList());
  }

}
