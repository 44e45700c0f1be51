/*
 * Holds one permission entry linking a user and profile to a menu with an allowed flag, as four
 * String slots in the Model superclass's storage. It is built either empty or from a string handed
 * to the Model constructor. Its convertType does nothing, so every slot keeps the String it was
 * given.
 */
package brarizo.trading.model;

/**
 * @category Model
 */
public final class UserProfile extends Model {
	/**********************************************************************************************
	 * Data Memeber Definitions
	 **********************************************************************************************/

	private static final long serialVersionUID = 309177931626178221L;
	/**
	 * Slots run 0 to 3, so the field count is 4.
	 */
	public static final int C_USERID = 0;
	public static final int C_PROFILEID = C_USERID + 1;
	public static final int C_MENUID = C_PROFILEID + 1;
	public static final int C_ISALLOWED = C_MENUID + 1;
	public static final int CIDN_NUMBEROFFIELDS = C_ISALLOWED + 1;

	/**********************************************************************************************
	 * Constructors
	 **********************************************************************************************/
	public UserProfile() {
		super(CIDN_NUMBEROFFIELDS);
	}

	/**********************************************************************************************
	 * Constructors
	 **********************************************************************************************/
	public UserProfile(String sdata) {
		// Passes the string to the superclass together with the field count.
		super(CIDN_NUMBEROFFIELDS, sdata);
	}

	/**********************************************************************************************
	 * Other Function Members
	 **********************************************************************************************/
	@Override
	protected void convertType() {
	}

	public String getUserId() {
		return (String) getData(C_USERID);
	}

	public void setUserId(String userId) {
		setData(userId, C_USERID);
	}
	
	public String getProfileId() {
		return (String) getData(C_PROFILEID);
	}

	public void setProfileId(String profileId) {
		setData(profileId, C_PROFILEID);
	}
	
	public String getMenuId() {
		return (String) getData(C_MENUID);
	}

	public void setMenuId(String menuId) {
		setData(menuId, C_MENUID);
	}

	public boolean isAllowed() {
		// True only for exactly "1"; "0", "Y" or " 1" give false, and a null flag throws
		// NullPointerException.
		return ((String) getData(C_ISALLOWED)).equals("1") ? true:false;
	}
	
	/**
	 * Gives the raw flag string, null included.
	 */
	public String getIsAllowed() {
		return (String) getData(C_ISALLOWED);
	}
	
	public void setIsAllowed(String isAllowed) {
		setData(isAllowed, C_ISALLOWED);
	}
}
