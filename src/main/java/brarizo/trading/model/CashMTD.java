/*
 * Holds one row of a cash month-to-date statement with six typed fields: number, transaction date
 * text, description, debit, credit and balance. The table layer reads and writes cells by column
 * index through getData and setData, whose indices 0 to 5 match the column order in CashMTDDef.
 * The named getters and setters work on the same fields.
 */
package brarizo.trading.model;

import com.brarizo.ux.table2.SizedDataRow;

public class CashMTD extends SizedDataRow {
	private Integer no;
	private String transdate;
	private String description;
	private Double debit;
	private Double credit;
	private Double balance;
	
	/**
	 * Passed to the SizedDataRow constructor as the cell count, and it matches the six cases
	 * handled in getData and setData.
	 */
	public static final int CIDN_ROW_SIZE  	= 6;
	
	public CashMTD()
	{
		super(CIDN_ROW_SIZE);
	}

	
	public Object getData(int index) {
		switch (index) {
		case 0 : return no;
		case 1 : return transdate;
		case 2 : return description;
		case 3 : return debit;
		case 4 : return credit;
		case 5 : return balance;
		// Indices outside 0 to 5 read as null.
		default : return null;
		}
	}

	/**
	 * Each cast throws ClassCastException when the value's type does not match the field, for
	 * example a String at index 3. A null value is stored as is, and indices outside 0 to 5 are
	 * ignored.
	 */
	public void setData(Object value,int index) {
		switch (index) {
		case 0 : no 				= (Integer) value;	break;
		case 1 : transdate 			= (String) value;	break;
		case 2 : description 		= (String) value;	break;
		case 3 : debit 				= (Double) value;	break;
		case 4 : credit 			= (Double) value;	break;
		case 5 : balance 			= (Double) value;	break;
		default : ;
		}
	}

	
	public Integer getNo() {
		return no;
	}

	
	public void setNo(Integer no) {
		this.no = no;
	}

	
	public String getTransdate() {
		return transdate;
	}

	
	public void setTransdate(String transdate) {
		this.transdate = transdate;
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

	

	
}
