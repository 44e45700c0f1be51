/*
 * Holds one limit amount record as five fields. They are reached either through the named getters
 * and setters or through getData and setData with the column constants 0 to 4, which simply
 * delegate to them. CIDN_NUMBEROFFIELDS, 5, is the slot count given to SizedDataRow.
 */
package brarizo.trading.model;

import com.brarizo.ux.table2.SizedDataRow;

import java.util.Date;

public class TradingLimitFix5 extends SizedDataRow {
	private String amtType;
	private String brokerId;
	private String posReqId;
	private Double amtValue;
	/**
	 * The Date is kept and returned as the same object, so changing it outside the row changes the
	 * row.
	 */
	private Date updateDate;

	public static final int C_AMTTYPE = 0;
	public static final int C_BROKERID = 1;
	public static final int C_POSREQID = 2;
	public static final int C_AMTVALUE = 3;
	public static final int C_UPDATEDATE = 4;

	public static final int CIDN_NUMBEROFFIELDS = 5;

	public TradingLimitFix5() {
		super(CIDN_NUMBEROFFIELDS);
	}

	@Override
	public Object getData(int field) {
		// An index outside 0 to 4 returns null.
		switch (field) {
		case C_AMTTYPE:
			return this.getAmtType();
		case C_BROKERID:
			return this.getBrokerId();
		case C_POSREQID:
			return this.getPosReqId();
		case C_AMTVALUE:
			return this.getAmtValue();
		case C_UPDATEDATE:
			return this.getUpdateDate();
		}
		return null;
	}

	public String getAmtType() {
		return amtType;
	}

	public void setAmtType(String amtType) {
		this.amtType = amtType;
	}

	public String getBrokerId() {
		return brokerId;
	}

	public void setBrokerId(String brokerId) {
		this.brokerId = brokerId;
	}

	public String getPosReqId() {
		return posReqId;
	}

	public void setPosReqId(String posReqId) {
		this.posReqId = posReqId;
	}

	public Double getAmtValue() {
		return amtValue;
	}

	public void setAmtValue(Double amtValue) {
		this.amtValue = amtValue;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(Date date) {
		this.updateDate = date;
	}
	
	@Override
	public void setData(Object value, int field) {
		// Casts to the field's type, so a value of the wrong type throws ClassCastException; an
		// unknown index is ignored.
		switch (field) {
		case C_AMTTYPE:
			setAmtType((String) value);
			break;
		case C_BROKERID:
			setBrokerId((String) value);
			break;
		case C_POSREQID:
			setPosReqId((String) value);
			break;
		case C_AMTVALUE:
			setAmtValue((Double) value);
			break;
		case C_UPDATEDATE:
			setUpdateDate((Date) value);
			break;
		}
	}

}
