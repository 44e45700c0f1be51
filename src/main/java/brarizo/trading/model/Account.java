/*
 * Holds one account as a fixed row of 79 typed columns in the Model base class, addressed by the
 * C_ constants. Pipe rows come in through the field constructor or loadFirst, which hand the split
 * fields, the TYPES letter string and the date format to the base loader. convertType reuses the
 * same letters, so each column's type is declared in one place. The plain getters and setters only
 * cast and read, or write, a single column and do no checking. isMyAccount and setMyAccount turn
 * the numeric myacc column into a boolean and back.
 */
package brarizo.trading.model;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Row model for one trading account: identity, cash, limits and ratios. Fields live in the base
 * class vector at the C_ indices, and AccountDef's per-column arrays follow the same indices. The
 * account table is keyed on C_ACCID (19) and looked up by C_TRADINGID (0).
 *
 * Pipe row (accountsimple, account first/single and the stand-in server): one account per line,
 * fields separated by "|", field i filling column i in C_ order:
 * 0 tradingid|1 branchid|2 salesid|3 custtype|4 creditlimit|5 currentratio|6 currtl|7 deposit|
 * 8 buy|9 sell|10 netac|11 bid|12 offer|13 stockval|14 marketval|15 lqvalue|16 topup|17 forcesell|
 * 18 myacc|19 accid|20 name|21 custid|22 status|23 iscorporate|24 invtype|25 phone|26 handphone|
 * 27 email|28 subaccount|29 complianceid|30 address|31 acctype|32 withdraw|33 begbuy|34 begsell|
 * 35 begbalcasht1|36 begbalcasht2|37 begbalcasht3|38 apt1|39 apt2|40 apt3|41 art1|42 art2|43 art3|
 * 44 endcasht1|45 endcasht2|46 endcasht3|47 begnetac|48 feebuy|49 feesell|50 startingbalance|
 * 51 nob|52 netap|53 t0|54 t1|55 t2|56 t3|57 t4|58 t5|59 rdn|60 t1date|61 t2date|62 t3date|
 * 63 t4date|64 t5date|65 block|66 flagict|67 poemid|68 salesname|69 tb5more|70 pratio|
 * 71 marginratio|72 marketvalra|73 overallow|74 flagshortsell|75 feebuysales|76 prevasset|
 * 77 instrcode|78 outstanding.
 * Times are text in the caller's format (yyyyMMdd-HH:mm:ss), numbers plain text, myacc "1" or
 * "0"; an empty field leaves the column blank (0 for numbers, null for times), and trailing
 * fields may be left out.
 */
public class Account extends Model {

    private static final long serialVersionUID = 1L;
    /**
     * Column indices run from 0 to 78 with no gaps or repeats. The base vector, TYPES and every
     * per-column array in AccountDef are indexed by them. A new column must be appended at the end
     * with CIDN_NUMBEROFFIELDS raised by one, because inserting one in the middle would shift
     * every later index.
     */
    public static final int C_TRADINGID = 0;
    public static final int C_BRANCHID = 1;
    public static final int C_SALESID = 2;
    public static final int C_CUSTTYPE = 3;
    public static final int C_CREDITLIMIT = 4;
    public static final int C_CURRENTRATIO = 5;
    public static final int C_CURRTL = 6;
    public static final int C_DEPOSIT = 7;
    public static final int C_BUY = 8;
    public static final int C_SELL = 9;
    public static final int C_NETAC = 10;
    public static final int C_BID = 11;
    public static final int C_OFFER = 12;
    public static final int C_STOCKVAL = 13;
    public static final int C_MARKETVAL = 14;
    public static final int C_LQVALUE = 15;
    public static final int C_TOPUP = 16;
    public static final int C_FORCESELL = 17;
    /**
     * A flag held as a number: the pipe row gives "1" or "0", and it is read back through
     * isMyAccount, not as a string.
     */
    public static final int C_MYACC = 18;
    public static final int C_ACCID = 19;
    public static final int C_NAME = 20;
    public static final int C_CUSTID = 21;
    public static final int C_STATUS = 22;
    public static final int C_ISCORPORATE = 23;
    public static final int C_INVTYPE = 24;
    public static final int C_PHONE = 25;
    public static final int C_HANDPHONE = 26;
    public static final int C_EMAIL = 27;
    public static final int C_SUBACCOUNT = 28;
    public static final int C_COMPLIANCEID = 29;
    public static final int C_ADDRESS = 30;
    public static final int C_ACCTYPE = 31;
    public static final int C_WITHDRAW = 32;
    public static final int C_BEGBUY = 33;
    public static final int C_BEGSELL = 34;
    public static final int C_BEGBALCASHT1 = 35;
    public static final int C_BEGBALCASHT2 = 36;
    public static final int C_BEGBALCASHT3 = 37;
    public static final int C_APT1 = 38;
    public static final int C_APT2 = 39;
    public static final int C_APT3 = 40;
    public static final int C_ART1 = 41;
    public static final int C_ART2 = 42;
    public static final int C_ART3 = 43;
    public static final int C_ENDCASHT1 = 44;
    public static final int C_ENDCASHT2 = 45;
    public static final int C_ENDCASHT3 = 46;
    public static final int C_BEGNETAC = 47;
    public static final int C_FEEBUY = 48;
    public static final int C_FEESELL = 49;
    public static final int C_STARTINGBALANCE = 50;
    public static final int C_NOB = 51;
    public static final int C_NETAP = 52;
    /**
     * T0 to T5 are numeric columns 53 to 58. Only T1 to T5 have matching date columns, at 60 to
     * 64, so there is no T0 date.
     */
    public static final int C_T0 = 53;
    public static final int C_T1 = 54;
    public static final int C_T2 = 55;
    public static final int C_T3 = 56;
    public static final int C_T4 = 57;
    public static final int C_T5 = 58;
    public static final int C_RDN = 59;
    public static final int C_T1DATE = 60;
    public static final int C_T2DATE = 61;
    public static final int C_T3DATE = 62;
    public static final int C_T4DATE = 63;
    public static final int C_T5DATE = 64;
    public static final int C_BLOCK = 65;
    public static final int C_FLAGICT = 66;
    public static final int C_POEMID = 67;
    public static final int C_SALESNAME = 68;
    public static final int C_TB5MORE = 69;
    public static final int C_PRATIO = 70;
    public static final int C_MARGINRATIO = 71;
    public static final int C_MARKETVALRA = 72;
    public static final int C_OVERALLOW = 73;
    public static final int C_FLAGSHORTSELL = 74;
    public static final int C_FEEBUYSALES = 75;
    public static final int C_PREVASSET = 76;
    public static final int C_INSTRCODE = 77;
    public static final int C_OUTSTANDING = 78;
    /**
     * One past the last index (78), so it also serves as the column count for the base
     * constructor, createTableRow and the AccountDef arrays.
     */
    public static final int CIDN_NUMBEROFFIELDS = 79;

    /**
     * Column types by C_ index: S text, D Double, T Date.
     */
    private static final String TYPES = "SSSSDDDDDDDDDDDDDDDSSSSSSSSSSSSSDDDDDDDDDDDDDDDDDDDDDDDDDDDDTTTTTSSSSDDDDSSDDSD";

    /**
     * Starts with all 79 columns and loads nothing; the setters or a later loadFirst fill them.
     */
    public Account() {
        super(CIDN_NUMBEROFFIELDS);
    }

    /**
     * Builds an account from one pipe row; see the class comment for the layout.
     */
    public Account(String[] fields, SimpleDateFormat format) {
        // Sizes the row to 79 columns first, since loadFirst writes into them by index.
        super(CIDN_NUMBEROFFIELDS);
        // A short row, for example one with 21 fields, fills columns 0 to 20 and leaves the rest
        // blank, as the class comment allows.
        loadFirst(fields, format);
    }

    @Override
    protected void convertType() {
        // Uses the same TYPES letters as loadFirst, so a converted column ends up as the type its
        // getter casts to.
        convertFields(TYPES);
    }

    /**
     * Fills this account from one pipe row; see the class comment for the layout.
     */
    public void loadFirst(String[] fields, SimpleDateFormat format) {
        // format must match the text of the T columns (60 to 64), in the pattern the class comment
        // gives.
        loadFields(fields, TYPES, format);
    }

    public boolean isMyAccount() {
        // The cast is to Double because myacc is a numeric column. A String left in the column
        // would make this cast throw ClassCastException.
        Double d = (Double) getData(C_MYACC);
        // Only an exact 1.0 counts. "1" parsed to 1.0 gives true, while null, the 0 from "0" or
        // from an empty field, or any other number such as 2 gives false.
        return d != null && d.doubleValue() == 1.0;
    }

    public void setMyAccount(boolean myAccount) {
        // Writes 1.0 or 0.0, the two values isMyAccount tells apart, so setMyAccount(true)
        // followed by isMyAccount() returns true.
        setData(new Double(myAccount ? 1 : 0), C_MYACC);
    }

    public String getTradingId() {
        // Like every getter here, returns the column's object as it is, with only a cast; nothing
        // is trimmed or copied.
        return (String) getData(C_TRADINGID);
    }

    public void setTradingId(String value) {
        setData(value, C_TRADINGID);
    }

    public String getBranchId() {
        return (String) getData(C_BRANCHID);
    }

    public void setBranchId(String value) {
        setData(value, C_BRANCHID);
    }

    public String getSalesId() {
        return (String) getData(C_SALESID);
    }

    public void setSalesId(String value) {
        setData(value, C_SALESID);
    }

    public String getCustType() {
        return (String) getData(C_CUSTTYPE);
    }

    public void setCustType(String value) {
        setData(value, C_CUSTTYPE);
    }

    /**
     * First numeric column. From here the Double getters cast, so the column must hold a Double or
     * null. By the class comment, an empty pipe field gives 0 here, not null.
     */
    public Double getCreditLimit() {
        return (Double) getData(C_CREDITLIMIT);
    }

    public void setCreditLimit(Double value) {
        setData(value, C_CREDITLIMIT);
    }

    /**
     * Column 5, the column the ratio monitor definition in AccountDef sorts by.
     */
    public Double getCurrentRatio() {
        return (Double) getData(C_CURRENTRATIO);
    }

    public void setCurrentRatio(Double value) {
        setData(value, C_CURRENTRATIO);
    }

    public Double getCurrTL() {
        return (Double) getData(C_CURRTL);
    }

    public void setCurrTL(Double value) {
        setData(value, C_CURRTL);
    }

    public Double getDeposit() {
        return (Double) getData(C_DEPOSIT);
    }

    public void setDeposit(Double value) {
        setData(value, C_DEPOSIT);
    }

    public Double getBuy() {
        return (Double) getData(C_BUY);
    }

    public void setBuy(Double value) {
        setData(value, C_BUY);
    }

    public Double getSell() {
        return (Double) getData(C_SELL);
    }

    public void setSell(Double value) {
        setData(value, C_SELL);
    }

    public Double getNetAC() {
        return (Double) getData(C_NETAC);
    }

    public void setNetAC(Double value) {
        setData(value, C_NETAC);
    }

    public Double getBid() {
        return (Double) getData(C_BID);
    }

    public void setBid(Double value) {
        setData(value, C_BID);
    }

    public Double getOffer() {
        return (Double) getData(C_OFFER);
    }

    public void setOffer(Double value) {
        setData(value, C_OFFER);
    }

    public Double getStockVal() {
        return (Double) getData(C_STOCKVAL);
    }

    public void setStockVal(Double value) {
        setData(value, C_STOCKVAL);
    }

    public Double getMarketVal() {
        return (Double) getData(C_MARKETVAL);
    }

    public void setMarketVal(Double value) {
        setData(value, C_MARKETVAL);
    }

    public Double getLQValue() {
        return (Double) getData(C_LQVALUE);
    }

    public void setLQValue(Double value) {
        setData(value, C_LQVALUE);
    }

    public Double getTopup() {
        return (Double) getData(C_TOPUP);
    }

    public void setTopup(Double value) {
        setData(value, C_TOPUP);
    }

    public Double getForceSell() {
        return (Double) getData(C_FORCESELL);
    }

    public void setForceSell(Double value) {
        setData(value, C_FORCESELL);
    }

    /**
     * Column 19 is text even though it follows the numeric block 4 to 18; the types switch back to
     * S at this index.
     */
    public String getAccId() {
        return (String) getData(C_ACCID);
    }

    public void setAccId(String value) {
        setData(value, C_ACCID);
    }

    public String getName() {
        return (String) getData(C_NAME);
    }

    public void setName(String value) {
        setData(value, C_NAME);
    }

    public String getCustId() {
        return (String) getData(C_CUSTID);
    }

    public void setCustId(String value) {
        setData(value, C_CUSTID);
    }

    public String getStatus() {
        return (String) getData(C_STATUS);
    }

    public void setStatus(String value) {
        setData(value, C_STATUS);
    }

    /**
     * The corporate flag is a text column, unlike myacc, and this class has only a setter for it.
     */
    public void setIsCorporate(String value) {
        setData(value, C_ISCORPORATE);
    }

    public String getInvType() {
        return (String) getData(C_INVTYPE);
    }

    public void setInvType(String value) {
        setData(value, C_INVTYPE);
    }

    public String getPhone() {
        return (String) getData(C_PHONE);
    }

    public void setPhone(String value) {
        setData(value, C_PHONE);
    }

    public String getHandphone() {
        return (String) getData(C_HANDPHONE);
    }

    public void setHandphone(String value) {
        setData(value, C_HANDPHONE);
    }

    public String getEmail() {
        return (String) getData(C_EMAIL);
    }

    public void setEmail(String value) {
        setData(value, C_EMAIL);
    }

    /**
     * Setter only, as with the address column.
     */
    public void setSubAccount(String value) {
        setData(value, C_SUBACCOUNT);
    }

    /**
     * Despite the spelling of its name, this getter reads the same column that setComplianceId
     * writes.
     */
    public String getComlianceId() {
        return (String) getData(C_COMPLIANCEID);
    }

    public void setComplianceId(String value) {
        setData(value, C_COMPLIANCEID);
    }

    public void setAddress(String value) {
        setData(value, C_ADDRESS);
    }

    public String getAccType() {
        return (String) getData(C_ACCTYPE);
    }

    public void setAccType(String value) {
        setData(value, C_ACCTYPE);
    }

    /**
     * Column 32 starts the long numeric run that lasts up to RDN at 59.
     */
    public Double getWithdraw() {
        return (Double) getData(C_WITHDRAW);
    }

    public void setWithdraw(Double value) {
        setData(value, C_WITHDRAW);
    }

    public Double getBegBuy() {
        return (Double) getData(C_BEGBUY);
    }

    public void setBegBuy(Double value) {
        setData(value, C_BEGBUY);
    }

    public Double getBegSell() {
        return (Double) getData(C_BEGSELL);
    }

    public void setBegSell(Double value) {
        setData(value, C_BEGSELL);
    }

    public Double getBegBalCasht1() {
        return (Double) getData(C_BEGBALCASHT1);
    }

    public void setBegBalCasht1(Double value) {
        setData(value, C_BEGBALCASHT1);
    }

    public Double getBegBalCasht2() {
        return (Double) getData(C_BEGBALCASHT2);
    }

    public void setBegBalCasht2(Double value) {
        setData(value, C_BEGBALCASHT2);
    }

    public Double getBegBalCasht3() {
        return (Double) getData(C_BEGBALCASHT3);
    }

    public void setBegBalCasht3(Double value) {
        setData(value, C_BEGBALCASHT3);
    }

    /**
     * The AP and AR columns (38 to 43) use lower-case accessor names. AP T1 is at 38 and AR T1 at
     * 41, three apart.
     */
    public Double getapt1() {
        return (Double) getData(C_APT1);
    }

    public void setapt1(Double value) {
        setData(value, C_APT1);
    }

    public Double getapt2() {
        return (Double) getData(C_APT2);
    }

    public void setapt2(Double value) {
        setData(value, C_APT2);
    }

    public Double getapt3() {
        return (Double) getData(C_APT3);
    }

    public void setapt3(Double value) {
        setData(value, C_APT3);
    }

    public Double getart1() {
        return (Double) getData(C_ART1);
    }

    public void setart1(Double value) {
        setData(value, C_ART1);
    }

    public Double getart2() {
        return (Double) getData(C_ART2);
    }

    public void setart2(Double value) {
        setData(value, C_ART2);
    }

    public Double getart3() {
        return (Double) getData(C_ART3);
    }

    public void setart3(Double value) {
        setData(value, C_ART3);
    }

    /**
     * The getter and setter names differ (EndBalCasht1 and EndCasht1), but both use C_ENDCASHT1,
     * column 44. The same holds for T2 and T3.
     */
    public Double getEndBalCasht1() {
        return (Double) getData(C_ENDCASHT1);
    }

    public void setEndCasht1(Double value) {
        setData(value, C_ENDCASHT1);
    }

    public Double getEndBalCasht2() {
        return (Double) getData(C_ENDCASHT2);
    }

    public void setEndCasht2(Double value) {
        setData(value, C_ENDCASHT2);
    }

    public Double getEndBalCasht3() {
        return (Double) getData(C_ENDCASHT3);
    }

    public void setEndCasht3(Double value) {
        setData(value, C_ENDCASHT3);
    }

    public Double getBegNetac() {
        return (Double) getData(C_BEGNETAC);
    }

    public void setBegNetac(Double value) {
        setData(value, C_BEGNETAC);
    }

    public Double getFeeBuy() {
        return (Double) getData(C_FEEBUY);
    }

    public void setFeeBuy(Double value) {
        setData(value, C_FEEBUY);
    }

    public Double getFeeSell() {
        return (Double) getData(C_FEESELL);
    }

    /**
     * The lower-case setfeeSell pairs with getFeeSell on column 49.
     */
    public void setfeeSell(Double value) {
        setData(value, C_FEESELL);
    }

    public Double getStartingbalance() {
        return (Double) getData(C_STARTINGBALANCE);
    }

    public void setStartingbalance(Double value) {
        setData(value, C_STARTINGBALANCE);
    }

    /**
     * Columns 51 to 53 (NOB, net AP and T0) have setters only in this class.
     */
    public void setNob(Double value) {
        setData(value, C_NOB);
    }

    public void setNetap(Double value) {
        setData(value, C_NETAP);
    }

    public void setT0(Double value) {
        setData(value, C_T0);
    }

    /**
     * The only T getter in the class. T0 and T2 to T5 can be set but not read through this class.
     */
    public Double getT1() {
        return (Double) getData(C_T1);
    }

    public void setT1(Double value) {
        setData(value, C_T1);
    }

    public void setT2(Double value) {
        setData(value, C_T2);
    }

    public void setT3(Double value) {
        setData(value, C_T3);
    }

    public void setT4(Double value) {
        setData(value, C_T4);
    }

    public void setT5(Double value) {
        setData(value, C_T5);
    }

    public Double getRDN() {
        return (Double) getData(C_RDN);
    }

    public void setRDN(Double value) {
        setData(value, C_RDN);
    }

    /**
     * Takes a Date, matching the time type of columns 60 to 64. None of the five date setters has
     * a getter here.
     */
    public void setT1date(Date value) {
        setData(value, C_T1DATE);
    }

    public void setT2date(Date value) {
        setData(value, C_T2DATE);
    }

    public void setT3date(Date value) {
        setData(value, C_T3DATE);
    }

    public void setT4date(Date value) {
        setData(value, C_T4DATE);
    }

    public void setT5date(Date value) {
        setData(value, C_T5DATE);
    }

    /**
     * Block and Flag ICT are text columns (65 and 66), so they hold the strings from the pipe row
     * as they are.
     */
    public String getBlock() {
        return (String) getData(C_BLOCK);
    }

    public void setBlock(String value) {
        setData(value, C_BLOCK);
    }

    public String getFlagict() {
        return (String) getData(C_FLAGICT);
    }

    public void setFlagict(String value) {
        setData(value, C_FLAGICT);
    }

    public void setPoemid(String value) {
        setData(value, C_POEMID);
    }

    public String getSalesName() {
        return (String) getData(C_SALESNAME);
    }

    public void setSalesName(String value) {
        setData(value, C_SALESNAME);
    }

    /**
     * TB5 More is numeric at 69 and starts a run of four numeric columns up to Market Val RA at
     * 72.
     */
    public void setTB5More(Double value) {
        setData(value, C_TB5MORE);
    }

    public Double getPratio() {
        return (Double) getData(C_PRATIO);
    }

    /**
     * setPRatio and getPratio differ only in letter case and share column 70.
     */
    public void setPRatio(Double value) {
        setData(value, C_PRATIO);
    }

    public Double getMarginRatio() {
        return (Double) getData(C_MARGINRATIO);
    }

    public void setMarginRatio(Double value) {
        setData(value, C_MARGINRATIO);
    }

    public Double getMarketValRa() {
        return (Double) getData(C_MARKETVALRA);
    }

    public void setMarketValRa(Double value) {
        setData(value, C_MARKETVALRA);
    }

    /**
     * Over Allow and Short Sell (73 and 74) are text columns even though numeric columns sit on
     * both sides of them.
     */
    public String getOverAllow() {
        return (String) getData(C_OVERALLOW);
    }

    public void setOverAllow(String value) {
        setData(value, C_OVERALLOW);
    }

    public String getFlagShortSell() {
        return (String) getData(C_FLAGSHORTSELL);
    }

    public void setFlagShortSell(String value) {
        setData(value, C_FLAGSHORTSELL);
    }

    /**
     * There is no setter for Fee Buy Sales or Prev Asset (75 and 76). In this class only loadFirst
     * fills them.
     */
    public Double getFeeBuySales() {
        return (Double) getData(C_FEEBUYSALES);
    }

    public Double getPrevAsset() {
        return (Double) getData(C_PREVASSET);
    }

    /**
     * Column 77 is text; the last column, 78, is numeric again.
     */
    public String getInstrCode() {
        return (String) getData(C_INSTRCODE);
    }

    public void setInstrCode(String value) {
        setData(value, C_INSTRCODE);
    }

    /**
     * Writes the last column, 78; CIDN_NUMBEROFFIELDS is one above it.
     */
    public void setOutstanding(Double value) {
        setData(value, C_OUTSTANDING);
    }
    @Override
    public String toString() {
        // String concatenation prints null for an unset part, so trading id C01 with no name gives
        // "C01 null".
        return getTradingId() + " " + getName();
    }
}
