package brarizo.feed.ui.quote;

import brarizo.skin.ui.JSkinDlg;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/*
 * Menangani event closing dari dialog (JSkinDlg).
 *
 * Fungsi:
 * - Ketika window dialog ditutup langsung dispose().
 */
class DialogCloseAdapter extends WindowAdapter {
  final BestQuotePanel panel;
  final JSkinDlg dialog;

  DialogCloseAdapter(BestQuotePanel panel, JSkinDlg dialog) {
    this.panel = panel;
    this.dialog = dialog;
  }

  public void windowClosing(WindowEvent e) {
    // Disposes as soon as closing is requested, with no confirmation.
    this.dialog.dispose();
  }
}
