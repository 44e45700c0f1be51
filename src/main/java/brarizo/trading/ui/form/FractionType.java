package brarizo.trading.ui.form;

/**
 * Direction of a price step (fraksi): up or down one tick.
 */
public enum FractionType {
	FRAKSI_UP, FRAKSI_DOWN
}
