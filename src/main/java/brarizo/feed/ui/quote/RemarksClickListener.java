package brarizo.feed.ui.quote;

import brarizo.feed.model.StockInfoRenderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * ActionListener untuk tombol remarks.
 *
 * Fungsi:
 * - Mengambil teks remarks berdasarkan kode saham di stockCombo.
 * - Jika teks tidak kosong, buka dialog "notasi" (form + kode saham).
 */
class RemarksClickListener implements ActionListener {
  final BestQuotePanel panel;

  RemarksClickListener(BestQuotePanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    // Text is upper-cased before lookup, so a code typed in lowercase still resolves.
    String code = panel.stockCombo.getEnteredText().toUpperCase();
    String notasi = StockInfoRenderer.getStatusText(code);
    panel.logger.info("stockremarks click " + code + ":" + notasi);
    // When the status text is empty, no dialog opens.
    if (!notasi.isEmpty())
      panel.showNotasiDialog(panel.form, code);
  }
}
