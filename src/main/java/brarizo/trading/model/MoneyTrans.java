/*
 * Wraps a JSONObject and reads or writes named keys of a cash transaction in it, so the object can
 * go to and from the web service as JSON text. Setters put values straight into the wrapped
 * object, and getters read them back through getText, getNumber or getDate. Dates pass through
 * putDate and getDate with one pattern, so a written date reads back. toJSONString serialises
 * whatever the setters have written so far.
 */
package brarizo.trading.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.simple.JSONObject;

/**
 * One cash (fund withdrawal) transaction as the money-transaction web service sends and takes it:
 * a JSON object whose keys are the field names below (cmyid, cmydate, cacidacc, rdiBank...).
 * Dates travel as text in DATE_PATTERN, amounts as numbers.
 */
public class MoneyTrans {

    public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * The constructor keeps the given object itself rather than a copy, so writes through the
     * setters also show in the caller's JSONObject.
     */
    private final JSONObject json;

    public MoneyTrans() {
        this(new JSONObject());
    }

    public MoneyTrans(JSONObject json) {
        this.json = json;
    }

    /**
     * The raw value of one key as text, or null when the key is absent.
     */
    public String getText(String key) {
        Object o = json.get(key);
        return o == null ? null : o.toString();
    }

    /**
     * A Number is widened to Double, e.g. a Long 1500 gives 1500.0; any other non-null value is
     * parsed from its text, e.g. "2500.5" gives 2500.5, and text that is not a number throws
     * NumberFormatException.
     */
    private Double getNumber(String key) {
        Object o = json.get(key);
        if (o instanceof Number)
            return new Double(((Number) o).doubleValue());
        return o == null ? null : new Double(o.toString());
    }

    private Date getDate(String key) {
        String s = getText(key);
        // Absent keys and empty text both mean no date, so neither reaches the parser.
        if (s == null || s.isEmpty())
            return null;
        try {
            // A new SimpleDateFormat on each call, since that class is not safe to share across
            // threads; text that does not fit DATE_PATTERN yields null rather than an exception.
            return new SimpleDateFormat(DATE_PATTERN).parse(s);
        } catch (ParseException ex) {
            return null;
        }
    }

    private void putDate(String key, Date value) {
        // A null date is stored as a JSON null under the key, so the key stays in the output
        // instead of being dropped.
        json.put(key, value == null ? null : new SimpleDateFormat(DATE_PATTERN).format(value));
    }

    public String toJSONString() {
        return json.toJSONString();
    }

    public String getCmyid() {
        return getText("cmyid");
    }

    public void setCmyid(String value) {
        json.put("cmyid", value);
    }

    public void setPytid(String value) {
        json.put("pytid", value);
    }

    public void setCryid(String value) {
        json.put("cryid", value);
    }

    public void setTrnid(String value) {
        json.put("trnid", value);
    }

    public void setCmycurrate(double value) {
        // Boxed as Double so the value is written as a JSON number.
        json.put("cmycurrate", new Double(value));
    }

    public Double getCmyvalue() {
        return getNumber("cmyvalue");
    }

    public void setCmyvalue(Double value) {
        json.put("cmyvalue", value);
    }

    public Double getCmycurrvalue() {
        return getNumber("cmycurrvalue");
    }

    public void setCmycurrvalue(Double value) {
        json.put("cmycurrvalue", value);
    }

    public void setCmybasevalue(double value) {
        json.put("cmybasevalue", new Double(value));
    }

    public void setCmybankaccount(String value) {
        json.put("cmybankaccount", value);
    }

    public Date getCmydate() {
        return getDate("cmydate");
    }

    public void setCmydate(Date value) {
        putDate("cmydate", value);
    }

    public Date getCmyduedate() {
        return getDate("cmyduedate");
    }

    public void setCmyduedate(Date value) {
        putDate("cmyduedate", value);
    }

    public String getCmydesc() {
        return getText("cmydesc");
    }

    public void setCmydesc(String value) {
        json.put("cmydesc", value);
    }

    public void setCmyjournalstatus(String value) {
        json.put("cmyjournalstatus", value);
    }

    public void setCmyflag(String value) {
        json.put("cmyflag", value);
    }

    public void setCmybankaccname(String value) {
        json.put("cmybankaccname", value);
    }

    public void setCmycustbank(String value) {
        json.put("cmycustbank", value);
    }

    public void setCmycustbankcode(String value) {
        json.put("cmycustbankcode", value);
    }

    public void setEntrydate(Date value) {
        putDate("entrydate", value);
    }

    public void setCmyauthorizeddate(Date value) {
        putDate("cmyauthorizeddate", value);
    }

    public void setCacidacc(String value) {
        json.put("cacidacc", value);
    }

    /**
     * The client account of the transaction, as an account combo row holding its trading id and
     * name.
     */
    public AccountCombo getCacid() {
        // Builds a new AccountCombo on each call from the cacidacc and accname keys; changing it
        // does not write back into the JSON.
        AccountCombo acc = new AccountCombo();
        acc.setTradingid(getText("cacidacc"));
        acc.setName(getText("accname"));
        return acc;
    }

    public void setIsfund(String value) {
        json.put("isfund", value);
    }

    public String getCmystatus() {
        return getText("cmystatus");
    }

    public void setCmystatus(String value) {
        json.put("cmystatus", value);
    }

    /**
     * The settlement term, e.g. 2 for a T+2 withdrawal.
     */
    public void setCasht(int value) {
        // Stored as Integer, so the JSON holds a whole number.
        json.put("casht", new Integer(value));
    }

    public void setCmyHostname(String value) {
        // The key keeps its mixed case, matching the cmyHostname entry of MoneyTransRow.KEYS that
        // the list reads it back by.
        json.put("cmyHostname", value);
    }

    public String getRdiBank() {
        return getText("rdiBank");
    }

    public String getRdiBankCode() {
        return getText("rdiBankCode");
    }
}
