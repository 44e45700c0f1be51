package brarizo.trading.history;

/**
 * Runs on the event thread. Opens conf.pdf and re-enables Show, in the SOA panel or in the trading
 * history report, whichever download task it was made for.
 */
class OpenPdfTask implements Runnable {
	final SoaDownloadTask task;
	final DownloadTask downloadTask;
	OpenPdfTask(SoaDownloadTask task){
		this.task = task;
		this.downloadTask = null;
	}
	OpenPdfTask(DownloadTask task) {
		this.task = null;
		this.downloadTask = task;
	}
	@Override
	public void run() {
		if (downloadTask != null) {
			downloadTask.listener.report.viewerController.openDocument("data/temp/pdf/conf.pdf"); //$NON-NLS-1$
			downloadTask.listener.report.showButton.setEnabled(true);
			return;
		}
		// Opens a fixed path, then re-enables Show on the event thread.
		task.owner.panel.viewer.openDocument("data/temp/pdf/conf.pdf");
		task.owner.panel.showButton.setEnabled(true);
	}
}
