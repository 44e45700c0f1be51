/*
 * Holds one trade summary in ten slots: action type, code and name as Strings, six Double values,
 * and an extra String kept in the inherited type field. getData and setData map each index to its
 * own field rather than to base storage. parseValues converts the six value slots of a raw vector
 * from text to Double through Utils.parseDoubleOrDefault, with 0 as the default argument.
 * isComplete compares the second value with the sixth.
 */
package brarizo.feed.model;

import brarizo.feed.core.Utils;

import java.util.Vector;

public final class TradeSummaryRecord extends AbstractRecord {
	private static final long	serialVersionUID= -9155545002187918243L;

	public static final int		ACTIONTYPE_INDEX= 0;
	public static final int		CODE_INDEX		= 1;
	public static final int		NAME_INDEX		= 2;
	public static final int		FIRST_VALUE_INDEX= 3;
	public static final int		SECOND_VALUE_INDEX= 4;
	public static final int		THIRD_VALUE_INDEX= 5;
	public static final int		FOURTH_VALUE_INDEX= 6;
	public static final int		FIFTH_VALUE_INDEX= 7;
	public static final int		SIXTH_VALUE_INDEX= 8;
	public static final int		EXTRA_INDEX		= 9;

	private String				actionType	= "";
	private String				code		= "";
	private String				name		= "";

	/**
	 * They start at 0.0, so a fresh record's getters return a number rather than null, though
	 * setData can still store null.
	 */
	private Double				firstValue	= new Double(0);
	private Double				secondValue	= new Double(0);
	private Double				thirdValue	= new Double(0);
	private Double				fourthValue	= new Double(0);
	private Double				fifthValue	= new Double(0);
	private Double				sixthValue	= new Double(0);
	
	/**
	 * Covers indices 0 to 9, EXTRA_INDEX included.
	 */
	public static final int		FIELD_COUNT		= 10;

	public String toString() {
		// Joins the fields with pipes but leaves out the fourth and sixth values and the extra
		// field, giving for example "B|XYZ|Name|1.0|2.0|3.0|5.0".
		return getActiontype() + "|" + getCode() + "|" + getName() + "|" + getFirstValue() + "|" + getSecondValue()+ "|" + getThirdValue() + "|" + getFifthValue();
	}
	
	public TradeSummaryRecord() {
		super(FIELD_COUNT);
	}

	public TradeSummaryRecord(String line) {
		super(FIELD_COUNT, line);
	}

	public String getActiontype() {
		return (String)getData(ACTIONTYPE_INDEX);
	}

	public void setActiontype(String _actiontype) {
		setData(_actiontype, ACTIONTYPE_INDEX);
	}

	public String getCode() {
		return ( String)getData(CODE_INDEX);
	}

	public void setCode(String _code) {
		setData(_code, CODE_INDEX);
	}

	public String getName() {
		return ( String)getData(NAME_INDEX);
	}

	public void setName(String _name) {
		setData(_name, NAME_INDEX);
	}

	public Double getSecondValue() {
		return ( Double)getData(SECOND_VALUE_INDEX);
	}

	public void setSecondValue(Double _secondvalue) {
		setData(_secondvalue, SECOND_VALUE_INDEX);
	}
	
	public Double getThirdValue() {
		return (Double) getData( THIRD_VALUE_INDEX);
	}
	
	public void setThirdValue(Double _thirdvalue){
		setData(_thirdvalue, THIRD_VALUE_INDEX);
	}
	
	public Double getFourthValue() {
		return (Double) getData(FOURTH_VALUE_INDEX);
	}
	
	public void setFourthValue(Double _fourthvalue){
		setData(_fourthvalue, FOURTH_VALUE_INDEX);
	}
	
	public Double getFifthValue() {
		return (Double)getData(FIFTH_VALUE_INDEX);
	}
	
	public void setFifthValue(Double _fifthvalue) {
		setData(_fifthvalue, FIFTH_VALUE_INDEX);
	}

	public Double getFirstValue() {
		return ( Double)getData(FIRST_VALUE_INDEX); 
	}

	public void setFirstValue(Double _firstvalue) {
		setData(_firstvalue, FIRST_VALUE_INDEX);
	}
	
	public Double getSixthValue() {
		return (Double)getData(SIXTH_VALUE_INDEX);
	}
	
	public void setSixthValue(Double _sixthvalue) {
		setData(_sixthvalue, SIXTH_VALUE_INDEX);
	}
	
	public boolean isComplete() {
		// True only when the sixth value is above 0 and equals the second. A second and sixth of
		// 100.0 give true, and a sixth of 0.0 gives false. A null sixth value throws on unboxing.
		return getSixthValue() > 0 && getSecondValue().equals(getSixthValue());
	}
	
	public Object getData(int index) {
		switch (index) {
		case ACTIONTYPE_INDEX:
			return actionType;
		case CODE_INDEX:
			return code;
		case NAME_INDEX:
			return name;
		case FIRST_VALUE_INDEX:
			return firstValue;
		case SECOND_VALUE_INDEX:
			return secondValue;
		case THIRD_VALUE_INDEX:
			return thirdValue;
		case FOURTH_VALUE_INDEX:
			return fourthValue;
		case FIFTH_VALUE_INDEX:
			return fifthValue;
		case SIXTH_VALUE_INDEX:
			return sixthValue;
		case EXTRA_INDEX:
			// type is not declared in this class; it comes from the superclass.
			return type;
		}
		return null;
	}

	public void setData(Object value, int index) {
		// Each slot casts to its field's type, so a String passed for a value slot throws
		// ClassCastException. An unknown index is ignored.
		switch (index) {
		case ACTIONTYPE_INDEX:
			actionType = (String)value;
		break;
		case CODE_INDEX:
			code = (String)value;
		break;
		case NAME_INDEX:
			name = (String)value;
		break;
		case FIRST_VALUE_INDEX:
			firstValue = (Double)value;
		break;
		case SECOND_VALUE_INDEX:
			secondValue =(Double)value;
		break;
		case THIRD_VALUE_INDEX:
			thirdValue = (Double)value;
		break;
		case FOURTH_VALUE_INDEX:
			fourthValue = (Double)value;
		break;
		case FIFTH_VALUE_INDEX:
			fifthValue = (Double)value;
		break;
		case SIXTH_VALUE_INDEX:
			sixthValue = (Double)value;
		break;
		case EXTRA_INDEX:
			type = (String)value;
		break;
		}
	}
	
	@Override
	protected Vector parseValues(Vector v) {
		// Only indices 3 to 8 are converted, while 0 to 2 and 9 stay as given. Each converted
		// element must be a String, so running this on a vector that was already converted throws
		// ClassCastException. The vector is changed in place and also returned.
		for (int i = 0; i < FIELD_COUNT; i ++) {
			switch (i) {
				case FIRST_VALUE_INDEX:
				case SECOND_VALUE_INDEX:
				case THIRD_VALUE_INDEX:
				case FOURTH_VALUE_INDEX:
				case FIFTH_VALUE_INDEX:
				case SIXTH_VALUE_INDEX:
					v.setElementAt(new Double(Utils.parseDoubleOrDefault( (String)v.elementAt(i), 0d)), i);
				break;
			}
		}
		
		return v;
	}

}
