/*
 * Worker-thread job for the confirmation note: has the report write the PDF to its temp file, then
 * hands off to TcNoteOpenTask on the Swing event thread.
 */
package brarizo.trading.history;

import javax.swing.SwingUtilities;

class TcNoteDownloadTask implements Runnable {
    final String url;
    final TcNoteActionListener listener;

    TcNoteDownloadTask(TcNoteActionListener listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void run() {
        listener.report.downloadPdf(url);
        SwingUtilities.invokeLater(new TcNoteOpenTask(this));
    }
}
