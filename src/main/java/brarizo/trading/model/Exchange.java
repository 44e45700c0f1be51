package brarizo.trading.model;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Model of an exchange: id, name and four session times addressed by the C_ indexes.
 */
public final class Exchange extends Model
{
	private static final long serialVersionUID = 309177931626178221L;
	/**
	 * Parses a time only, so the date part of each parsed Date is 1 January 1970 in the default
	 * time zone.
	 */
	public static final SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm:ss");
	
	public static final int C_ID			= 0;
	public static final int C_NAME			= 1;
	public static final int C_PREOPTIME		= 2;
	public static final int C_SESS1TIME		= 3;
	public static final int C_SESS2TIME		= 4;
	public static final int C_SESS2FRIDAYTIME= 5;

  	/**
  	 * Must cover every C_ index.
  	 */
  	public static final int CIDN_NUMBEROFFIELDS   = 6;

	public Exchange()
	{
		super(CIDN_NUMBEROFFIELDS);
	}

 	/**
 	 * Creates a new <code>Exchange</code> object.
 	 *
 	 * @param id a <code>String</code> value
 	 */ 	 
	public Exchange( String id)
	{
		super(CIDN_NUMBEROFFIELDS, id);
	}

	// parses the session time fields; unparsable ones become null
	protected void convertType()
	{
		// A field that already holds a Date fails the String cast and is also set to null, so this
		// must run only on raw string data.
		for (int i = 0; i < CIDN_NUMBEROFFIELDS; i++)
		{
			switch (i)
			{
				case C_PREOPTIME:
				case C_SESS1TIME:
				case C_SESS2TIME:
				case C_SESS2FRIDAYTIME:
					try
					{
						vdata.setElementAt(formatTime.parse((String)vdata.elementAt(i)),i);
					}
					catch (Exception ex)
					{
						vdata.setElementAt(null,i);
					}
					
					break;
				default:
					break;
			}
		}
	}
  	
  	/**
  	 * Get the Id.
  	 *
  	 * @return id as a String.
  	 */
  	public String getId()
  	{
  		return (String) getData(C_ID);
  	}

  	/**
   	 * Set the Id.
   	 *
   	 * @param id The value to set.
   	 */
  	public void setId(String id)
  	{
  		setData(id, C_ID);
  	}

  	/**
  	 * Get the Name.
  	 *
  	 * @return Name as a String.
  	 */
  	public String getName()
  	{
  		return (String) getData(C_NAME);
  	}

	/**
	 * Set the Name.
	 *
	 * @param code The value to set.
	 */
	public void setName(String code)
	{
		setData(code, C_NAME);
	}

	public Date getPreopTime()
	{
		return (Date)getData(C_PREOPTIME);
	}
	
	public void setPreopTime(Date time)
	{
		setData(time,C_PREOPTIME);
	}

	public Date getSess1Time()
	{
		return (Date)getData(C_SESS1TIME);
	}
	
	public void setSess1Time(Date time)
	{
		setData(time,C_SESS1TIME);
	}

	public Date getSess2Time()
	{
		return (Date)getData(C_SESS2TIME);
	}
	
	public void setSess2Time(Date time)
	{
		setData(time,C_SESS2TIME);
	}

	public Date getSess2FridayTime()
	{
		return (Date)getData(C_SESS2FRIDAYTIME);
	}
	
	public void setSess2FridayTime(Date time)
	{
		setData(time,C_SESS2FRIDAYTIME);
	}
}
