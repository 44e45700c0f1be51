/*
 * Record of six fields whose slots 3 to 5 hold an action type and two values, read and written
 * through FeedRecord2's indexed getData and setData. The getters cast to String, so a value of any
 * other type in those slots throws ClassCastException.
 */
package brarizo.feed.model;

public final class ExtendedActionMessage extends FeedRecord2
{
	private static final long serialVersionUID = 5417016306669964378L;
	
	public static final int ACTIONTYPE_INDEX = 3;
	public static final int VALUE1_INDEX = 4;
	public static final int VALUE2_INDEX = 5;
	public static final int FIELD_COUNT = 6;
	
    public ExtendedActionMessage()
    {
        super(FIELD_COUNT);
    }
    
    public ExtendedActionMessage(String data)
    {
        super(FIELD_COUNT, data);
    }

    /**
     * Left empty, so no field is changed here.
     */
    protected void convertType(){}

    public String getActionType()
	{
    	return (String)getData(ACTIONTYPE_INDEX);
    }
    public void setActiontype(String actiontype)
	{
    	setData(actiontype, ACTIONTYPE_INDEX);
    }
    
    public String getValue1()
    {
    	return (String)getData(VALUE1_INDEX);
    }
    public void setValue1(String value)
    {
    	setData(value, VALUE1_INDEX);
    }
    
    public String getValue2()
    {
    	return (String)getData(VALUE2_INDEX);
    }
    public void setValue2(String value)
    {
    	setData(value, VALUE2_INDEX);
    }
}
