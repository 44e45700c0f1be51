package brarizo.trading.history;

class OpenPdfTask implements Runnable {
	final SoaDownloadTask task;
	OpenPdfTask(SoaDownloadTask task){
		this.task = task;
	}
	@Override
	public void run() {
		// Opens a fixed path, then re-enables Show on the event thread.
		task.owner.panel.viewer.openDocument("data/temp/pdf/conf.pdf");
		task.owner.panel.showButton.setEnabled(true);
	}
}
