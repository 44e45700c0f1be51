/*
 * Gives named String access to a two-slot FeedRecord: each getter casts the slot at its index
 * constant to String, and each setter writes to that slot through setData.
 */
package brarizo.feed.model;

/**
 * Two string fields: action type at index 0 and value at index 1. convertType leaves both fields
 * unchanged.
 */
public final class ActionMessage2 extends FeedRecord
{
	private static final long serialVersionUID = 5417016306669964378L;
	
	public static final int ACTIONTYPE_INDEX = 0;
	public static final int VALUE_INDEX = 1;
	/**
	 * Both constructors pass this to the superclass, so it must stay above the highest index, here
	 * 1.
	 */
	public static final int FIELD_COUNT = 2;
	
    public ActionMessage2()
    {
        super(FIELD_COUNT);
    }
    
    public ActionMessage2(String data)
    {
        super(FIELD_COUNT, data);
    }

    protected void convertType(){}

	public String getActionType()
	{
    	// A non-String value stored in this slot would make this cast throw ClassCastException.
    	return (String)getData(ACTIONTYPE_INDEX);
    }
    public void setActiontype(String actiontype)
	{
    	setData(actiontype, ACTIONTYPE_INDEX);
    }
    
    public String getValue()
    {
    	return (String)getData(VALUE_INDEX);
    }
    public void setValue(String value)
    {
    	setData(value, VALUE_INDEX);
    }
}
