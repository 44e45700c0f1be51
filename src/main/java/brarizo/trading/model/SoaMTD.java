/*
 * Holds one row of ten values (four Strings, five Doubles and an Integer counter) and exposes them
 * to the SizedDataRow base by column index through getData and setData. Indexes 0 to 9 follow the
 * order of SoaMTDDef.dataHeader, so the header "Debit" at position 4 shows the debit field. The
 * named getters and setters reach the same fields, so a value set one way is seen by the other.
 */
package brarizo.trading.model;

import com.brarizo.ux.table2.SizedDataRow;

public class SoaMTD extends SizedDataRow {
    
    private String trxDate;
    private String dueDate;
    private String ref;
    private String description;
    private Double debit;
    private Double credit;
    private Double balance;
    private Double days;
    private Double interest;
    /**
     * Starts at 0 rather than null, so column 9, which SoaMTDDef uses as the default sort column,
     * has a value before anything sets it.
     */
    private Integer nourut = 0;
    
    /**
     * Column count handed to the base constructor; it has to equal the ten cases in getData and
     * setData and the length of every SoaMTDDef array.
     */
    public static final int CIDN_ROW_NUMBER = 10;
    
    public SoaMTD() {
        super(CIDN_ROW_NUMBER);
    }
    
    @Override
    public Object getData(int col) {
        // Any column outside 0 to 9 returns null instead of throwing.
        switch (col) {
            case 0:
                return trxDate;
            case 1:
                return dueDate;
            case 2:
                return ref;
            case 3:
                return description;
            case 4:
                return debit;
            case 5:
                return credit;
            case 6:
                return balance;
            case 7:
                return days;
            case 8:
                return interest;
            case 9:
                return nourut;
            default:
                return null;
        }
    }
    
    @Override
    public void setData(Object object, int col) {
        
        // Each case casts without checking, so a value of the wrong type, such as an Integer for
        // column 4, throws ClassCastException. Null is accepted for every column, including column
        // 9, where it replaces the initial 0. An unknown column is ignored.
        switch (col) {
            case 0:
                trxDate = (String) object;
                break;
            case 1:
                dueDate = (String) object;
                break;
            case 2:
                ref = (String) object;
                break;
            case 3:
                description = (String) object;
                break;
            case 4:
                debit = (Double) object;
                break;
            case 5:
                credit = (Double) object;
                break;
            case 6:
                balance = (Double) object;
                break;
            case 7:
                days = (Double) object;
                break;
            case 8:
                interest = (Double) object;
                break;
            case 9:
                nourut = (Integer) object;
                break;
            default:
                break;
        }
    }
    
    public Integer getNourut() {
        return nourut;
    }
    
    public void setNourut(Integer nourut) {
        this.nourut = nourut;
    }
    
    public String getTrxDate() {
        return trxDate;
    }
    
    public void setTrxDate(String trxDate) {
        this.trxDate = trxDate;
    }
    
    public String getDueDate() {
        return dueDate;
    }
    
    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }
    
    public String getRef() {
        return ref;
    }
    
    public void setRef(String ref) {
        this.ref = ref;
    }
    
    public String getDescription() {
        return description;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    
    public Double getDebit() {
        return debit;
    }
    
    public void setDebit(Double debit) {
        this.debit = debit;
    }
    
    public Double getCredit() {
        return credit;
    }
    
    public void setCredit(Double credit) {
        this.credit = credit;
    }
    
    public Double getBalance() {
        return balance;
    }
    
    public void setBalance(Double balance) {
        this.balance = balance;
    }
    
    public Double getDays() {
        return days;
    }
    
    public void setDays(Double days) {
        this.days = days;
    }
    
    public Double getInterest() {
        return interest;
    }
    
    public void setInterest(Double interest) {
        this.interest = interest;
    }
}
