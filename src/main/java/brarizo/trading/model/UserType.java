/*
 * Holds a user type as a two-slot Model record, with slot 0 for the id and slot 1 for the name.
 * Typed getters and setters cast over the generic getData and setData.
 */
package brarizo.trading.model;

/**
 * Model class
 * 
 */
public final class UserType extends Model {
	private static final long serialVersionUID = 309177931626178221L;

	// UserType fields index
    public static final int	C_ID  	=	0;
    public static final int	C_NAME	=	1;
    
    /**
     * Slot count passed to Model. UserTypeDef also uses it as the number of cells per table row.
     */
    public static final int	CIDN_NUMBEROFFIELDS	=	2;

    public UserType() {
        super(CIDN_NUMBEROFFIELDS);
    }
    
    public UserType(String id) {
        super(CIDN_NUMBEROFFIELDS, id);
    }
    
    
	@Override
	protected void convertType() {
	}
    
    public String getId() {
        return ((String)getData(C_ID));
    }

    public void setId(String id) {
        setData(id, C_ID);
    }

    public String getName() {
        return ((String) getData(C_NAME));
    }

    public void setName(String name) {
        setData(name, C_NAME);
    }
}
