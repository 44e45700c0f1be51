/*
 * Two-slot Model record holding an account status id (slot 0) and name (slot 1). The getters cast
 * the stored values to String, and convertType leaves them unchanged.
 */
package brarizo.trading.model;

public final class AccStatus extends Model {
	private static final long serialVersionUID = 309177931626178221L;
	public static final int C_ID = 0;
	public static final int C_NAME = 1;
	public static final int CIDN_NUMBEROFFIELDS = 2;

	public AccStatus() {
		super(2);
	}

	public AccStatus(String c) {
		super(2, c);
	}

	@Override
	protected void convertType() {
	}

	public String getId() {
		return ((String) getData(0));
	}

	public void setId(String c) {
		setData(c, 0);
	}

	public String getName() {
		return ((String) getData(1));
	}

	public void setName(String c) {
		setData(c, 1);
	}
}
