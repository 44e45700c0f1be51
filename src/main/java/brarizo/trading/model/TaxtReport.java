/*
 * Holds one report row of twelve values. A table reads and writes them by field index through
 * getData and setData, and other code can reach them by name through the typed getters and
 * setters. Both paths use the same private fields, so a value set by index reads back by name and
 * the reverse. The constructor only passes the field count to SizedDataRow and sets no field, so
 * every value starts null.
 */
package brarizo.trading.model;

import com.brarizo.ux.table2.SizedDataRow;

/**
 * A report row of twelve fields addressed by index 0 to 11. getData and setData use the same
 * numbering, and it must match TaxtReportDef.dataHeader.
 */
public class TaxtReport extends SizedDataRow {

    /**
     * Declared in index order: no is field 0 and net is field 11.
     */
    private Integer no;
    private String trxDate;
    private String board;
    private String share;
    private Double price;
    private Double vol;
    private Double amt;
    private Double broker_fee;
    private Double vat;
    private Double levy;
    private Double wht;
    private Double net;
    /**
     * The field count passed to SizedDataRow, which also sizes TaxtReportDef.getHeader. It must equal
     * the number of switch cases and headers.
     */
    public static final int CIDN_ROW_SIZE = 12;

    public TaxtReport() {
        super(CIDN_ROW_SIZE);
    }
    @Override
    public Object getData(int field) {
        // For example, getData(4) returns price and getData(7) returns broker_fee. A field that
        // was never set also returns null, the same as an unknown index.
        switch(field) {
            case 0:
                return no;
            case 1:
                return trxDate;
            case 2:
                return board;
            case 3:
                return share;
            case 4:
                return price;
            case 5:
                return vol;
            case 6:
                return amt;
            case 7:
                return broker_fee;
            case 8:
                return vat;
            case 9:
                return levy;
            case 10:
                return wht;
            case 11:
                return net;
        }
        // Indexes outside 0 to 11 return null.
        return null;
    }
    /**
     * The named getters and setters skip the index switch and do no casting. The declared
     * parameter types are checked at compile time.
     */
    public String getTrxDate() {
        return trxDate;
    }

    public void setTrxDate(String trxDate) {
        this.trxDate = trxDate;
    }

    public String getBoard() {
        return board;
    }

    public void setBoard(String board) {
        this.board = board;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getVol() {
        return vol;
    }

    public void setVol(Double vol) {
        this.vol = vol;
    }

    public Double getAmt() {
        return amt;
    }

    public void setAmt(Double amt) {
        this.amt = amt;
    }

    public Double getBroker_fee() {
        return broker_fee;
    }

    public void setBroker_fee(Double broker_fee) {
        this.broker_fee = broker_fee;
    }

    public Double getVat() {
        return vat;
    }

    public void setVat(Double vat) {
        this.vat = vat;
    }

    public Double getLevy() {
        return levy;
    }

    public void setLevy(Double levy) {
        this.levy = levy;
    }

    public Double getWht() {
        return wht;
    }

    public void setWht(Double wht) {
        this.wht = wht;
    }

    public Double getNet() {
        return net;
    }

    public void setNet(Double net) {
        this.net = net;
    }

    /**
     * Values are cast without checks. A wrong type throws ClassCastException, null clears the
     * field, and an unknown index is ignored.
     */
    @Override
    public void setData(Object data, int field) {
        // For example, setData(Double.valueOf(2.5), 4) stores 2.5 in price.
        // setData(Integer.valueOf(2), 4) throws ClassCastException before price changes, and
        // setData(x, 12) changes nothing.
        switch(field) { 
            case 0:
                // Field 0 must be an Integer, unlike the numeric fields 4 to 11, which must be
                // Doubles.
                this.no = ((Integer)data);
                break;
            case 1:
                this.trxDate = ((String)data);
                break;
            case 2:
                this.board = ((String)data);
                break;
            case 3:
                this.share = ((String)data);
                break;
            case 4:
                this.price = ((Double)data);
                break;
            case 5:
                this.vol = ((Double)data);
                break;
            case 6:
                this.amt = ((Double)data);
                break;
            case 7:
                this.broker_fee = ((Double)data);
                break;
            case 8:
                this.vat = ((Double)data);
                break;
            case 9:
                this.levy = ((Double)data);
                break;
            case 10:
                this.wht = ((Double)data);
                break;
            case 11:
                this.net = ((Double)data);
                break;
        }      
    }

    /**
     * getNo and setNo reach field 0, the same value that getData(0) returns and setData(data, 0)
     * writes.
     */
    public Integer getNo() {
        return no;
    }

    public void setNo(Integer no) {
        this.no = no;
    }
    
}
