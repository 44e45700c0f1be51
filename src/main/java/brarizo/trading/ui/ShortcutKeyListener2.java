/*
 * Key listener on the client combo that, after each key release, resolves the typed text as a
 * shortcut code and shows the matching trading ID in the shortcut client field. The result stays
 * in the owner's tempText, which the client Enter actions later apply to the combo.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.AccountShortcut;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

class ShortcutKeyListener2 extends KeyAdapter {
   ShortcutKeyListener2(UIEntryOrderWithDelayed owner) {
      this.owner = owner;
   }

   public void keyReleased(KeyEvent event) {
      event.getKeyChar();
      String text = ((JTextField)this.owner.clientField.getEditor().getEditorComponent()).getText();
      if (!text.isEmpty()) {
         // Lookup uses the uppercased text as key with column index 2; no match leaves tempText
         // empty.
         AccountShortcut shortcut = (AccountShortcut)((BrariZoContext)this.owner.windowManager).getTradingContext().getTable(TradingTableRegistry.SHORTCUT_KEY).findRow(new String[]{text.toUpperCase()}, new int[]{2});
         this.owner.logger.info("stext:" + text + ":" + shortcut);
         if (shortcut != null) {
            this.owner.tempText = shortcut.getTradingID();
         } else {
            this.owner.tempText = "";
         }
      } else {
         this.owner.tempText = "";
      }

      this.owner.shortcutClientField.setText(this.owner.tempText);
   }

   final UIEntryOrderWithDelayed owner;
}
