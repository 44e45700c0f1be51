/*
 * Builds the portfolio table from a JSON array of holdings. Each record becomes a Portfolio that
 * is enriched with a last price from the feed's stock summary, a trend from the FibParser queue
 * and a lot size from the stock table, then calculated. Records with no opening volume and no
 * trading are dropped. The rest are upserted as they arrive or, in clear mode, collected and
 * written after the loop. Alongside this, one TOTAL row per trading id accumulates PL value,
 * market value, value at last price and gross value. After the detail rows, each total replaces
 * any existing TOTAL row while the table's write lock is held.
 */
package brarizo.trading.engine;

import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.feed.model.StockSummary;
import brarizo.feed.model.TechnicalRecommendation;
import brarizo.feed.parser.FibParser;
import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.Portfolio;
import brarizo.trading.model.Stock;

import com.brarizo.ux.table2.DataRow;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class PortfolioDataHandler extends EventHandler {
    final TradingEventDispatcher dispatcher;

    PortfolioDataHandler(TradingEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void handle(EventMessage p) {
        String cmd = (String) p.getField(TradingEventDispatcher.EVENT_NAME_KEY);
        String message = (String) p.getField(TradingEventDispatcher.MESSAGE_KEY);
        byte[] data = (byte[]) p.getField(TradingEventDispatcher.BYTES_KEY);
        // Unlike the account handlers, this one treats the payload as compressed unless
        // COMPRESSED_KEY says otherwise.
        boolean compress = true;

        if (p.hasField(TradingEventDispatcher.COMPRESSED_KEY)) {
            compress = ((Boolean) p.getField(TradingEventDispatcher.COMPRESSED_KEY)).booleanValue();
        }
        // When is.data.allow.duplicate is true or absent, clear mode writes rows through upserts
        // one by one. When it is false, clear mode uses a bulk insert and dispatches
        // refresh.portfolio.ok.
        boolean ischeckduplicate = true;
        if (p.hasField("is.data.allow.duplicate")) {
            ischeckduplicate = ((Boolean) p.getField("is.data.allow.duplicate")).booleanValue();
        }
        // CLEAR_KEY is required, because the Boolean is unboxed without a check.
        boolean isclear = ((Boolean) p.getField(TradingEventDispatcher.CLEAR_KEY)).booleanValue();

        this.dispatcher.log.info("execute EVENT_DATAPORTFOLIO isclear " + isclear + " and check duplicate " + ischeckduplicate);

        // An empty event name skips the notification, but the payload is still processed.
        if (!cmd.isEmpty()) {
            HashMap map = new HashMap(1);
            map.put(TradingEventDispatcher.MESSAGE_KEY, message);
            this.dispatcher.tradingContext.getEventDispatcher().dispatch(new EventMessage(cmd, map));
        }

        if (data != null) {
            Portfolio portfolio;
            if (isclear) {
                this.dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.PORTFOLIO_KEY).clearRows();
                // Both portfolio tables are cleared and their listeners notified before parsing;
                // this handler writes back only to PORTFOLIO_KEY.
                this.dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.PORTFOLIO_KEY).fireDataChanged();
                this.dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.PORTFOLIO_2_KEY).clearRows();
                this.dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.PORTFOLIO_2_KEY).fireDataChanged();

            }

            String jsonstr = "";

            if (compress) {
                jsonstr = new String(TradeUtils.inflate(data));
            } else {
                jsonstr = new String(data);
            }
            // The payload must be a JSON array of objects, or the casts throw.
            JSONArray datas = (JSONArray) JSONValue.parse(jsonstr);
            JSONObject record;
            int i;
            int len = datas.size();
            Vector acitons = new Vector(100, 10);

            int currentTime = Integer.parseInt((new SimpleDateFormat("HHmmss")).format(OrderIDGenerator.getServerTime()));
            boolean isPostSession1 = currentTime >= 85500;
            // Holds one TOTAL accumulator per trading id, built up as records pass the visibility
            // check.
            Hashtable<String, Portfolio> totRows = new Hashtable<String, Portfolio>();
            for (i = 0; i < len; i++) {
               
                record = (JSONObject) datas.get(i);
                portfolio = new Portfolio();
                portfolio.setTradingId(record.get("tradingid").toString());
                portfolio.setStock(record.get("secid").toString());
                portfolio.setBegVolume(this.dispatcher.toDouble(record.get("begvolume")));
                portfolio.setAvailableVolume(this.dispatcher.toDouble(record.get("availablevolume")));
                portfolio.setStockVal(this.dispatcher.toDouble(record.get("stockval")));
                portfolio.setAvgPrice(this.dispatcher.toDouble(record.get("avgprice")));
                portfolio.setClosingPrice(this.dispatcher.toDouble(record.get("closingprice")));
                // Open sell volume is stored as a negative number, and the sell side of doneVol
                // below is negated too. For example, donesellvol 300 and donebuyvol 500 give a
                // done volume of 200.
                portfolio.setOpenSellVol(this.dispatcher.toDouble(record.get("opensellvol")) * -1.0D);
                portfolio.setOpenBuyVol(this.dispatcher.toDouble(record.get("openbuyvol")));
                portfolio.setDoneBuyVal(this.dispatcher.toDouble(record.get("donebuyval")));
                portfolio.setDoneSellVal(this.dispatcher.toDouble(record.get("donesellval")));
                portfolio.setDoneVol(this.dispatcher.toDouble(record.get("donesellvol")) * -1.0D + this.dispatcher.toDouble(record.get("donebuyvol")));
                portfolio.setStockType(StockInfoRenderer.getIndexCodes(portfolio.getStock()));
                portfolio.setValPercent(this.dispatcher.lookupPriceOrDefault(portfolio.getStock(), this.dispatcher.toDouble(record.get("valpercent"))));

                // The summary row is matched on the trimmed stock code with "RG" as the second key
                // part.
                StockSummary summary = (StockSummary) this.dispatcher.tradingContext.getFeed().getConfigurator().getRowModel(FeedConfigurator.STOCK_SUMMARY_KEY).findRow(new String[] {
                        portfolio.getStock().trim(), "RG"
                });

                // The last price is the summary's live price when it is positive, otherwise the
                // summary's previous price. When no summary exists, the record's closing price is
                // used.
                if (summary != null) {
                    if (summary.getLastPrice() > 0.0) {
                        portfolio.setLastPrice(summary.getLastPrice());
                    } else {
                        portfolio.setLastPrice(summary.getPreviousPrice());
                    }
                } else {
                    portfolio.setLastPrice(this.dispatcher.toDouble(record.get("closingprice")));
                }

                FibParser parser1 = (FibParser) this.dispatcher.tradingContext.getFeed().getFeedManager().getQueue(FeedManager.TYPE_ARO);
                // The trend is left unset when the parser has no recommendation for the stock.
                TechnicalRecommendation rec = parser1.getSummary(portfolio.getStock());

                if (rec != null) {
                    portfolio.setTrend(rec.getSignalType());
                }

                portfolio.setMyAccount(record.get("myacc").toString().equals("1"));
                portfolio.setAccountId(record.get("accid").toString());
                portfolio.setCurrVolume(this.dispatcher.toDouble(record.get("curvolume")));

                Stock stock = (Stock) this.dispatcher.tradingContext.getTables().getFormTable(TradingTableRegistry.STOCK_KEY).findRow(new String[] {
                        portfolio.getStock()
                });
                // The lot size falls back to TradeUtils.defaultSize when the stock is not in the
                // stock table.
                portfolio.setLotSize(new Double((double) (stock != null ? stock.getLotSize().doubleValue() : TradeUtils.defaultSize.intValue())));
                portfolio.setOnHandVol(this.dispatcher.toDouble(record.get("onhand")));
                portfolio.setOutBuy(new Double(0));
                portfolio.setOutSell(new Double(0));
                // calculate runs only after every input above is set, and the PL, gross and market
                // values summed below are read after it.
                portfolio.calculate();

                boolean isOk = false;
                // Any opening volume shows the row. With none, the row needs a positive done buy
                // or sell value or a non-zero net done volume. For example, begvolume 0,
                // donebuyval 0, donesellval 0, donebuyvol 100 and donesellvol 100 net to 0, so the
                // row is hidden and adds nothing to the totals.
                if (portfolio.getBegVolume().doubleValue() == 0) {
                    if ((portfolio.getDoneBuyVal() > 0D) || (portfolio.getDoneSellVal() > 0D)) {
                        isOk = true;
                    } else if (portfolio.getDoneVol().doubleValue() != 0) {
                        isOk = true;
                    } else {
                        isOk = false; // hide
                    }
                } else {
                    isOk = true;
                }
                
                if (isOk) {
                    Portfolio portfolioTotal = (Portfolio) totRows.get(portfolio.getTradingId());
                    if (portfolioTotal == null) {
                        // The accumulator starts at zero and uses the stock code TOTAL, which
                        // together with the trading id is its table key later.
                        portfolioTotal = new Portfolio(false);
                        portfolioTotal.setPLPercent(0D);
                        portfolioTotal.setPLValue(0D);
                        portfolioTotal.setMarketValRA(0D);
                        portfolioTotal.setValueLastPrice(0D);
                        portfolioTotal.setGrossValue(0D);
                        portfolioTotal.setTradingId(record.get("tradingid").toString());
                        portfolioTotal.setStock("TOTAL");
                    }
                    // This per-row percentage is summed here, but the sum is replaced before the
                    // totals are written. Only the summed PL value and gross value shape the final
                    // TOTAL percentage.
                    Double rPLPercent = (portfolio.getPLValue() / portfolio.getGrossValue()) * 100D;

                    portfolioTotal.setPLValue(portfolioTotal.getPLValue() + portfolio.getPLValue());
                    portfolioTotal.setMarketValRA(portfolioTotal.getMarketValRA() + portfolio.getMarketValRA());
                    portfolioTotal.setPLPercent(portfolioTotal.getPLPercent() + rPLPercent);
                    portfolioTotal.setValueLastPrice(portfolioTotal.getValueLastPrice() + portfolio.getValueLastPrice());
                    portfolioTotal.setGrossValue(portfolioTotal.getGrossValue() + portfolio.getGrossValue());

                    // The accumulator is stored again after each update; when it already existed,
                    // this is the same object.
                    totRows.put(portfolioTotal.getTradingId(), portfolioTotal);
                    if (!isclear) {
                        this.dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.PORTFOLIO_KEY).upsertRow(portfolio, false, false);
                    } else {
                        acitons.addElement(portfolio);
                    }
                }
            }

            if (isclear && acitons.size() > 0) {
                // The try wraps the whole loop, so an exception stops it and the rows after the
                // failing one are not written.
                if (ischeckduplicate) {
                    try {
                        for (i = 0; i < acitons.size(); i++) {
                            this.dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.PORTFOLIO_KEY).upsertRow((DataRow) acitons.elementAt(i), false, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    this.dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.PORTFOLIO_KEY).insertRows(acitons);
                    this.dispatcher.dispatch(new EventMessage("refresh.portfolio.ok"));
                }
            }
            if (totRows.size() > 0) {
                // Totals are written only after the detail rows, so in clear mode they go into a
                // table that already holds the new positions.
                Vector rows = new Vector(totRows.values());
                try {
                    // The write lock is held for the whole remove-then-upsert pass and is released
                    // in finally even when a row fails.
                    this.dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.PORTFOLIO_KEY).lockWrite();
                    for (Portfolio row : (Vector<Portfolio>) rows) {
                        int idx = this.dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.PORTFOLIO_KEY).findRowIndex(new Object[] {
                                row.getTradingId(), row.getStock()
                        });
                        dispatcher.log.info("cek portfolio " + idx + " " + (row.getStock() + "|" + row.getTradingId()));
                        // An existing TOTAL row for this trading id is removed before the new
                        // total is upserted.
                        if (idx >= 0) {
                            this.dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.PORTFOLIO_KEY).removeRow(idx);
                        }
                        // The percentage comes from the summed values: PL 100 on gross 1000 plus
                        // PL -50 on gross 4000 gives 50 / 5000 * 100 = 1.0. A zero gross value
                        // yields NaN or infinity from the double division instead of an exception.
                        row.setPLPercent(new Double((row.getPLValue() / row.getGrossValue() * 100D)));
                        this.dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.PORTFOLIO_KEY).upsertRow(row, false, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    this.dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.PORTFOLIO_KEY).unlockWrite();
                }
            }
            dispatcher.log.info("done EVENT_DATAPORTFOLIO with size " + acitons.size() + " " + totRows.size());
        }

    }
}
