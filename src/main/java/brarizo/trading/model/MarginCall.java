/*
 * A margin-call row backed by typed fields rather than the base row storage. getData and setData
 * map each column constant to its field, so table code can read and write by index while callers
 * use typed accessors. The indices 0 to 13 follow the header order in MarginCallDef.dataHeader,
 * and calculateVar derives the VAR column from three of the amounts.
 */
package brarizo.trading.model;

import com.brarizo.ux.table2.SizedDataRow;

import java.util.Date;

public class MarginCall extends SizedDataRow
{

	/**
	 * Column indices. The position of each matches MarginCallDef.dataHeader, for example C_SELL is
	 * "Matched Sell" (10) and C_OFFER is "Open Sell" (11).
	 */
	public static final int C_DATE = 0;

	public static final int C_CLIENTID = 1;

	public static final int C_NAME = 2;

	public static final int C_SALES = 3;

	public static final int C_MARGINRATIO = 4;

	public static final int C_CLIENTEXPOSURE = 5;

	public static final int C_STOCKEXPOSURE = 6;

	public static final int C_TOPUPVALUE = 7;

	public static final int C_TOPUPSTOCK = 8;

	public static final int C_FORCESELLAMOUNT = 9;

	public static final int C_SELL = 10;

	public static final int C_OFFER = 11;

	public static final int C_VAR = 12;
	
	public static final int C_HOLD = 13;

	/**
	 * Passed to SizedDataRow as the row width. It must stay one past the highest index, C_HOLD.
	 */
	public static final int CIDN_NUMBEROFFIELDS = 14;

	private Date date;
	private String clientid;
	private String name;
	private String sales;
	private Double marginratio;
	private Double clientexposure;
	private Double stockexposure;
	private Double topupvalue;
	private Double topupstock;
	private Double forcesellamount;
	private Double sell;
	private Double offer;
	private Double var;
	private String hold;

	/**
	 * Every field starts null, so the Double getters and calculateVar see null until values are
	 * set.
	 */
	public MarginCall()
	{
		super(CIDN_NUMBEROFFIELDS);
	}

	/**
	 * An index outside 0 to 13 returns null rather than throwing.
	 */
	@Override
	public Object getData(int index)
	{
		switch (index)
		{
		case C_DATE:       return date;
		case C_CLIENTID:   return clientid;
		case C_NAME:       return name;
		case C_MARGINRATIO:return marginratio;
		case C_CLIENTEXPOSURE: return clientexposure;
		case C_STOCKEXPOSURE: return stockexposure;
		case C_TOPUPVALUE: return topupvalue;
		case C_TOPUPSTOCK: return topupstock;
		case C_FORCESELLAMOUNT: return forcesellamount;
		case C_OFFER: return offer;
		case C_SELL: return sell;
		case C_VAR: return var;
		case C_SALES : return sales;
		case C_HOLD: return hold;
		default: return null;
		}
		
	}

	/**
	 * Each value is cast to the field's type, so a wrong type throws ClassCastException and an
	 * unknown index is ignored. Unlike setMarginratio, this path stores the margin ratio unscaled:
	 * 0.35 stays 0.35.
	 */
	@Override
	public void setData(Object obj, int index)
	{
		switch(index)
		{
		case C_DATE: date = (Date) obj;break;
		case C_CLIENTID: clientid = (String) obj;break;
		case C_NAME: name = (String) obj;break;
		case C_MARGINRATIO: marginratio = (Double) obj;break;
		case C_CLIENTEXPOSURE: clientexposure = (Double) obj;break;
		case C_STOCKEXPOSURE: stockexposure = (Double) obj;break;
		case C_TOPUPVALUE: topupvalue = (Double) obj;break;
		case C_TOPUPSTOCK: topupstock = (Double) obj;break;
		case C_FORCESELLAMOUNT: forcesellamount = (Double) obj;break;
		case C_OFFER: offer = (Double) obj;break;
		case C_SELL: sell = (Double) obj;break;
		case C_VAR: var = (Double) obj;break;
		case C_SALES : sales = (String) obj;break;
		case C_HOLD: hold = (String) obj;break;
		}
		
	}
	public Date getDate()
	{
		return date;
	}

	public void setDate(Date date)
	{
		this.date = date;
	}

	public String getClientid()
	{
		return clientid;
	}

	public void setClientid(String clientid)
	{
		this.clientid = clientid;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getSales()
	{
		return sales;
	}

	public void setSales(String sales)
	{
		this.sales = sales;
	}

	public Double getMarginratio()
	{
		return marginratio;
	}

	/**
	 * Scales on the way in, so 0.35 is stored and later shown as 35.0. A null argument throws
	 * NullPointerException during unboxing.
	 */
	public void setMarginratio(Double marginratio)
	{
		this.marginratio = marginratio * 100;
	}

	public Double getClientexposure()
	{
		return clientexposure;
	}

	public void setClientexposure(Double clientexposure)
	{
		this.clientexposure = clientexposure;
	}

	public Double getStockexposure()
	{
		return stockexposure;
	}

	public void setStockexposure(Double stockexposure)
	{
		this.stockexposure = stockexposure;
	}

	public Double getTopupvalue()
	{
		return topupvalue;
	}

	public void setTopupvalue(Double topupvalue)
	{
		this.topupvalue = topupvalue;
	}

	public Double getTopupstock()
	{
		return topupstock;
	}

	public void setTopupstock(Double topupstock)
	{
		this.topupstock = topupstock;
	}

	public Double getForcesellamount()
	{
		return forcesellamount;
	}

	public void setForcesellamount(Double forcesellamount)
	{
		this.forcesellamount = forcesellamount;
	}

	public Double getSell()
	{
		return sell;
	}

	public void setSell(Double sell)
	{
		this.sell = sell;
	}

	public Double getOffer()
	{
		return offer;
	}

	public void setOffer(Double offer)
	{
		this.offer = offer;
	}

	public Double getVar()
	{
		return var;
	}

	public void setVar(Double var)
	{
		this.var = var;
	}

	/**
	 * Unboxes all three amounts, so any null among them throws NullPointerException. For example,
	 * 1000 - 200 - 300 stores 500 for C_VAR.
	 */
	public void calculateVar()
	{
		this.var = forcesellamount - offer - sell;
	}

	public String getHold()
	{
		return hold;
	}

	/**
	 * MarginCallRenderer shows "0" as UNHOLD and any other string as HOLD.
	 */
	public void setHold(String string)
	{
		hold = string;
		
	}
	
}
