/*
 * Keeps one portfolio position as 37 indexed fields in the inherited vdata vector, each addressed
 * by a C_ constant. Rows built from strings are padded to the full field count, and convertType
 * turns the numeric fields into Doubles and then runs calculate. calculate derives total quantity,
 * value at the last price, P/L and its percent, gross value, the Val%-scaled market value and lot
 * counts from the stored volumes, prices and lot size. Only the setters for available and current
 * volume, closing and last price and lot size rerun calculate; the other setters only store.
 */
package brarizo.trading.model;

import brarizo.feed.model.StockInfoRenderer;
import brarizo.trading.core.TradeUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Portfolio extends Model {

  private Logger log = LoggerFactory.getLogger(getClass());
  private static final long serialVersionUID = 309177931626178221L;
  /**
   * Field indexes into vdata; PortfolioDef's header, width, sort and row tables give one entry per
   * index in this same order.
   */
  public static final int C_TRADINGID = 0;
  public static final int C_STOCK = 1;
  public static final int C_BEGVOLUME = 2;
  public static final int C_AVAILABLEVOLUME = 3;
  public static final int C_STOCKVAL = 4;
  public static final int C_AVGPRICE = 5;
  public static final int C_CLOSINGPRICE = 6;
  public static final int C_MYACC = 7;
  public static final int C_ACCOUNTID = 8;
  public static final int C_CURRVOLUME = 9;
  public static final int C_LASTPRICE = 10;
  public static final int C_LOTSIZE = 11;
  public static final int C_VALUELASTPRICE = 12;
  public static final int C_BEGLOT = 13;
  public static final int C_AVAILABLELOT = 14;
  public static final int C_CURRLOT = 15;
  public static final int C_PL = 16;
  public static final int C_PLPERCENT = 17;
  public static final int C_ONHANDVOL = 18;
  public static final int C_ONHANDLOT = 19;
  public static final int C_OUTBUY = 20;
  public static final int C_OUTSELL = 21;
  public static final int C_STOCKTYPE = 22;
  public static final int C_DONE_QTY = 23;
  public static final int C_GROSS_VALUE = 24;
  public static final int C_VAL_PERCENT = 25;
  public static final int C_MARKET_VAL_RA = 26;
  public static final int C_OPEN_BUY_VOL = 27;
  public static final int C_OPEN_SELL_QTY = 28;
  public static final int C_BEG_LOT = 29;
  public static final int C_DONE_LOT = 30;
  public static final int C_TOTAL_LOT = 31;
  public static final int C_TECHNICAL_TREND = 32;
  public static final int C_TOTAL_QTY = 33;
  public static final int C_DONE_BUY_VAL = 34;
  public static final int C_DONE_SELL_VAL = 35;
  public static final int C_INFO = 36;
  /**
   * Field count; every constructor sizes the model with it, and the row loops here and in
   * PortfolioDef run from 0 up to it.
   */
  public static final int CIDN_NUMBEROFFIELDS = 37;
  /**
   * When false, calculate sets P/L and P/L % to 0.0 whatever the prices.
   */
  private boolean isStockListed = true;

  public Portfolio() {
    super(CIDN_NUMBEROFFIELDS);
  }

  public Portfolio(boolean flag) {
    super(CIDN_NUMBEROFFIELDS, flag);
  }

  public Portfolio(String s) {
    super(CIDN_NUMBEROFFIELDS, s);
  }

  /**
   * Extra entries are ignored and missing ones become empty strings, so a 10-element array leaves
   * fields 10 to 36 as "" before convertType parses the numeric ones.
   */
  public Portfolio(String[] s) {
    super(CIDN_NUMBEROFFIELDS);
    for (int i = 0; i < CIDN_NUMBEROFFIELDS; i++) {
      setData(i < s.length ? s[i] : "", i);
    }
    convertType();
  }

  /**
   * Replaces the String in each numeric field with a Double from TradeUtils.parseNumberOrDefault,
   * with 0.0 as the fallback; fields 0, 1, 7, 8, 17, 22, 32, 34, 35 and 36 keep whatever object
   * was stored. It must come before calculate, whose arithmetic unboxes these fields.
   */
  @Override
  protected void convertType() {
    for (int i = 0; i < CIDN_NUMBEROFFIELDS; i++) {
      switch (i) {
        default:
          break;

        case C_BEGVOLUME:
        case C_AVAILABLEVOLUME:
        case C_STOCKVAL:
        case C_AVGPRICE:
        case C_CLOSINGPRICE:
        case C_CURRVOLUME:
        case C_LASTPRICE:
        case C_LOTSIZE:
        case C_VALUELASTPRICE:
        case C_BEGLOT:
        case C_AVAILABLELOT:
        case C_CURRLOT:
        case C_PL:
        case C_ONHANDVOL:
        case C_ONHANDLOT:
        case C_OUTBUY:
        case C_OUTSELL:
        // The bare numbers are C_DONE_QTY through C_TOTAL_LOT and C_TOTAL_QTY; 32, the trend text,
        // is skipped.
        case 23:
        case 24:
        case 25:
        case 26:
        case 27:
        case C_OPEN_SELL_QTY:
        case 29:
        case 30:
        case 31:
        case 33:
          vdata.setElementAt(
                  new Double(
                  TradeUtils.parseNumberOrDefault((String) vdata.elementAt(i), 0.0)), i);
          break;
      }
    }

    calculate();
  }

  /**
   * calculatePrice must run first: it copies current volume into C_TOTAL_QTY, which calculateLot
   * then divides by the lot size for C_TOTAL_LOT.
   */
  public void calculate() {
    calculatePrice();
    calculateLot();
  }

  private void calculatePrice() {
    double lotsize = getLotSize();
    double lastPrice = getLastPrice();
    // Total quantity is reset to current volume on every calculate, so a value stored with
    // setTotalQty456 lasts only until the next one.
    setData(getCurrVolume(), C_TOTAL_QTY);
    // Example: 500 shares at a last price of 1,000 give 500,000; against a stock value of 400,000
    // the P/L is 100,000 and the percent 100,000 × 100 / 400,000 = 25.
    setValueLastPrice(new Double(getTotalQty() * lastPrice));
    // P/L and percent are 0.0 for unlisted stocks and for a total quantity of zero or less; the
    // percent is also 0.0 when stock value is not positive, so it never divides by zero.
    if (isStockListed) {
      if (getTotalQty() > 0) {
        setPLValue(new Double(getValueLastPrice() - getStockVal()));
        if (getStockVal() > 0) {
          setPLPercent(new Double((getPLValue() * 100) / getStockVal()));
        } else {
          setPLPercent(0.0);
        }
      } else {
        setPLValue(0.0);
        setPLPercent(0.0);
      }
    } else {
      setPLValue(0.0);
      setPLPercent(0.0);
    }

    // C_BEG_LOT here and C_BEGLOT in calculateLot both hold floor(begVolume / lotsize): 1,250
    // shares in lots of 100 give 12.
    setData(Math.floor(getBegVolume() / lotsize), Portfolio.C_BEG_LOT);
    // Val% is a percentage, so a value of 500,000 at Val% 60 gives a market value (RA) of 300,000.
    setData(getValueLastPrice() * getValPercent() / 100, C_MARKET_VAL_RA);
    // Gross value uses the average price, not the last price: 500 × 950 = 475,000.
    setGrossValue(getTotalQty() * getAvgPrice());
  }

  /**
   * Each lot count is volume divided by lot size, rounded down; in double arithmetic a zero lot
   * size gives an infinite or NaN count instead of an exception.
   */
  private void calculateLot() {
    double lotsize = getLotSize();
    setBegLot(new Double(Math.floor(getBegVolume() / lotsize)));
    setCurrLot(new Double(Math.floor(getCurrVolume() / lotsize)));
    setAvailableLot(new Double(Math.floor(getAvailableVolume() / lotsize)));
    // On-hand lot is refreshed only when that field already holds a value; a null entry stays
    // null.
    if (getOnHandLot() != null) {
      setOnHandLot(new Double(Math.floor(getOnHandVol() / lotsize)));
    }
    setData(new Double(Math.floor(getTotalQty() / lotsize)), C_TOTAL_LOT);
  }

  public Double getTotalLot() {
    return (Double) getData(C_TOTAL_LOT);
  }

  /**
   * Expects C_MYACC to hold a Double, as setMyAccount stores; convertType does not parse that
   * field, so a string-built row needs setMyAccount first. Only exactly 1.0 counts as true.
   */
  public boolean isMyAccount()
  {
    Double d = (Double) getData(C_MYACC);
    if (d.doubleValue() == 1.0D) {
      return true;
    } else {
      return false;
    }
  }

  public void setMyAccount(boolean value)
  {
    // Stores 1.0 or 0.0, the values isMyAccount and the renderer's Yes/No test compare against.
    setData(new Double((value ? "1" : "0")), C_MYACC);
  }

  public String getAccountId()
  {
    return (String) getData(C_ACCOUNTID);
  }

  public void setAccountId(String value)
  {
    setData(value, C_ACCOUNTID);
  }

  public String getTradingId()
  {
    return (String) getData(C_TRADINGID);
  }

  public void setTradingId(String value)
  {
    setData(value, C_TRADINGID);
  }

  public String getStock()
  {
    return (String) getData(C_STOCK);
  }

  public void setStock(String value)
  {
    setData(value, C_STOCK);
  }

  public Double getBegVolume()
  {
    return (Double) getData(C_BEGVOLUME);
  }

  /**
   * Does not recompute: beginning lots keep old values until calculate() runs.
   */
  public void setBegVolume(Double value)
  {
    setData(value, C_BEGVOLUME);
  }

  public Double getAvailableVolume()
  {
    return (Double) getData(C_AVAILABLEVOLUME);
  }

  public void setAvailableVolume(Double value)
  {
    setData(value, C_AVAILABLEVOLUME);
    calculate();
  }

  public Double getCurrVolume()
  {
    return (Double) getData(C_CURRVOLUME);
  }

  public void setCurrVolume(Double value)
  {
    setData(value, C_CURRVOLUME);
    calculate();
  }

  public Double getStockVal()
  {
    return (Double) getData(C_STOCKVAL);
  }

  public void setStockVal(Double value)
  {
    // P/L and P/L % pick up the new stock value only at the next calculate().
    setData(value, C_STOCKVAL);
  }

  public Double getClosingPrice()
  {
    return (Double) getData(C_CLOSINGPRICE);
  }

  public void setClosingPrice(Double value)
  {
    setData(value, C_CLOSINGPRICE);
    calculate();
  }

  public Double getLastPrice()
  {
    return (Double) getData(C_LASTPRICE);
  }

  public void setLastPrice(Double value)
  {
    setData(value, C_LASTPRICE);
    calculate();
  }

  public Double getBegLot()
  {
    return (Double) getData(C_BEGLOT);
  }

  public void setBegLot(Double value)
  {
    setData(value, C_BEGLOT);
  }

  public Double getAvailbaleLot()
  {
    return (Double) getData(C_AVAILABLELOT);
  }

  public void setAvailableLot(Double value)
  {
    setData(value, C_AVAILABLELOT);
  }

  public Double getCurrLot()
  {
    return (Double) getData(C_CURRLOT);
  }

  public void setCurrLot(Double value)
  {
    setData(value, C_CURRLOT);
  }

  public Double getPLPercent()
  {
    return (Double) getData(C_PLPERCENT);
  }

  public void setPLPercent(Double value)
  {
    setData(value, C_PLPERCENT);
  }

  public Double getPLValue()
  {
    return (Double) getData(C_PL);
  }

  public void setPLValue(Double value)
  {
    setData(value, C_PL);
  }

  public Double getValueLastPrice()
  {
    return (Double) getData(C_VALUELASTPRICE);
  }

  public void setValueLastPrice(Double value)
  {
    setData(value, C_VALUELASTPRICE);
  }

  public Double getAvgPrice()
  {
    return (Double) getData(C_AVGPRICE);
  }

  public void setAvgPrice(Double value)
  {
    setData(value, C_AVGPRICE);
  }

  public Double getOnHandVol()
  {
    return (Double) getData(C_ONHANDVOL);
  }

  public void setOnHandVol(Double value)
  {
    setData(value, C_ONHANDVOL);
  }

  public Double getOnHandLot()
  {
    return (Double) getData(C_ONHANDLOT);
  }

  public void setOnHandLot(Double value)
  {
    setData(value, C_ONHANDLOT);
  }

  public Double getLotSize()
  {
    return (Double) getData(C_LOTSIZE);
  }

  public void setLotSize(Double value)
  {
    setData(value, C_LOTSIZE);
    calculate();
  }

  public void setOutBuy(Double value) {
    setData(value, C_OUTBUY);
  }

  public Double getOutBuy() {
    return (Double) getData(C_OUTBUY);
  }

  public void setOutSell(Double value) {
    setData(value, C_OUTSELL);
  }

  public Double getOutSell() {
    return (Double) getData(C_OUTSELL);
  }

  public String getStockType() {
    return (String) getData(C_STOCKTYPE);
  }

  public void setStockType(String value) {
    setData(value, C_STOCKTYPE);
  }

  public void setGrossValue(Double value) {
    setData(value, C_GROSS_VALUE);
  }

  public Double getGrossValue() {
    return (Double) getData(C_GROSS_VALUE);
  }

  public void setValPercent(Double value) {
    setData(value, C_VAL_PERCENT);
  }

  public Double getValPercent() {
    return (Double) getData(C_VAL_PERCENT);
  }

  public void setOpenSellVol(Double value) {
    setData(value, C_OPEN_SELL_QTY);
  }

  public Double getOpenSellVol() {
    return (Double) getData(C_OPEN_SELL_QTY);
  }

  public void setOpenBuyVol(Double value) {
    setData(value, C_OPEN_BUY_VOL);
  }

  public Double getOpenBuyVol() {
    return (Double) getData(C_OPEN_BUY_VOL);
  }

  public void setDoneVol(Double value) {
    setData(value, C_DONE_QTY);
    // The done lot divides by TradeUtils.defaultSize, not this row's C_LOTSIZE; with a default
    // size of 100, 750 gives 7. A null value throws on unboxing.
    setDoneLot(Math.floor(value / TradeUtils.defaultSize.intValue()));
  }

  public Double getDoneVol() {
    return (Double) getData(C_DONE_QTY);
  }

  public void setDoneLot(Double value) {
    setData(value, C_DONE_LOT);
  }

  public Double getDoneLot() {
    return (Double) getData(C_DONE_LOT);
  }

  /**
   * @return the isStockListed
   */
  public boolean isStockListed() {
    return isStockListed;
  }

  /**
   * @param isStockListed the isStockListed to set
   */
  public void setStockListed(boolean isStockListed) {
    // P/L follows the new flag only at the next calculate().
    this.isStockListed = isStockListed;
  }

  public void setMarketValRA(Double value) {
    setData(value, C_MARKET_VAL_RA);
  }

  public Double getMarketValRA() {
    return (Double) getData(C_MARKET_VAL_RA);
  }

  public void setTotalQty456(Double value) {
    setData(value, C_TOTAL_QTY);
  }

  public Double getTotalQty() {
    return (Double) getData(C_TOTAL_QTY);
  }

  public void setDoneBuyVal(Double value) {
    setData(value, C_DONE_BUY_VAL);
  }

  public Double getDoneBuyVal() {
    return (Double) getData(C_DONE_BUY_VAL);
  }

  public void setDoneSellVal(Double value) {
    setData(value, C_DONE_SELL_VAL);
  }

  public Double getDoneSellVal() {
    return (Double) getData(C_DONE_SELL_VAL);
  }

  public void setTrend(String value) {
    setData(value, C_TECHNICAL_TREND);
  }

  public String getTrend() {
    return (String) getData(C_TECHNICAL_TREND);
  }

  public void setInfo(String value) {
    // getInfo does not return what is stored here.
    setData(value, C_INFO);
  }

  public String getInfo() {
    // Returns status text looked up by stock code in StockInfoRenderer, not the stored C_INFO
    // field.
    return StockInfoRenderer.getStatusText(getStock());
  }
}
