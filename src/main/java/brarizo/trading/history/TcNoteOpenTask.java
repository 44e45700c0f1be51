/*
 * Runs on the event thread after the download: opens the fixed temp file that downloadPdf writes,
 * then re-enables the Show button that the action listener disabled.
 */
package brarizo.trading.history;

class TcNoteOpenTask implements Runnable {
    final TcNoteDownloadTask task;

    TcNoteOpenTask(TcNoteDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.report.viewerController.openDocument("data/temp/pdf/tccurrent.pdf"); //$NON-NLS-1$
        task.listener.report.showButton.setEnabled(true);
    }
}
