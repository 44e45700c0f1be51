/*
 * Turns one MoneyTrans into a table row. The constructor walks every column and reads the text of
 * KEYS[i] from the transaction. It hands that text, the column's TYPES letter and a shared date
 * formatter to the base class's parseField, and stores the result in slot i. The values are copied
 * once at construction, while the transaction itself is kept so getRealPojoData can hand it back.
 */
package brarizo.trading.model;

import java.text.SimpleDateFormat;

/**
 * Table row of one cash transaction in the fund withdrawal list. Column i holds the value of
 * KEYS[i] in the transaction's JSON (see MoneyTrans); MoneyTransRowDef's arrays follow the same
 * indices, and the table is keyed on C_CMYID.
 */
public class MoneyTransRow extends Model {

    private static final long serialVersionUID = 1L;
    public static final int C_CMYID = 0;
    public static final int C_PYTID = 1;
    public static final int C_CRYID = 2;
    public static final int C_TRNID = 3;
    public static final int C_CMYCURRATE = 4;
    public static final int C_CASHT = 5;
    public static final int C_CMYVALUE = 6;
    public static final int C_CMYCURRVALUE = 7;
    public static final int C_CMYBASEVALUE = 8;
    public static final int C_CMYBANKACCOUNT = 9;
    public static final int C_CMYDATE = 10;
    public static final int C_CMYDUEDATE = 11;
    public static final int C_CMYDESC = 12;
    public static final int C_CMYSTATUS = 13;
    public static final int C_CMYJOURNALSTATUS = 14;
    public static final int C_CMYFLAG = 15;
    public static final int C_CMYBANKACCNAME = 16;
    public static final int C_ENTRYDATE = 17;
    public static final int C_CMYAUTHORIZEDDATE = 18;
    public static final int C_ISFUND = 19;
    public static final int C_CMYCUSTBANK = 20;
    public static final int C_CMYCUSTBANKCODE = 21;
    public static final int C_CMYHOSTNAME = 22;
    public static final int C_ENTRYBY = 23;
    public static final int C_AUTHORIZEDBY = 24;
    public static final int C_UPDATEDATE = 25;
    public static final int C_UPDATEBY = 26;
    public static final int C_CMYREASON = 27;
    public static final int C_CMYREFNO = 28;
    public static final int C_CMYJOURNALNO = 29;
    public static final int C_CACIDACC = 30;
    public static final int C_TRADINGID = 31;
    public static final int C_ACCNAME = 32;
    public static final int C_BRANCHID = 33;
    public static final int C_SALESID = 34;
    public static final int C_RDIBANKCODE = 35;
    public static final int C_RDIACCOUNT = 36;
    public static final int C_RDIACCNAME = 37;
    public static final int C_RDIBANK = 38;
    public static final int CIDN_NUMBEROFFIELDS = 39;

    /**
     * The JSON key of each column.
     */
    public static final String[] KEYS = {
        "cmyid", "pytid", "cryid", "trnid", "cmycurrate", "casht",
        "cmyvalue", "cmycurrvalue", "cmybasevalue", "cmybankaccount", "cmydate", "cmyduedate",
        "cmydesc", "cmystatus", "cmyjournalstatus", "cmyflag", "cmybankaccname", "entrydate",
        "cmyauthorizeddate", "isfund", "cmycustbank", "cmycustbankcode", "cmyHostname", "entryby",
        "authorizedby", "updatedate", "updateby", "cmyreason", "cmyrefno", "cmyjournalno",
        "cacidacc", "tradingid", "accname", "branchid", "salesid", "rdiBankCode",
        "rdiAccount", "rdiAccName", "rdiBank"
    };

    /**
     * Column types by C_ index: S text, D Double, T Date.
     */
    private static final String TYPES = "SSSSDSDDDSTTSSSSSTTSSSSSSTSSSSSSSSSSSSS";

    /**
     * The same object passed to the constructor; later changes to it do not reach the row's slots,
     * which were filled when the row was built.
     */
    private final MoneyTrans pojo;

    public MoneyTransRow(MoneyTrans pojo) {
        super(CIDN_NUMBEROFFIELDS);
        this.pojo = pojo;
        // One formatter serves all date columns of this row and uses MoneyTrans.DATE_PATTERN, the
        // pattern putDate writes with.
        SimpleDateFormat format = new SimpleDateFormat(MoneyTrans.DATE_PATTERN);
        // KEYS and TYPES are read at every index below CIDN_NUMBEROFFIELDS, so both must keep 39
        // entries in C_ order; e.g. i = 10 reads "cmydate" with type 'T', and i = 6 reads
        // "cmyvalue" with type 'D'.
        for (int i = 0; i < CIDN_NUMBEROFFIELDS; i++) {
            setData(parseField(pojo.getText(KEYS[i]), TYPES.charAt(i), format), i);
        }
    }

    @Override
    protected void convertType() {
        // Uses the same TYPES string as the constructor, so conversion and parsing agree on each
        // column's type.
        convertFields(TYPES);
    }

    /**
     * The transaction this row shows.
     */
    public MoneyTrans getRealPojoData() {
        return pojo;
    }
}
