/*
 * A margin-monitoring feed record of sixteen slots held in the base record's vdata. The first
 * three (trading id, account name and type) stay as received. convertType turns each of the other
 * thirteen from text into a Double, and the typed getters then cast their slot back out by index.
 */
package brarizo.trading.model;

import brarizo.feed.model.FeedRecord2;
import brarizo.trading.core.TradeUtils;

public class MarginMonitoring extends FeedRecord2
{
	/**
	 * Slot indices into vdata. Indices 3 to 15 are the numeric ones converted below.
	 */
	public static final int C_TRADINGID = 0;

	public static final int C_ACCNAME = 1;

	public static final int C_ACCTYPE = 2;

	public static final int C_CREDITLIMIT = 3;

	public static final int C_NETAP = 4;

	public static final int C_NETAC = 5;

	public static final int C_CURRENTRATIO = 6;

	public static final int C_MARKETVAL = 7;

	public static final int C_MARKETVAL_RA = 8;

	public static final int C_RATIO_RA = 9;

	public static final int C_RATIO = 10;

	public static final int C_FORCESELL = 11;

	public static final int C_TOPUP = 12;

	public static final int C_MARGINRATIO = 13;

	public static final int C_TOPUPRATIO = 14;

	public static final int C_FORCESELLRATIO = 15;

	/**
	 * The slot count passed to the base record. convertType also loops up to this bound.
	 */
	public static final int CIDN_NUMBEROFFIELDS = 16;

	public MarginMonitoring()
	{
		super(CIDN_NUMBEROFFIELDS);
	}

	public MarginMonitoring(String alias)
	{
		super(CIDN_NUMBEROFFIELDS, alias);
	}

	/**
	 * special handling for updating certain value
	 */
	@Override
	protected void convertType()
	{
		// Visits all sixteen slots, but only the thirteen listed cases are rewritten. Each of
		// those slots must still hold a String, because a slot already holding a Double makes the
		// cast throw ClassCastException. The String goes to TradeUtils.parseNumberOrDefault with 0
		// as the default, and the boxed result replaces it in place.
		for (int i = 0; i < CIDN_NUMBEROFFIELDS; i++)
			switch (i)
			{
			case C_CREDITLIMIT:
			case C_NETAP:
			case C_NETAC:
			case C_CURRENTRATIO:
			case C_MARKETVAL:
			case C_MARKETVAL_RA:
			case C_RATIO_RA:
			case C_RATIO:
			case C_FORCESELL:
			case C_TOPUP:
			case C_MARGINRATIO:
			case C_TOPUPRATIO:
			case C_FORCESELLRATIO:
				vdata
						.setElementAt(
								new Double(TradeUtils.parseNumberOrDefault(
										(String) vdata.elementAt(i), 0D)), i);
			}
	}

	/**
	 * Returns slot 0, which convertType leaves untouched, so it stays a String.
	 */
	public String getTradingId()
	{
		return (String) getData(C_TRADINGID);
	}

	/**
	 * Like every Double getter below, this casts its slot to the type convertType stores there.
	 */
	public Double getRatio()
	{
		return (Double) getData(C_RATIO);
	}

	public Double getRatioRa()
	{
		return (Double) getData(C_RATIO_RA);
	}

	public Double getCreditLimit()
	{
		return (Double) getData(C_CREDITLIMIT);
	}

	/**
	 * Reads the C_NETAC slot.
	 */
	public Double getNOB()
	{
		return (Double) getData(C_NETAC);
	}

	public Double getNetAp()
	{
		return (Double) getData(C_NETAP);
	}

	public Double getMarketVal()
	{
		return (Double) getData(C_MARKETVAL);
	}

	public Double getMarketValRA()
	{
		return (Double) getData(C_MARKETVAL_RA);
	}

	public Double getForceSell()
	{
		return (Double) getData(C_FORCESELL);
	}

	public Double getTopUp()
	{
		return (Double) getData(C_TOPUP);
	}

	public Double getMarginRatio()
	{
		return (Double) getData(C_MARGINRATIO);
	}

	public Double getTopUpRatio()
	{
		return (Double) getData(C_TOPUPRATIO);
	}

	public Double getForceSellRatio()
	{
		return (Double) getData(C_FORCESELLRATIO);
	}
}
