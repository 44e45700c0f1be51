/*
 * Runs on the event thread after loading ends. It restores the "Save" label, keeps save disabled
 * and unticks the confirm box, so the user must confirm again.
 */
package brarizo.trading.ui;

class SaveButtonResetter implements Runnable {
	final BusinessDateLoader loader;

	SaveButtonResetter(BusinessDateLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		loader.owner.saveButton.setEnabled(false);
		loader.owner.saveButton.setText("Save");
		loader.owner.confirmCheck.setSelected(false);
	}
}
