/*
 * Runnable that moves keyboard focus to the editor field of the form's stock code combo.
 */
package brarizo.trading.ui.advance;

class FocusOrderEntryTask implements Runnable {

	final EntryOrderPanel form;

	FocusOrderEntryTask(EntryOrderPanel form) {
		this.form = form;
	}

	public void run() {
		form.stockCombo.getEditorField().requestFocus();
	}

}
