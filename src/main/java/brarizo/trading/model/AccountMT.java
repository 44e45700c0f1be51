package brarizo.trading.model;

import brarizo.trading.core.TradeUtils;

import java.lang.reflect.Field;

import org.json.simple.JSONObject;

public class AccountMT {
	private String accname;
	private String accstatus;
	private String tradingid;
	private String acctype;
	private Double additionalTl;

	public AccountMT(JSONObject obj) {
		this.load(obj);
	}

	public String getAccname() {
		return accname;
	}

	public void setAccname(String accname) {
		this.accname = accname;
	}

	public String getAccstatus() {
		return accstatus;
	}

	public void setAccstatus(String accstatus) {
		this.accstatus = accstatus;
	}

	public String getTradingid() {
		return tradingid;
	}

	public void setTradingid(String tradingid) {
		this.tradingid = tradingid;
	}
	
	public Double getAdditionalTl() {
		return additionalTl;
	}

	public void setAdditionalTl(Double additionalTl) {
		this.additionalTl = additionalTl;
	}
	

	/**
	 * Fills each declared field from the JSON key of the same name, e.g. "accname" or
	 * "additionalTl". Only non-null values are assigned, so absent keys leave fields null. JSON
	 * numbers are converted for Double fields and any value is converted to text for String fields;
	 * fl.set throws if a non-numeric value meets a Double field, and the single catch then
	 * abandons the remaining fields.
	 */
	private void load(JSONObject jsonData) {
		Field[] field = this.getClass().getDeclaredFields();
		try {
			for (Field fl : field) {
				Object value = null;
				Class<?> fClass = fl.getType();
				Object newv = null;
				if (fClass.getCanonicalName().equals("java.lang.Double")) {
					value = jsonData.get(fl.getName());
					newv = new Double(0);
				} else if (fClass.getCanonicalName().equals("java.util.Date")) {
					Object raw = jsonData.get(fl.getName());
					Object xDate = null;
					if (raw != null)
						value = TradeUtils.dateFormat.parse((String) raw);
					// Date fields are cleared first; a present string is parsed above and assigned
					// below through value.
					if (xDate == null)
						fl.set(this, null);
					else
						fl.set(this, xDate);

				} else if (fClass.getCanonicalName().equals("java.lang.String")) {
					value = jsonData.get(fl.getName());
				}				
				if(value!=null){
					newv = value;
					if (fClass == Double.class && value instanceof Number)
						newv = Double.valueOf(((Number) value).doubleValue());
					else if (fClass == String.class)
						newv = String.valueOf(value);
					fl.set(this,newv);
				}
			}
		} catch (Exception v) {
			v.printStackTrace();
		}
	}

	public String getAcctype() {
		return acctype;
	}

	public void setAcctype(String acctype) {
		this.acctype = acctype;
	}
}
