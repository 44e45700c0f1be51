/*
 * Selects all text in the given component. PriceSpinnerFocusAdapter queues it with invokeLater so
 * it runs after the focus event has been handled.
 */
package brarizo.trading.ui;

import javax.swing.text.JTextComponent;

class PriceSelectAllTask implements Runnable{
	
	final PriceSpinnerFocusAdapter adapter;	
	final JTextComponent component;
	
	PriceSelectAllTask(PriceSpinnerFocusAdapter adapter, JTextComponent component){
		this.adapter = adapter;
		this.component = component;
	}
	
	public void run() {
		component.selectAll();
	}			
}
