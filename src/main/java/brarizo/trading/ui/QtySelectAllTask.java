/*
 * Selects all text in the given component. QtySpinnerFocusAdapter queues it with invokeLater so it
 * runs after the focus event has been handled.
 */
package brarizo.trading.ui;

import javax.swing.text.JTextComponent;

class QtySelectAllTask implements Runnable{
	
	final QtySpinnerFocusAdapter adapter;
	final JTextComponent component;
	
	QtySelectAllTask(QtySpinnerFocusAdapter adapter, JTextComponent component){
		this.adapter = adapter;
		this.component = component;
	}
	
	public void run() {
		component.selectAll();
	}
}
