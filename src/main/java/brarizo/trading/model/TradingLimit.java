/*
 * Stores one trading limit record in the twelve-slot storage of its Model superclass. The setters
 * and getters go through setData and getData with the C_ constants, while convertType edits the
 * inherited vdata vector directly. A record is built empty, from a QuickFIX Message read by tag
 * number, or from a JSON object whose keys feed the same setters. convertType turns the five
 * numeric slots from strings into Doubles.
 */
package brarizo.trading.model;

import brarizo.trading.core.TradeUtils;

import org.json.simple.JSONObject;

import quickfix.Message;

/**
 * @category Model
 */
public class TradingLimit extends Model {
	/**********************************************************************************************
	 * Data Memeber Definitions
	 **********************************************************************************************/

		public static final int C_ID = 0;
		/**
		 * Each constant is one more than the one before, giving C_ID 0 through C_TAG 11 and a
		 * field count of 12. Inserting a constant shifts every later slot.
		 */
		public static final int C_BROKER = C_ID + 1;
		public static final int C_CURRENCY = C_BROKER + 1;
		public static final int C_OPENBAL = C_CURRENCY + 1;
		public static final int C_CURRENTPOS = C_OPENBAL + 1;
		public static final int C_PLANNEDPOS = C_CURRENTPOS + 1;
		public static final int C_LIMIT1 = C_PLANNEDPOS + 1;
		public static final int C_LIMIT1SET = C_LIMIT1 + 1;
		public static final int C_LIMIT2 = C_LIMIT1SET + 1;
		public static final int C_LIMIT2SET = C_LIMIT2 + 1;
		public static final int C_DESCRIPTION = C_LIMIT2SET + 1;
		public static final int C_TAG = C_DESCRIPTION + 1;
		public static final int CIDN_NUMBEROFFIELDS = C_TAG + 1;
				
	/**********************************************************************************************
	 * Constructors
	 **********************************************************************************************/
	public TradingLimit(Message messages) {
		this();
		// Any failure, such as a missing tag or an unparseable number, is rethrown as
		// IllegalArgumentException with the original exception as its cause.
		try{
			// All tag reads come before any setter. A missing tag or bad value throws out of the
			// constructor before any field is set.
			String brokerId = messages.getString(76);
			String Currency = messages.getString(15);
			Double openbal =  messages.getDouble(6056);
			Double currentpos = messages.getDouble(6057);
			Double plannedpos = messages.getDouble(6058);
			Double limit1 = messages.getDouble(6059);
			String limit1set = messages.getString(6060);
			Double limit2 = messages.getDouble(6061);
			String limit2set = messages.getString(6062);

			// Description and tag are not read from the message, and the ID is always set to 0.
			this.setBrokerID(brokerId);
			this.setCurrency(Currency);
			this.setCurrentPos(currentpos);
			this.setLimit1(limit1);
			this.setLimit1Set(limit1set);
			this.setLimit2(limit2);
			this.setLimit2Set(limit2set);
			this.setOpenBal(openbal);
			this.setPlannedPos(plannedpos);
			this.setID(0);		
			
		} catch (Exception e){throw new IllegalArgumentException(e);}
		
	}

	public TradingLimit(JSONObject data) {
		this();
		
		// The broker and record number come from a nested "id" object. A missing text key makes
		// toString throw NullPointerException, while a missing numeric key stores null.
		JSONObject id = (JSONObject) data.get("id");
		this.setBrokerID(id.get("execbroker").toString());
		// The record number must arrive as a Double, or the cast throws ClassCastException.
		// intValue drops any fraction, so 12.0 becomes 12.
		this.setID(((Double)id.get("recnum")).intValue());
		
		this.setOpenBal(((Double)data.get("openbal")));
		this.setCurrency(data.get("currencyid").toString());
		this.setLimit2Set(data.get("limit2set").toString());
		this.setCurrentPos(((Double)data.get("currentpos")));
		// Description and tag have no named setters, so they are written straight into their
		// slots.
		this.setData(data.get("description").toString(), C_DESCRIPTION);
		this.setData(data.get("tag").toString(), C_TAG);
		this.setLimit2(((Double)data.get("limit2")));
		this.setLimit1(((Double)data.get("limit1")));
		this.setLimit1Set(data.get("limit1set").toString());
		// The planned position is read from the key "plannepos", spelled as here.
		this.setPlannedPos(((Double)data.get("plannepos")));
	}

	/**********************************************************************************************
	 * Mutators
	 **********************************************************************************************/
	public void setID(Integer accountid) {
		setData(accountid, C_ID);
	}

	public void setBrokerID(String val) {
		setData(val, C_BROKER);
	}

	public void setCurrency(String val) {
		setData(val, C_CURRENCY);
	}

	public void setOpenBal(Double val) {
		setData(val, C_OPENBAL);
	}

	public void setCurrentPos(Double val) {
		setData(val, C_CURRENTPOS);
	}
	
	public void setPlannedPos(Double val) {
		setData(val, C_PLANNEDPOS);
	}
	
	public void setLimit1(Double val) {
		setData(val, C_LIMIT1);
	}
	
	public void setLimit1Set(String val) {
		setData(val, C_LIMIT1SET);
	}
	
	public void setLimit2(Double val) {
		setData(val, C_LIMIT2);
	}
	
	public void setLimit2Set(String val) {
		setData(val, C_LIMIT2SET);
	}

	
	/**********************************************************************************************
	 * Constructors
	 **********************************************************************************************/
	public TradingLimit() {
		super(CIDN_NUMBEROFFIELDS);
	} /* End of constructor() */

	/**********************************************************************************************
	 * Other Function Members
	 **********************************************************************************************/
	@Override
	protected void convertType() {
		// Walks every slot but rewrites only the five numeric ones, passing 0.0 as the default to
		// TradeUtils.parseNumberOrDefault. Each of those slots must hold a String or null, since
		// an entry already holding a Double fails the cast.
		for (int i = 0; i < CIDN_NUMBEROFFIELDS; i++){
			switch(i){
			case C_OPENBAL:
			case C_CURRENTPOS:
			case C_PLANNEDPOS:
			case C_LIMIT1:
			case C_LIMIT2:
				Double val = new Double(TradeUtils.parseNumberOrDefault((String) vdata.elementAt(i), 0.0));
				vdata.setElementAt(val, i);
			default:
			}
		}
	}
	
	public Integer getID() {
		// Each getter casts the stored value, so a slot holding another type, such as a numeric
		// slot still holding its String, throws ClassCastException.
		return (Integer) getData(C_ID);
	}

	public String getBrokerID() {
		return (String) getData(C_BROKER);
	}

	public String getCurrency() {
		return (String) getData(C_CURRENCY);
	}

	public Double getOpenBal() {
		return (Double) getData(C_OPENBAL);
	}

	public Double getCurrentPos() {
		return (Double) getData(C_CURRENTPOS);
	}
	
	public Double getPlannedPos() {
		return (Double) getData(C_PLANNEDPOS);
	}
	
	public Double getLimit1() {
		return (Double) getData(C_LIMIT1);
	}
	
	public String getLimit1Set() {
		return (String) getData(C_LIMIT1SET);
	}
	
	public Double getLimit2() {
		return (Double) getData(C_LIMIT2);
	}
	
	public String getLimit2Set() {
		return (String) getData(C_LIMIT2SET);
	}
	
	/**********************************************************************************************
	 * Returns the broker id, opening balance and planned position
	 * @return String
	 **********************************************************************************************/
	@Override
	public String toString() {
		// For broker "B1", opening balance 1000.0 and planned position 250.0 this gives
		// "B1:1000.0:250.0"; a null part prints as "null".
		return getBrokerID()+":"+getOpenBal()+":"+getPlannedPos(); 
	} /* End of toString() */
}
