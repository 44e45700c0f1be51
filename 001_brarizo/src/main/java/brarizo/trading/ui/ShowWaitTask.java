package brarizo.trading.ui;

class ShowWaitTask implements Runnable {
	final OrderSubmitThread parentThread;

	ShowWaitTask(OrderSubmitThread parentThread) {
		this.parentThread = parentThread;
	}

	@Override
	public void run() {
		// Clears the client entry and resets inputs while the order is being sent.
		parentThread.panel.clientCombo.getEditorField().setText("");
		// resume setelah order dikirim
		parentThread.panel.clearForm();
	}
}
