/*
 * On a mouse click it upper-cases the typed stock code, looks up that stock's status text and
 * shows its notation beside lookupField.
 */
package brarizo.trading.ui.entryorder;

class StockRemarksMouseListener extends java.awt.event.MouseAdapter {

	final OrderEntryForm owner;


	@Override
	public void mouseClicked(java.awt.event.MouseEvent event) {

		java.lang.String stockid = owner.stockBox.getEnteredText().toUpperCase();java.lang.String notation = brarizo.feed.model.StockInfoRenderer.getStatusText(stockid);
		owner.logger.info("stockremarks click "+stockid+":"+notation);

		// show the remarks only for stocks that carry a notation
		if(!notation.isEmpty()) {
			// An empty status text means nothing is shown; a null one would throw at isEmpty.
			owner.showNotation(owner.lookupField,stockid);
		}

	}

	StockRemarksMouseListener(OrderEntryForm jd) {
		super();
		owner = jd;
	}}
