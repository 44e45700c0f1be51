/*
 * Event-thread task that writes the trading limit fetched by TradeLoadTask into the form's funding
 * field.
 */
package brarizo.trading.ui.lporder;

class ValueSetter implements Runnable {

	final Double value;
	final TradeLoadTask loader;
	ValueSetter(TradeLoadTask loader,Double value){
		this.value=value;
		this.loader=loader;
	}
	@Override
	public void run() {
		loader.panel.fundingField.setValue(value);
	}

}
