/*
 * Record of a broker's id and name, both strings, kept in the Model base by slot index.
 */
package brarizo.trading.model;

public final class Broker extends Model{
	private static final long serialVersionUID = 309177931626178221L;
	
	/**
	 * Slot indexes; CIDN_NUMBEROFFIELDS is the slot count passed to the super constructor.
	 */
	public final static int
	C_ID = 0,
	C_NAME = 1,
	CIDN_NUMBEROFFIELDS = 2;
	
    public Broker(){
        super(CIDN_NUMBEROFFIELDS);
    }

    public Broker(String fieldString){
        super(CIDN_NUMBEROFFIELDS, fieldString);
    }

    /**
     * Nothing to convert, since both slots hold strings.
     */
    @Override
    protected void convertType(){

    }

    public String getId(){
        return (String) getData(C_ID);
    }
    public void setId(String id){
    	setData(id, C_ID);
    }
    public String getName(){
    	return (String) getData(C_NAME);
    }
    public void setName(String name){
    	setData(name, C_NAME);
    }
}
