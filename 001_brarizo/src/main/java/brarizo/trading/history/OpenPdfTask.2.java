package brarizo.trading.history;

/**
 * Runs on the event thread. Opens conf.pdf and re-enables Show.
 */
class OpenPdfTask implements Runnable {
    final DownloadTask task;

    OpenPdfTask(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.report.viewerController.openDocument("data/temp/pdf/conf.pdf"); //$NON-NLS-1$
        task.listener.report.showButton.setEnabled(true);
    }
}
