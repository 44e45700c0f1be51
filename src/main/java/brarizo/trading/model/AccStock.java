/*
 * Three-slot Model record for an account type, stock and haircut, kept at slots 0, 1 and 2. All
 * three, the haircut included, are read back as String casts. convertType does nothing, so values
 * stay as set.
 */
package brarizo.trading.model;

public final class AccStock extends Model {
	private static final long serialVersionUID = 309177931626178221L;
	public static final int C_ACCTYPE = 0;
	public static final int C_STOCK = 1;
	public static final int C_HAIRCUT = 2;
	public static final int CIDN_NUMBEROFFIELDS = 3;

	public AccStock() {
		super(3);
	}

	public AccStock(String c) {
		super(3, c);
	}

	@Override
	protected void convertType() {
	}

	public String getStock() {
		return ((String) getData(1));
	}

	public void setStock(String c) {
		setData(c, 1);
	}

	public String getAccType() {
		return ((String) getData(0));
	}

	public void setAccType(String c) {
		setData(c, 0);
	}

	public String getHaircut() {
		return ((String) getData(2));
	}

	public void setHaircut(String c) {
		setData(c, 2);
	}
}
