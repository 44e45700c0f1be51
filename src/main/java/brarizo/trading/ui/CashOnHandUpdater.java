/*
 * Writes a fetched cash-on-hand string into the entry's field. Double.valueOf throws if the text
 * is not numeric.
 */
package brarizo.trading.ui;

class CashOnHandUpdater implements Runnable {
	final String value;
	final CashOnHandFetcher loader;

	CashOnHandUpdater(CashOnHandFetcher loader, String value) {
		this.value = value;
		this.loader = loader;
	}

	@Override
	public void run() {
		loader.entry.cashOnHand.setValue(Double.valueOf(this.value));
	}
}
