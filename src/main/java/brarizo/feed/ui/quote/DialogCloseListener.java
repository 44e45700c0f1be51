package brarizo.feed.ui.quote;

import brarizo.skin.ui.JSkinDlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * Listener untuk tombol Close di dialog.
 *
 * Fungsi:
 * - Menutup dialog (JSkinDlg) dengan dispose().
 */
class DialogCloseListener implements ActionListener {
  final BestQuotePanel panel;
  final JSkinDlg dialog;

  DialogCloseListener(BestQuotePanel panel, JSkinDlg dialog) {
    this.panel = panel;
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    // Same effect as closing the window through DialogCloseAdapter.
    this.dialog.dispose();
  }
}
