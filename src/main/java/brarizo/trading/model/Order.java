/*
 * Holds one order or trade row as a vector of 92 typed columns, filled from a split pipe row, from
 * another row vector or Order, or through the per-column setters. The TYPES letters decide whether
 * each column holds a String, Double, Date or Integer, and every getter casts to that same type.
 * calculate, buildAmount and updateVolume keep the derived columns (done lot, balance lot and
 * amount) in step with price, volume, lot and done volume. All three convert shares to lots
 * through toLots, which scales by the order's own volume-to-lot ratio, so that ratio must be read
 * before volume or lot is overwritten. The massRequest field travels beside the row and is not a
 * column.
 */
package brarizo.trading.model;

import brarizo.trading.core.TradeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * Row model for one order, or for one trade of an order (then C_TRADENO holds the trade number;
 * orders carry "0"). Fields live in the base class vector at the C_ indices, and OrderDef's
 * per-column arrays follow the same indices.
 *
 * Pipe row (ordersimple, LOAD_ORDERS and the stand-in server): one order per line, fields
 * separated by "|", field i filling column i in C_ order, from 0 C_ID to 91 C_TYPEORDER:
 * 0 orderid|1 orderdate|2 xchid|3 brdid|4 brokerid|5 buyorsell|6 ordtype|7 ordertype|8 secid|
 * 9 isadvertising|10 tradingid|11 invtype|12 curid|13 contrabrokerid|14 contrauserid|15 price|
 * 16 lot|17 volume|18 isbasketorder|19 basketsendtime|20 statusid|21 tlbefore|22 avportbefore|
 * 23 ratiobefore|24 isoverlimit|25 isshortsell|26 marketorderid|27 donevolume|28 prevdonevolume|
 * 29 prevorderid|30 nextorderid|31 prevmarketorderid|32 nextmarketorderid|33 entryrttime|
 * 34 entryrtby|35 entryrtterminal|36 rejecttime|37 opentime|38 opensendtime|39 amendtime|
 * 40 amendby|41 amendterminal|42 amendsendtime|43 withdrawtime|44 withdrawby|45 withdrawterminal|
 * 46 withdrawsendtime|47 splitto|48 splitby|49 splitterminal|50 matchcounter|51 matchtime|
 * 52 lqvaluebefore|53 counter|54 totalcountersplit|55 note|56 complianceid|57 updatedate|
 * 58 updateby|59 terminalid|60 isfloor|61 isgtc|62 myacc|63 accid|64 userid|65 marketref|
 * 66 tradeno|67 negdealref|68 orderidcontra|69 accidcontra|70 tradingidcontra|71 invtypecontra|
 * 72 complianceidcontra|73 balvolume|74 ballot|75 branchid|76 acctype|77 needapproved|
 * 78 isapproved|79 approvedby|80 approvedtime|81 approvedstatus|82 amount|83 avgprice|84 gtcdate|
 * 85 donelot|86 clientname|87 settledate|88 settletype|89 feebuy|90 feesell|91 typeorder.
 * Times are text in the caller's format (yyyyMMdd-HH:mm:ss), numbers plain text, flags "1" or
 * "0"; an empty field leaves the column blank (0 for numbers, null for times). Trailing fields
 * may be left out. Done lot, balance lot and amount are worked out again by calculate().
 */
public class Order extends Model implements Cloneable {

    private static final long serialVersionUID = 1L;
    /**
     * Indices into the base class row vector, running without gaps from 0 to 91. Each index also
     * picks this column's letter in TYPES and its entry in every OrderDef per-column array, so
     * adding, removing or moving a column means changing all of them together.
     */
    public static final int C_ID = 0;
    public static final int C_ORDERDATE = 1;
    public static final int C_EXCHANGE = 2;
    public static final int C_BOARD = 3;
    public static final int C_BROKER = 4;
    public static final int C_BOS = 5;
    public static final int C_ORDTYPE = 6;
    public static final int C_ORDERTYPE = 7;
    public static final int C_STOCK = 8;
    public static final int C_ISADVERTISING = 9;
    public static final int C_TRADINGID = 10;
    public static final int C_INVTYPE = 11;
    public static final int C_CURRENCY = 12;
    public static final int C_CONTRABROKER = 13;
    public static final int C_CONTRAUSER = 14;
    public static final int C_PRICE = 15;
    public static final int C_LOT = 16;
    public static final int C_VOLUME = 17;
    public static final int C_ISBASKETORDER = 18;
    public static final int C_BASKETTIME = 19;
    public static final int C_STATUS = 20;
    public static final int C_TLBEFORE = 21;
    public static final int C_PORTBEFORE = 22;
    public static final int C_RATIOBEFORE = 23;
    public static final int C_ISOVERLIMIT = 24;
    public static final int C_ISSHORTSELL = 25;
    public static final int C_MARKETORDERID = 26;
    public static final int C_DONEVOL = 27;
    public static final int C_PREVDONEVOLUME = 28;
    public static final int C_PREVORDERID = 29;
    public static final int C_NEXTORDERID = 30;
    public static final int C_PREVMARKETORDERID = 31;
    public static final int C_NEXTMARKETORDERID = 32;
    public static final int C_ENTRYTIME = 33;
    public static final int C_ENTRYBY = 34;
    public static final int C_ENTRYTERMINAL = 35;
    public static final int C_REJECTTIME = 36;
    public static final int C_OPENTIME = 37;
    public static final int C_OPENSENDTIME = 38;
    public static final int C_AMENDTIME = 39;
    public static final int C_AMENDBY = 40;
    public static final int C_AMENDTERMINAL = 41;
    public static final int C_AMENDSENDTIME = 42;
    public static final int C_WITHDRAWTIME = 43;
    public static final int C_WITHDRAWBY = 44;
    public static final int C_WITHDRAWTERMINAL = 45;
    public static final int C_WITHDRAWSENDTIME = 46;
    public static final int C_SPLITTO = 47;
    public static final int C_SPLITBY = 48;
    public static final int C_SPLITTERMINAL = 49;
    public static final int C_MATCHCOUNTER = 50;
    public static final int C_MATCHTIME = 51;
    public static final int C_LQVALUEBEFORE = 52;
    public static final int C_COUNTER = 53;
    public static final int C_TOTALCOUNTERSPLIT = 54;
    public static final int C_NOTE = 55;
    public static final int C_COMPLIANCEID = 56;
    public static final int C_UPDATEDATE = 57;
    public static final int C_UPDATEBY = 58;
    public static final int C_TERMINALID = 59;
    public static final int C_ISFLOOR = 60;
    public static final int C_ISGTC = 61;
    /**
     * Typed D in TYPES although it holds a flag, so isMyAccount reads it as a Double and
     * setMyAccount writes 1 or 0 as a Double.
     */
    public static final int C_MYACC = 62;
    public static final int C_ACCID = 63;
    public static final int C_USER = 64;
    public static final int C_MARKETREF = 65;
    /**
     * Orders carry "0" here, so toString tells an order from one of its trades by this column.
     */
    public static final int C_TRADENO = 66;
    public static final int C_NEGDEALREF = 67;
    public static final int C_ORDERIDCONTRA = 68;
    public static final int C_ACCIDCONTRA = 69;
    public static final int C_TRADINGIDCONTRA = 70;
    public static final int C_INVTYPECONTRA = 71;
    public static final int C_COMPLIANCEIDCONTRA = 72;
    public static final int C_BALVOL = 73;
    public static final int C_BALLOT = 74;
    public static final int C_BRANCHID = 75;
    public static final int C_ACCTYPE = 76;
    public static final int C_NEEDAPPROVED = 77;
    public static final int C_ISAPPROVED = 78;
    public static final int C_APPROVEDBY = 79;
    public static final int C_APPROVEDTIME = 80;
    public static final int C_APPROVEDSTATUS = 81;
    public static final int C_AMOUNT = 82;
    public static final int C_AVGPRICE = 83;
    public static final int C_GTCDATE = 84;
    public static final int C_DONELOT = 85;
    public static final int C_CLIENTIDNAME = 86;
    public static final int C_SETTLEDATE = 87;
    public static final int C_SETTLETYPE = 88;
    public static final int C_FEEBUY = 89;
    public static final int C_FEESELL = 90;
    public static final int C_TYPEORDER = 91;
    /**
     * Size of the row vector and the length both TYPES and each OrderDef per-column array must
     * have; fromObject also stops copying at this count.
     */
    public static final int CIDN_NUMBEROFFIELDS = 92;

    /**
     * The mass-cancel request code a mass order carries to the server; not a table column.
     */
    public String massRequest;

    /**
     * Column types by C_ index: S text, D Double, T Date, I Integer.
     */
    private static final String TYPES = "STSSSSSSSSSSSSSDDDSTSDDDSSSDDSSSSTSSTTTTSSTTSSTDSSDTDDDSSTSSSSDSSSSSSSSSSDDSSIISTSDDTDSTSDDS";

    /**
     * Sizes the row for all 92 columns without loading any field. clone starts from here, as do
     * callers that fill the row through setters.
     */
    public Order() {
        super(CIDN_NUMBEROFFIELDS);
    }

    /**
     * Builds an order from one pipe row; see the class comment for the layout.
     */
    public Order(String[] fields, SimpleDateFormat format) {
        // The row is sized before loading, then the split fields, the TYPES letters and the
        // caller's date format go to the base class loader. A short row leaves its trailing
        // columns blank, as the class comment describes.
        super(CIDN_NUMBEROFFIELDS);
        loadFields(fields, TYPES, format);
    }

    /**
     * Converts the stored columns by the same TYPES letters used when loading, so converted values
     * keep matching the casts in the getters.
     */
    @Override
    protected void convertType() {
        convertFields(TYPES);
    }

    /**
     * Copies every column from another Order or from a row vector such as getData() returns.
     */
    public void fromObject(Object source) {
        // An Order source gives its own row vector. Any other source must be a Vector, or the cast
        // throws ClassCastException.
        Vector v = source instanceof Order ? ((Order) source).getData() : (Vector) source;
        // Copies up to the shorter of the source size and 92. A shorter vector leaves the later
        // columns as they were, and extra elements beyond 92 are ignored.
        for (int i = 0; i < v.size() && i < CIDN_NUMBEROFFIELDS; i++) {
            setData(v.elementAt(i), i);
        }
    }

    /**
     * Builds a fresh Order and copies the row into it through fromObject instead of calling
     * Object.clone. massRequest is not part of the row, so a clone starts with it null.
     */
    @Override
    public Object clone() {
        Order o = new Order();
        o.fromObject(this);
        return o;
    }

    /**
     * Whole lots in a number of shares at the order's own lot size (volume over lot), or at the
     * default lot size when the order has no lot yet. For example, 700 shares of an order of 500
     * shares in 5 lots are 7 lots.
     */
    private double toLots(double shares) {
        // A null lot or volume counts as 0, which sends the conversion to the default-size branch
        // below.
        double lot = getLot() == null ? 0 : getLot().doubleValue();
        double vol = getVolume() == null ? 0 : getVolume().doubleValue();
        // With a positive lot and volume, shares scale by lot over volume. For example, an order
        // of 500 shares in 5 lots works out to 100 shares a lot, so 750 shares give floor(750 × 5
        // / 500) = 7 lots; floor drops the partial lot. Otherwise shares are divided by
        // TradeUtils.defaultSize. The result depends on the current volume and lot columns, so
        // callers that change them must convert first.
        return Math.floor(lot > 0 && vol > 0 ? shares * lot / vol : shares / TradeUtils.defaultSize.intValue());
    }

    /**
     * Works out the derived columns: done lot and balance lot from the done and balance volume,
     * and the amount. Volume, lot and balance volume are kept as set, since the engine moves the
     * balance on each match, amend and withdraw.
     */
    public void calculate() {
        // Done lot and balance lot both come from toLots, so they share the order's ratio. With
        // 300 done and 200 left on 500 shares in 5 lots, they come to 3 and 2. Done volume and
        // balance volume are unboxed here, so both must already be set.
        setDoneLot(new Double(toLots(getDoneVol().doubleValue())));
        setBalLot(new Double(toLots(getBalVol().doubleValue())));
        // Amount is rebuilt from price and the whole volume, not from the done or balance part.
        buildAmount();
    }

    /**
     * Amount is price times volume, e.g. 1,500 shares at 200 give 300,000.
     */
    public void buildAmount() {
        // Price and volume are unboxed, so both must be set before this runs.
        setAmount(new Double(getPrice().doubleValue() * getVolume().doubleValue()));
    }

    /**
     * Sets a new volume, as an amend does, keeping the lot size: lot follows the volume and the
     * balance is the new volume less what is already done.
     */
    public void updateVolume(double volume) {
        // The balance never goes below zero. Cutting an order with 300 done down to 200 shares
        // gives a balance of 0, not -100.
        double bal = Math.max(0, volume - getDoneVol().doubleValue());
        // Both lot counts are taken before setVolume and setLot, because toLots reads the current
        // volume and lot as its ratio. Amending 500 shares in 5 lots to 800 with 300 done gives 8
        // lots and a balance of 5 lots. If the volume were set first, toLots would pair 800 shares
        // with the old 5 lots and return 5 lots for the new volume.
        double lots = toLots(volume);
        double balLots = toLots(bal);
        setVolume(new Double(volume));
        setLot(new Double(lots));
        setBalVol(new Double(bal));
        setBalLot(new Double(balLots));
        // Amount follows the new volume, so an amend also changes what the order is worth.
        buildAmount();
    }

    /**
     * FIX HandlInst: 3 for an order on the negotiated board, 1 otherwise.
     */
    public char getHandInst() {
        // Only the exact board code "NG" gives '3'. A null or any other board gives '1', since
        // equals on the literal never throws.
        return "NG".equals(getBoard()) ? '3' : '1';
    }

    public boolean isMyAccount() {
        // Null, or any value other than exactly 1.0, counts as not my account.
        Double d = (Double) getData(C_MYACC);
        return d != null && d.doubleValue() == 1.0;
    }

    public void setMyAccount(boolean myAccount) {
        // Stored as a Double so the value matches the column's D letter in TYPES.
        setData(new Double(myAccount ? 1 : 0), C_MYACC);
    }

    /**
     * Each accessor from here on reads or writes one column by its C_ index. A getter's cast must
     * match the column's letter in TYPES, or reading a loaded row throws ClassCastException.
     */
    public String getId() {
        return (String) getData(C_ID);
    }

    public void setId(String value) {
        setData(value, C_ID);
    }

    /**
     * Date columns are typed T, so these hold java.util.Date values, not text.
     */
    public Date getOrderDate() {
        return (Date) getData(C_ORDERDATE);
    }

    public void setOrderDate(Date value) {
        setData(value, C_ORDERDATE);
    }

    public String getExchange() {
        return (String) getData(C_EXCHANGE);
    }

    public void setExchange(String value) {
        setData(value, C_EXCHANGE);
    }

    public String getBoard() {
        return (String) getData(C_BOARD);
    }

    public void setBoard(String value) {
        setData(value, C_BOARD);
    }

    public String getBroker() {
        return (String) getData(C_BROKER);
    }

    public void setBroker(String value) {
        setData(value, C_BROKER);
    }

    public String getBOS() {
        return (String) getData(C_BOS);
    }

    public void setBOS(String value) {
        setData(value, C_BOS);
    }

    public String getOrdType() {
        return (String) getData(C_ORDTYPE);
    }

    public void setOrdType(String value) {
        setData(value, C_ORDTYPE);
    }

    public String getOrderType() {
        return (String) getData(C_ORDERTYPE);
    }

    public void setOrderType(String value) {
        setData(value, C_ORDERTYPE);
    }

    public String getStock() {
        return (String) getData(C_STOCK);
    }

    public void setStock(String value) {
        setData(value, C_STOCK);
    }

    public String getIsAdvertising() {
        return (String) getData(C_ISADVERTISING);
    }

    public void setIsAdvertising(String value) {
        setData(value, C_ISADVERTISING);
    }

    public String getTradingId() {
        return (String) getData(C_TRADINGID);
    }

    public void setTradingId(String value) {
        setData(value, C_TRADINGID);
    }

    public String getInvType() {
        return (String) getData(C_INVTYPE);
    }

    public void setInvType(String value) {
        setData(value, C_INVTYPE);
    }

    public String getCurrency() {
        return (String) getData(C_CURRENCY);
    }

    public void setCurrency(String value) {
        setData(value, C_CURRENCY);
    }

    public String getContraBroker() {
        return (String) getData(C_CONTRABROKER);
    }

    public void setContraBroker(String value) {
        setData(value, C_CONTRABROKER);
    }

    public String getContraUser() {
        return (String) getData(C_CONTRAUSER);
    }

    public void setContraUser(String value) {
        setData(value, C_CONTRAUSER);
    }

    public Double getPrice() {
        return (Double) getData(C_PRICE);
    }

    public void setPrice(Double value) {
        setData(value, C_PRICE);
    }

    /**
     * Lot and volume together give toLots its shares-per-lot ratio. A zero or null in either makes
     * every lot count fall back to the default size.
     */
    public Double getLot() {
        return (Double) getData(C_LOT);
    }

    public void setLot(Double value) {
        setData(value, C_LOT);
    }

    public Double getVolume() {
        return (Double) getData(C_VOLUME);
    }

    public void setVolume(Double value) {
        setData(value, C_VOLUME);
    }

    public String getIsBasketOrder() {
        return (String) getData(C_ISBASKETORDER);
    }

    public void setIsBasketOrder(String value) {
        setData(value, C_ISBASKETORDER);
    }

    public Date getBasketTime() {
        return (Date) getData(C_BASKETTIME);
    }

    public void setBasketTime(Date value) {
        setData(value, C_BASKETTIME);
    }

    public String getStatus() {
        return (String) getData(C_STATUS);
    }

    public void setStatus(String value) {
        setData(value, C_STATUS);
    }

    public Double getTLBefore() {
        return (Double) getData(C_TLBEFORE);
    }

    public void setTLBefore(Double value) {
        setData(value, C_TLBEFORE);
    }

    public Double getPortBefore() {
        return (Double) getData(C_PORTBEFORE);
    }

    public void setPortBefore(Double value) {
        setData(value, C_PORTBEFORE);
    }

    public void setRatioBefore(Double value) {
        setData(value, C_RATIOBEFORE);
    }

    public void setIsOverLimit(String value) {
        setData(value, C_ISOVERLIMIT);
    }

    public void setIsShortSell(String value) {
        setData(value, C_ISSHORTSELL);
    }

    public String getMarketOrderId() {
        return (String) getData(C_MARKETORDERID);
    }

    public void setMarketOrderId(String value) {
        setData(value, C_MARKETORDERID);
    }

    /**
     * calculate and updateVolume both unbox this value and subtract it from the volume when
     * working out the balance.
     */
    public Double getDoneVol() {
        return (Double) getData(C_DONEVOL);
    }

    public void setDoneVol(Double value) {
        setData(value, C_DONEVOL);
    }

    public void setPrevDoneVolume(Double value) {
        setData(value, C_PREVDONEVOLUME);
    }

    public void setPrevOrderId(String value) {
        setData(value, C_PREVORDERID);
    }

    public String getNextOrderId() {
        return (String) getData(C_NEXTORDERID);
    }

    public void setNextOrderId(String value) {
        setData(value, C_NEXTORDERID);
    }

    public void setPrevMarketOrderId(String value) {
        setData(value, C_PREVMARKETORDERID);
    }

    public void setNextMarketOrderId(String value) {
        setData(value, C_NEXTMARKETORDERID);
    }

    public Date getEntryTime() {
        return (Date) getData(C_ENTRYTIME);
    }

    public void setEntryTime(Date value) {
        setData(value, C_ENTRYTIME);
    }

    public String getEntryBy() {
        return (String) getData(C_ENTRYBY);
    }

    public void setEntryBy(String value) {
        setData(value, C_ENTRYBY);
    }

    public String getEntryTerminal() {
        return (String) getData(C_ENTRYTERMINAL);
    }

    public void setEntryTerminal(String value) {
        setData(value, C_ENTRYTERMINAL);
    }

    public void setRejectTime(Date value) {
        setData(value, C_REJECTTIME);
    }

    public Date getOpenTime() {
        return (Date) getData(C_OPENTIME);
    }

    public void setOpenTime(Date value) {
        setData(value, C_OPENTIME);
    }

    public void setOpenSendTime(Date value) {
        setData(value, C_OPENSENDTIME);
    }

    public Date getAmendTime() {
        return (Date) getData(C_AMENDTIME);
    }

    public void setAmendTime(Date value) {
        setData(value, C_AMENDTIME);
    }

    public String getAmendBy() {
        return (String) getData(C_AMENDBY);
    }

    public void setAmendBy(String value) {
        setData(value, C_AMENDBY);
    }

    public String getAmendTerminal() {
        return (String) getData(C_AMENDTERMINAL);
    }

    public void setAmendTerminal(String value) {
        setData(value, C_AMENDTERMINAL);
    }

    public void setAmendSendTime(Date value) {
        setData(value, C_AMENDSENDTIME);
    }

    public Date getWithdrawTime() {
        return (Date) getData(C_WITHDRAWTIME);
    }

    public void setWithdrawTime(Date value) {
        setData(value, C_WITHDRAWTIME);
    }

    public String getWithdrawBy() {
        return (String) getData(C_WITHDRAWBY);
    }

    public void setWithdrawBy(String value) {
        setData(value, C_WITHDRAWBY);
    }

    public String getWithdrawTerminal() {
        return (String) getData(C_WITHDRAWTERMINAL);
    }

    public void setWithdrawTerminal(String value) {
        setData(value, C_WITHDRAWTERMINAL);
    }

    public void setWithdrawSendTime(Date value) {
        setData(value, C_WITHDRAWSENDTIME);
    }

    public Double getSplitTo() {
        return (Double) getData(C_SPLITTO);
    }

    public void setSplitTo(Double value) {
        setData(value, C_SPLITTO);
    }

    public String getSplitBy() {
        return (String) getData(C_SPLITBY);
    }

    public void setSplitBy(String value) {
        setData(value, C_SPLITBY);
    }

    public void setSplitTerminal(String value) {
        setData(value, C_SPLITTERMINAL);
    }

    public Double getMatchCounter() {
        return (Double) getData(C_MATCHCOUNTER);
    }

    public void setMatchCounter(Double value) {
        setData(value, C_MATCHCOUNTER);
    }

    public Date getMatchTime() {
        return (Date) getData(C_MATCHTIME);
    }

    public void setMatchTime(Date value) {
        setData(value, C_MATCHTIME);
    }

    public void setLQValueBefore(Double value) {
        setData(value, C_LQVALUEBEFORE);
    }

    public Double getCounter() {
        return (Double) getData(C_COUNTER);
    }

    public void setCounter(Double value) {
        setData(value, C_COUNTER);
    }

    public void setTotalcounterSplit(Double value) {
        setData(value, C_TOTALCOUNTERSPLIT);
    }

    public String getNote() {
        return (String) getData(C_NOTE);
    }

    public void setNote(String value) {
        setData(value, C_NOTE);
    }

    public String getComplianceId() {
        return (String) getData(C_COMPLIANCEID);
    }

    public void setComplianceId(String value) {
        setData(value, C_COMPLIANCEID);
    }

    public Date getUpdateDate() {
        return (Date) getData(C_UPDATEDATE);
    }

    public void setUpdateDate(Date value) {
        setData(value, C_UPDATEDATE);
    }

    public String getUpdateBy() {
        return (String) getData(C_UPDATEBY);
    }

    public void setUpdateBy(String value) {
        setData(value, C_UPDATEBY);
    }

    public String getTerminalId() {
        return (String) getData(C_TERMINALID);
    }

    public void setTerminalId(String value) {
        setData(value, C_TERMINALID);
    }

    public String getIsFloor() {
        return (String) getData(C_ISFLOOR);
    }

    public void setIsFloor(String value) {
        setData(value, C_ISFLOOR);
    }

    public String getIsgtc() {
        return (String) getData(C_ISGTC);
    }

    public void setIsgtc(String value) {
        setData(value, C_ISGTC);
    }

    public String getAccId() {
        return (String) getData(C_ACCID);
    }

    public void setAccId(String value) {
        setData(value, C_ACCID);
    }

    public String getUser() {
        return (String) getData(C_USER);
    }

    public void setUser(String value) {
        setData(value, C_USER);
    }

    public String getMarketref() {
        return (String) getData(C_MARKETREF);
    }

    public void setMarketRef(String value) {
        setData(value, C_MARKETREF);
    }

    public String getTradeNo() {
        return (String) getData(C_TRADENO);
    }

    public void setTradeNo(String value) {
        setData(value, C_TRADENO);
    }

    public String getNegDealRef() {
        return (String) getData(C_NEGDEALREF);
    }

    public void setNegDealRef(String value) {
        setData(value, C_NEGDEALREF);
    }

    public String getOrderIDContra() {
        return (String) getData(C_ORDERIDCONTRA);
    }

    public void setOrderIDContra(String value) {
        setData(value, C_ORDERIDCONTRA);
    }

    public String getAccIDContra() {
        return (String) getData(C_ACCIDCONTRA);
    }

    public void setAccIDContra(String value) {
        setData(value, C_ACCIDCONTRA);
    }

    public String getTradingIDContra() {
        return (String) getData(C_TRADINGIDCONTRA);
    }

    public void setTradingIDContra(String value) {
        setData(value, C_TRADINGIDCONTRA);
    }

    public String getInvTypeContra() {
        return (String) getData(C_INVTYPECONTRA);
    }

    public void setInvTypeContra(String value) {
        setData(value, C_INVTYPECONTRA);
    }

    public String getComplianceIdContra() {
        return (String) getData(C_COMPLIANCEIDCONTRA);
    }

    public void setComplianceIdContra(String value) {
        setData(value, C_COMPLIANCEIDCONTRA);
    }

    /**
     * calculate reads the balance volume but never writes it. Only updateVolume, or a caller
     * through this setter, moves it.
     */
    public Double getBalVol() {
        return (Double) getData(C_BALVOL);
    }

    public void setBalVol(Double value) {
        setData(value, C_BALVOL);
    }

    public Double getBalLot() {
        return (Double) getData(C_BALLOT);
    }

    public void setBalLot(Double value) {
        setData(value, C_BALLOT);
    }

    public String getBranchId() {
        return (String) getData(C_BRANCHID);
    }

    public void setBranchId(String value) {
        setData(value, C_BRANCHID);
    }

    public String getAccType() {
        return (String) getData(C_ACCTYPE);
    }

    public void setAccType(String value) {
        setData(value, C_ACCTYPE);
    }

    /**
     * Integer, not Double, because this column is typed I; the same holds for the next getter.
     */
    public Integer getNeedApproved() {
        return (Integer) getData(C_NEEDAPPROVED);
    }

    public void setNeedApproved(Integer value) {
        setData(value, C_NEEDAPPROVED);
    }

    public Integer getIsApproved() {
        return (Integer) getData(C_ISAPPROVED);
    }

    public void setIsApproved(Integer value) {
        setData(value, C_ISAPPROVED);
    }

    public String getApprovedBy() {
        return (String) getData(C_APPROVEDBY);
    }

    public void setApprovedBy(String value) {
        setData(value, C_APPROVEDBY);
    }

    public void setApprovedTime(Date value) {
        setData(value, C_APPROVEDTIME);
    }

    public String getApprovedStatus() {
        return (String) getData(C_APPROVEDSTATUS);
    }

    public void setApprovedStatusy(String value) {
        setData(value, C_APPROVEDSTATUS);
    }

    /**
     * Derived by buildAmount as price times whole volume, so a value set here is replaced on the
     * next calculate or updateVolume.
     */
    public Double getAmount() {
        return (Double) getData(C_AMOUNT);
    }

    public void setAmount(Double value) {
        setData(value, C_AMOUNT);
    }

    public Double getAvgPrice() {
        return (Double) getData(C_AVGPRICE);
    }

    /**
     * Average price is only ever set from outside; calculate, buildAmount and updateVolume leave
     * it alone.
     */
    public void setAVGPrice(Double value) {
        setData(value, C_AVGPRICE);
    }

    public Date getGtcdate() {
        return (Date) getData(C_GTCDATE);
    }

    public void setGtcdate(Date value) {
        setData(value, C_GTCDATE);
    }

    /**
     * Derived by calculate and updateVolume through toLots, so it follows the volume-to-lot ratio
     * rather than being stored independently.
     */
    public Double getDoneLot() {
        return (Double) getData(C_DONELOT);
    }

    public void setDoneLot(Double value) {
        setData(value, C_DONELOT);
    }

    public String getClientIDName() {
        return (String) getData(C_CLIENTIDNAME);
    }

    public void setClientIDName(String value) {
        setData(value, C_CLIENTIDNAME);
    }

    public Date getSettleDate() {
        return (Date) getData(C_SETTLEDATE);
    }

    public void setSettleDate(Date value) {
        setData(value, C_SETTLEDATE);
    }

    public String getSettleType() {
        return (String) getData(C_SETTLETYPE);
    }

    public void setSettleType(String value) {
        setData(value, C_SETTLETYPE);
    }

    public Double getFeebuy() {
        return (Double) getData(C_FEEBUY);
    }

    public void setFeebuy(Double value) {
        setData(value, C_FEEBUY);
    }

    public Double getFeesell() {
        return (Double) getData(C_FEESELL);
    }

    public void setFeesell(Double value) {
        setData(value, C_FEESELL);
    }

    public String getTypeOrder() {
        return (String) getData(C_TYPEORDER);
    }

    public void setTypeOrder(String value) {
        setData(value, C_TYPEORDER);
    }
    @Override
    public String toString() {
        // Joins id, trade number and status with colons, so an order reads like id:0:status. A
        // null column prints as "null" by string concatenation.
        return getId() + ":" + getTradeNo() + ":" + getStatus();
    }
}
