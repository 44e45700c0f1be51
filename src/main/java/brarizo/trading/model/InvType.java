/*
 * Record of an investor type holding an id and a name in slots 0 and 1 of the base Model storage,
 * read and written through getData and setData.
 */
package brarizo.trading.model;

public final class InvType extends Model
{

	private static final long serialVersionUID = 309177931626178221L;

	public static final int C_ID = 0;

	public static final int C_NAME = 1;

	/**
	 * Slot count passed to the base constructors, which must exceed the highest slot index used,
	 * here 1.
	 */
	public static final int CIDN_NUMBEROFFIELDS = 2;

	public InvType()
	{
		super(CIDN_NUMBEROFFIELDS);
	}

	public InvType(String alias)
	{
		super(CIDN_NUMBEROFFIELDS, alias);
	}

	/**
	 * Left empty, so both slots keep whatever objects were stored, and the String getters cast
	 * them unchanged.
	 */
	@Override
	protected void convertType()
	{

	}

	public String getId()
	{
		return (String) getData(InvType.C_ID);
	}

	public void setId(String value)
	{
		setData(value, InvType.C_ID);
	}

	public String getName()
	{
		return (String) getData(InvType.C_NAME);
	}

	public void setName(String value)
	{
		setData(value, InvType.C_NAME);
	}

}
