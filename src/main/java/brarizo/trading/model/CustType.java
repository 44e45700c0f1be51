package brarizo.trading.model;

/**
 * Model with two string fields, id and name, addressed by the C_ indexes below.
 */
public final class CustType extends Model
{
	private static final long serialVersionUID = 309177931626178221L;
	
	public static final int C_ID			= 0;
	public static final int C_NAME			= 1;

  	/**
  	 * Must cover every C_ index. CustTypeDef.createTableRow builds one cell for each of these.
  	 */
  	public static final int CIDN_NUMBEROFFIELDS   = 2;

	public CustType()
	{
		super(CIDN_NUMBEROFFIELDS);
	}

 	/**
 	 * Creates a new <code>CustType</code> object.
 	 *
 	 * @param id a <code>String</code> value
 	 */ 	 
	public CustType( String id)
	{
		// Passes the field count together with the id to Model.
		super(CIDN_NUMBEROFFIELDS, id);
	}

  	// all fields stay strings
  	protected void convertType() {}
  	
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

}
