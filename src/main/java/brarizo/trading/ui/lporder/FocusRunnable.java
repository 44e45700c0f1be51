/*
 * Runnable that moves keyboard focus to the text editor of the form's stock code combo box.
 */
package brarizo.trading.ui.lporder;

class FocusRunnable implements Runnable{
	final LiquidityOrderForm panel;
	FocusRunnable(LiquidityOrderForm panel){
		this.panel=panel;
	}
	@Override
	public void run(){
		panel.stockCodeCombo.getEditorField().requestFocus();
	}

}
