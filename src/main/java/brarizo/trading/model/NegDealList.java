/*
 * Keeps one negotiated-deal row as 26 slots of the base row, with typed getters that cast each
 * slot back and setters that store the given value. TYPES records the text, number or date type of
 * each slot, and convertType hands it to the base class's convertFields. The value column is
 * derived: calculate multiplies price by volume into C_VALUE, and nothing else in this class
 * writes that slot.
 */
package brarizo.trading.model;

import java.util.Date;

/**
 * Row model for one negotiated-deal offer or advertisement, as the neg deal list and the
 * advertising list show it. Fields live in the base class vector at the C_ indices, in the key
 * order of the neg deal list reply, and NegDealListDef's per-column arrays follow the same
 * indices. The table is keyed on C_MARKETORDERID.
 */
public class NegDealList extends Model {

    private static final long serialVersionUID = 1L;
    public static final int C_MARKETORDERID = 0;
    public static final int C_MARKETREF = 1;
    public static final int C_ISADVERTISING = 2;
    public static final int C_ORIGINALORDERID = 3;
    public static final int C_USERID = 4;
    public static final int C_BROKERID = 5;
    public static final int C_ORDERDATE = 6;
    public static final int C_STATUSID = 7;
    public static final int C_INVTYPE = 8;
    public static final int C_SECID = 9;
    public static final int C_BRDID = 10;
    public static final int C_SECURITYID = 11;
    public static final int C_BUYSELL = 12;
    public static final int C_VOLUME = 13;
    public static final int C_PRICE = 14;
    public static final int C_BALANCE = 15;
    public static final int C_ORDTYPE = 16;
    public static final int C_ORDERTYPE = 17;
    public static final int C_TRADEDATE = 18;
    public static final int C_NOTE = 19;
    public static final int C_CONTRABROKERID = 20;
    public static final int C_CONTRAUSERID = 21;
    public static final int C_COMPLIANCEID = 22;
    public static final int C_VALUE = 23;
    public static final int C_SETTLETYPE = 24;
    public static final int C_SETTLEDATE = 25;
    /**
     * Slot count passed to the base constructor; TYPES and every NegDealListDef array must have
     * this many entries.
     */
    public static final int CIDN_NUMBEROFFIELDS = 26;

    /**
     * Column types by C_ index: S text, D Double, T Date.
     */
    private static final String TYPES = "SSSSSSTSSSSSSDDDSSTSSSSDST";

    public NegDealList() {
        super(CIDN_NUMBEROFFIELDS);
    }

    @Override
    protected void convertType() {
        // Slots whose TYPES letter is D are 13 volume, 14 price, 15 balance and 23 value; T marks
        // 6 order date, 18 trade date and 25 settle date; all others are text.
        convertFields(TYPES);
    }

    /**
     * Value is price times volume.
     */
    public void calculate() {
        // Both price and volume must already hold Doubles, since a null slot fails on unboxing;
        // e.g. price 1500.0 and volume 200.0 give 300000.0. The value is not refreshed by setPrice
        // or setVolume, so call this again after either changes.
        setData(new Double(getPrice().doubleValue() * getVolume().doubleValue()), C_VALUE);
    }

    public String getMarketOrderID() {
        // Getters cast without checks, so each slot must hold the type its TYPES letter gives or
        // the cast throws ClassCastException.
        return (String) getData(C_MARKETORDERID);
    }

    public void setMarketOrderID(String value) {
        setData(value, C_MARKETORDERID);
    }

    public void setMarketRef(String value) {
        setData(value, C_MARKETREF);
    }

    public String getIsAdvertising() {
        return (String) getData(C_ISADVERTISING);
    }

    public void setIsAdvertising(String value) {
        setData(value, C_ISADVERTISING);
    }

    public String getOriginalOrderID() {
        return (String) getData(C_ORIGINALORDERID);
    }

    public void setOriginalOrderID(String value) {
        setData(value, C_ORIGINALORDERID);
    }

    public void setUserID(String value) {
        setData(value, C_USERID);
    }

    public String getBrokerID() {
        return (String) getData(C_BROKERID);
    }

    public void setBrokerID(String value) {
        setData(value, C_BROKERID);
    }

    public Date getOrderDate() {
        // The slot must hold a Date, e.g. one stored by setOrderDate.
        return (Date) getData(C_ORDERDATE);
    }

    public void setOrderDate(Date value) {
        setData(value, C_ORDERDATE);
    }

    public String getStatusID() {
        return (String) getData(C_STATUSID);
    }

    public void setStatusID(String value) {
        setData(value, C_STATUSID);
    }

    public String getInvType() {
        return (String) getData(C_INVTYPE);
    }

    public void setInvType(String value) {
        setData(value, C_INVTYPE);
    }

    public String getSecID() {
        return (String) getData(C_SECID);
    }

    public void setSecID(String value) {
        setData(value, C_SECID);
    }

    public void setBrdID(String value) {
        setData(value, C_BRDID);
    }

    public void setSecurityID(String value) {
        setData(value, C_SECURITYID);
    }

    public String getBuySell() {
        return (String) getData(C_BUYSELL);
    }

    public void setBuySell(String value) {
        setData(value, C_BUYSELL);
    }

    public Double getVolume() {
        return (Double) getData(C_VOLUME);
    }

    public void setVolume(Double value) {
        setData(value, C_VOLUME);
    }

    public Double getPrice() {
        // Also read by calculate, so a price stored here only reaches C_VALUE once calculate runs.
        return (Double) getData(C_PRICE);
    }

    public void setPrice(Double value) {
        setData(value, C_PRICE);
    }

    public Double getBalance() {
        // Stored apart from volume; nothing in this class ties the balance to the volume or to the
        // value.
        return (Double) getData(C_BALANCE);
    }

    public void setBalance(Double value) {
        setData(value, C_BALANCE);
    }

    public String getOrdType() {
        return (String) getData(C_ORDTYPE);
    }

    public void setOrdType(String value) {
        setData(value, C_ORDTYPE);
    }

    public String getOrderType() {
        // C_ORDERTYPE is a separate slot from C_ORDTYPE at 16; NegDealListDef heads them
        // "Validity" and "Ord Type".
        return (String) getData(C_ORDERTYPE);
    }

    public void setOrderType(String value) {
        setData(value, C_ORDERTYPE);
    }

    public void setTradeDate(Date value) {
        setData(value, C_TRADEDATE);
    }

    public String getNote() {
        return (String) getData(C_NOTE);
    }

    public void setNote(String value) {
        setData(value, C_NOTE);
    }

    public String getContraBrokerID() {
        return (String) getData(C_CONTRABROKERID);
    }

    public void setContraBrokerID(String value) {
        setData(value, C_CONTRABROKERID);
    }

    public String getContraUserID() {
        return (String) getData(C_CONTRAUSERID);
    }

    public void setContraUserID(String value) {
        setData(value, C_CONTRAUSERID);
    }

    public String getComplianceID() {
        return (String) getData(C_COMPLIANCEID);
    }

    public void setComplianceID(String value) {
        setData(value, C_COMPLIANCEID);
    }

    public String getSettleType() {
        return (String) getData(C_SETTLETYPE);
    }

    public void setSettleType(String value) {
        setData(value, C_SETTLETYPE);
    }

    public Date getSettlDate() {
        // Returns the C_SETTLEDATE slot that setSettleDate writes, cast to Date.
        return (Date) getData(C_SETTLEDATE);
    }

    public void setSettleDate(Date value) {
        setData(value, C_SETTLEDATE);
    }
}
