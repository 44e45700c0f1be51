package brarizo.feed.parser;

import com.brarizo.ux.table2.DataRow;

import brarizo.feed.core.FeedContext;
import brarizo.feed.core.SubscriptionWorker;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.SignalColumns;
import brarizo.feed.model.StockSummary;
import brarizo.feed.model.TechnicalRecommendation;
import brarizo.feed.model.TradeRecord2;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Type aro: computes each stock's technical signal from the regular-board summaries it is given.
 * The day's range runs from the lowest of open, previous and last to the highest of those and the
 * high; its Fibonacci levels at 38.2%, 50% and 61.8% decide the signal: BULL at or above 61.8%
 * with a rise, BEAR at or below 38.2% with a fall, HOLD otherwise. The signals are kept in KEY_47.
 */
public final class FibParser extends SubscriptionWorker {
	private static final double[] LEVELS = { 0.382, 0.5, 0.618 };
	private HashMap summaries = new HashMap();
	private HashMap stocks = new HashMap();
	private DecimalFormat priceFormat = new DecimalFormat("#,##0.##");
	private SimpleDateFormat dayFormat = new SimpleDateFormat("dd-MM-yyyy");
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

	public FibParser(FeedContext ctx) {
		super(ctx, false);
		setName(getClass().getName());
	}

	/**
	 * keeps the stock list entry, whose category is the stock type of the signal; a signal computed
	 * before its entry came is listed now
	 */
	public void updatePrice(TradeRecord2 rec) {
		TechnicalRecommendation signal;
		synchronized (this) {
			stocks.put(rec.getActiontype(), rec);
			signal = (TechnicalRecommendation) summaries.get(rec.getActiontype());
			if (signal == null || "L".equals(signal.getNote()))
				return;
			signal.setStockType(rec.getCategory());
			signal.setNote("L");
		}
		context.getConfigurator().getRowModel(getModelId()).upsertRow(signal, false, false);
	}

	public synchronized TechnicalRecommendation getSummary(String code) {
		return (TechnicalRecommendation) summaries.get(code);
	}

	/** recomputes the signal of a regular-board summary and hands it on */
	public void updateSummary(StockSummary ss) {
		if (!"RG".equals(ss.getBoard()))
			return;
		TechnicalRecommendation rec = compute(ss);
		context.getConfigurator().getRowModel(getModelId()).upsertRow(rec, false, false);
		notifyListeners(rec);
	}

	synchronized TechnicalRecommendation compute(StockSummary ss) {
		double last = ss.getLastPrice().doubleValue();
		double prev = ss.getPreviousPrice().doubleValue();
		double open = ss.getOfferVolume().doubleValue();
		double low = last, high = Math.max(last, ss.getOpenPrice().doubleValue());
		for (double p : new double[] { open, prev }) {
			if (p > 0) {
				low = Math.min(low, p);
				high = Math.max(high, p);
			}
		}
		double range = high - low;
		double change = prev > 0 ? last - prev : 0;
		String signal = "HOLD";
		if (range > 0 && last >= low + LEVELS[2] * range && change > 0)
			signal = "BULL";
		else if (range > 0 && last <= low + LEVELS[0] * range && change < 0)
			signal = "BEAR";

		TechnicalRecommendation old = (TechnicalRecommendation) summaries.get(ss.getCode());
		TechnicalRecommendation rec = new TechnicalRecommendation();
		rec.setCode(ss.getCode());
		rec.setSignalType(signal);
		rec.setPrice(new Double(last));
		rec.setTarget(new Double(change));
		rec.setStopLoss(new Double(prev > 0 ? change * 100 / prev : 0));
		Date now = new Date();
		rec.setDate(now, dayFormat.format(now), timeFormat.format(now));
		TradeRecord2 stock = (TradeRecord2) stocks.get(ss.getCode());
		rec.setStockType(stock != null ? stock.getCategory() : "");
		// "L" marks a stock of the stock list; only those are listed.
		rec.setNote(stock != null ? "L" : "");
		rec.setActive(last > 0);
		rec.setNoteOne(change > 0 ? "Uptrend" : change < 0 ? "Downtrend" : "Sideways");
		// one to five steps, by where the last price stands in the day's range
		int steps = 1 + (range > 0 ? (int) Math.round((last - low) / range * 4) : 0);
		StringBuffer strength = new StringBuffer();
		for (int i = 0; i < steps; i++)
			strength.append(change < 0 ? "-" : "+");
		rec.setNoteTwo(strength.toString());
		for (int i = 0; i < LEVELS.length; i++)
			rec.setArea(i, "Fib " + priceFormat.format(LEVELS[i] * 100) + "%",
					priceFormat.format(low + LEVELS[i] * range));
		rec.setPreviousRecommendation("Previous", old != null ? old.getSignalType() : "-");
		summaries.put(ss.getCode(), rec);
		return rec;
	}

	@Override
	protected Integer getModelId() {
		return FeedConfigurator.KEY_47;
	}

	@Override
	protected List parseRecords(DataRow row) {
		return SignalColumns.createRows(row);
	}

	/** the signals are computed here; pushed aro lines carry nothing to add */
	@Override
	public void processMessage(String message) {
	}

	@Override
	public void processBatch(Vector batch) {
	}
}
