/*
 * Background job for the history report: downloads the PDF at url through the report, then queues
 * an OpenPdfTask on the Swing event thread.
 */
package brarizo.trading.history;

import javax.swing.SwingUtilities;

class DownloadTask implements Runnable {
    final String url;
    final ShowButtonListener listener;

    DownloadTask(ShowButtonListener listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void run() {
        listener.report.downloadPdf(url);
        SwingUtilities.invokeLater(new OpenPdfTask(this));
    }
}
