package brarizo.trading.ui;

class ShowWaitTask implements Runnable {
	final OrderSubmitThread parentThread;

	ShowWaitTask(OrderSubmitThread parentThread) {
		this.parentThread = parentThread;
	}

	@Override
	public void run() {
		// Clears the client entry, resets inputs and closes the form while the order is being
		// sent (posted only for a send that closes the form; "Add Order" keeps it open).
		parentThread.panel.clientCombo.getEditorField().setText("");
		// resume setelah order dikirim
		parentThread.panel.resetForm();
	}
}
