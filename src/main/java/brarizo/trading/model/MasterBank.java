/*
 * Holds one bank record as plain string fields plus an entry date, with getters and setters for
 * each. It converts to and from a JSON object by reflection over the declared fields, using each
 * field's name as the JSON key. Dates go through TradeUtils.dateFormat in both directions, and a
 * missing date is carried as the text "null". load and toJSONString therefore depend on the field
 * names and types staying in step with the JSON keys.
 */
package brarizo.trading.model;

import brarizo.trading.core.TradeUtils;

import java.lang.reflect.Field;
import java.util.Date;

import org.json.simple.JSONObject;

@SuppressWarnings("all")
public class MasterBank {
	
	private String msbid = "";
	private String adrid = "";
	private String msbname = "";
	private String msbbranch = "";
	private String msbcontactperson = "";
	private String msbposition = "";
	private String msbiscustody = "";
	private String entryby = "";
	private String msbstatus = "";	
	private Date entrydate;
	private String msbdescription = "";
	private String bankid = "";
	private String custbankaccount = "";
	private String custbankname = "";
	
	/**
	 * Only this constructor stamps the entry date with the current time; the JSON constructor
	 * takes it from the data.
	 */
	public MasterBank(){
		entrydate = new Date();
	}
	
	/**
	 * String fields keep their empty-string defaults for any key the JSON lacks, but entrydate
	 * ends up null unless the JSON carries a readable date.
	 */
	public MasterBank(JSONObject data){
		load(data);
	}
	
	public String getMsbid() {
		return msbid;
	}

	public void setMsbid(String msbid) {
		this.msbid = msbid;
	}

	public String getAdrid() {
		return adrid;
	}

	public void setAdrid(String adrid) {
		this.adrid = adrid;
	}

	public String getMsbname() {
		return msbname;
	}

	public void setMsbname(String msbname) {
		this.msbname = msbname;
	}

	public String getMsbbranch() {
		return msbbranch;
	}

	public void setMsbbranch(String msbbranch) {
		this.msbbranch = msbbranch;
	}

	public String getMsbcontactperson() {
		return msbcontactperson;
	}

	public void setMsbcontactperson(String msbcontactperson) {
		this.msbcontactperson = msbcontactperson;
	}

	public String getMsbposition() {
		return msbposition;
	}

	public void setMsbposition(String msbposition) {
		this.msbposition = msbposition;
	}

	public String getMsbiscustody() {
		return msbiscustody;
	}

	public void setMsbiscustody(String msbiscustody) {
		this.msbiscustody = msbiscustody;
	}

	public String getEntryby() {
		return entryby;
	}

	public void setEntryby(String entryby) {
		this.entryby = entryby;
	}

	public Date getEntrydate() {
		return entrydate;
	}

	public void setEntrydate(Date entrydate) {
		this.entrydate = entrydate;
	}

	public String getMsbdescription() {
		return msbdescription;
	}

	public void setMsbdescription(String msbdescription) {
		this.msbdescription = msbdescription;
	}

	public String getBankid() {
		return bankid;
	}

	public void setBankid(String bankid) {
		this.bankid = bankid;
	}

	public String getMsbstatus() {
		return msbstatus;
	}

	public void setMsbstatus(String msbstatus) {
		this.msbstatus = msbstatus;
	}

	public String getCustbankaccount() {
		return custbankaccount;
	}

	public void setCustbankaccount(String custbankaccount) {
		this.custbankaccount = custbankaccount;
	}

	public String getCustbankname() {
		return custbankname;
	}

	public void setCustbankname(String custbankname) {
		this.custbankname = custbankname;
	}

	@Override
	public String toString() {
		return "MasterBank [msbid=" + msbid + ", adrid=" + adrid + ", msbname=" + msbname + ", msbbranch=" + msbbranch
				+ ", msbcontactperson=" + msbcontactperson + ", msbposition=" + msbposition + ", msbiscustody="
				+ msbiscustody + ", entryby=" + entryby + ", msbstatus=" + msbstatus + ", entrydate=" + entrydate
				+ ", msbdescription=" + msbdescription + ", bankid=" + bankid + ", custbankaccount=" + custbankaccount
				+ ", custbankname=" + custbankname + "]";
	}

	private void load(JSONObject data){
		// Walks every declared field, including private ones, which reflection may set here
		// because the calling code is in this class.
		Field[] fields=this.getClass().getDeclaredFields();
		try{
			for (Field field : fields) {
				Object obj = null;

				Class classe = field.getType();
				if (classe.getCanonicalName()
						.equals("java.lang.Double")) {
					obj = data.get(field.getName());
					Double dd = new Double(0);
				}
				else if (classe.getCanonicalName().equals("java.util.Date"))
                {
                    // A date key that is absent or holds the text "null" leaves obj null, so the
                    // field is cleared below and stays null. A value is parsed as a String with
                    // TradeUtils.dateFormat, and the parsed Date is set further down.
                    Object objDate = data.get(field.getName());
                    Date datNull = null;
                    if (objDate != null && !"null".equals(objDate))
                    {
                        obj = TradeUtils.dateFormat.parse((String)objDate);
                    }
                    if (datNull == null)
                    {
                        field.set(this, null);
                    }
                    else
                    {
                        field.set(this, datNull);
                    }
                    
                }
				else{
					// Other values are assigned as they come from the JSON, so a value whose type
					// does not match the field makes field.set throw.
					obj = data.get(field.getName());
				}
				if (obj != null) {
					field.set(this, obj);
				}

			}
		}
		catch (Exception ex) {
			// Any exception, whether a parse error or a type mismatch, ends the loop, so fields
			// after the failing one keep their defaults.
			ex.printStackTrace();
		}
	}
	
	public JSONObject toJSONString(){
		JSONObject data=new JSONObject();
		// Keys are the Java field names, which are the same keys load reads back.
		Field[] fields = this.getClass().getDeclaredFields();
		try {
			for (Field field : fields) {
				Class classe = field.getType();
				if (classe.getCanonicalName()
						.equals("java.lang.Double")) {
					Object obj = field.get(this);
					Double dd = new Double(0);
					if (obj != null)
						dd = (Double) obj;
					

                    
                    // A null Double is written as 0 rather than omitted.
                    data.put(field.getName(),dd);       
				}
				else if (classe.getCanonicalName().equals("java.util.Date"))
                {
                    Date date = (Date)field.get(this);
                    
                    Date datNull = null;
                    if (date != null)
                    {
                        datNull = new Date(date.getTime());
                    }
                    
                    if (datNull == null)
                    {
                        // A null date is written as the text "null", which load reads as no date.
                        data.put(field.getName(),"null");
                    }
                    else
                    {
                        data.put(field.getName(),TradeUtils.dateFormat.format(date));
                    }
                }
                else
                {
                    Object obj = field.get(this);
                    // A null string is also written as the text "null"; load then assigns that
                    // text as is, so it returns as the four-letter string rather than null.
                    if(obj==null)
                    	obj="null";
                    data.put(field.getName(),obj);
                }
			}
		} catch (Exception ex) {
            ex.printStackTrace();
        }
		
		return data;
	
	}
	
}
