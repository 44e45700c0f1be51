/*
 * Runnable that moves keyboard focus to the editor field of the owner's client combo box.
 */
package brarizo.trading.ui;

class FocusOrderFieldTask implements Runnable{
	final  UIEntryOrderSimple owner;
	FocusOrderFieldTask(UIEntryOrderSimple owner){
		this.owner = owner;
	}
	@Override
	public void run() {
			owner.clientCombo.getEditorField().requestFocus();
	}
}
