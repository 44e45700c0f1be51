/*
 * Holds an order status as a two-field model: the id is in slot C_ID and the name in slot C_NAME,
 * both read and written through the base class's data slots, and convertType does nothing here.
 */
package brarizo.trading.model;

public final class OrderStatus extends Model {

	private static final long serialVersionUID = 309177931626178221L;

	public static final int C_ID = 0;

	public static final int C_NAME = 1;

	public static final int CIDN_NUMBEROFFIELDS = 2;

	public OrderStatus() {
		super(CIDN_NUMBEROFFIELDS);
	}

	public OrderStatus(String key) {
		super(CIDN_NUMBEROFFIELDS, key);

	}

	@Override
	protected void convertType() {

	}

	public String getId() {
		return (String) getData(C_ID);
	}

	public void setId(String value) {
		setData(value, C_ID);
	}

	public String getName() {
		return (String) getData(C_NAME);
	}

	public void setName(String value) {
		setData(value, C_NAME);
	}
}
