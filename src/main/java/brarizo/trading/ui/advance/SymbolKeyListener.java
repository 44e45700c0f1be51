/*
 * Turns a key typed into the client combo's editor into an account choice using the trading
 * context's shortcut and account tables. When the upper-cased key starts the editor text, the
 * matching shortcut's trading ID goes into the panel's shared lastInput. If that ID's account
 * exists, both client combos are set at once and lastInput is cleared; otherwise lastInput waits
 * for the Enter and Tab actions to apply it.
 */
package brarizo.trading.ui.advance;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;
import brarizo.trading.model.AccountShortcut;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SymbolKeyListener extends KeyAdapter
{
  final EntryOrderPanel parentFrame;

  SymbolKeyListener(EntryOrderPanel parentFrame)
  {
    this.parentFrame = parentFrame;
  }

  public void keyReleased(KeyEvent keyEvent) {
    char key = keyEvent.getKeyChar();
    String stext = String.valueOf(key);
    String text_full = parentFrame.clientCombo.getEditorField().getText();
    parentFrame.logger.info("loadMappingID:" + key + ":" + stext + ":text_full=" + text_full + ":");

    // The editor text must start with the upper-cased key, so lower-case text such as abc with key
    // a does not match.
    if ((text_full != null) && (text_full.startsWith(stext.toUpperCase()))) {
      AccountShortcut acsh = (AccountShortcut)((BrariZoContext)parentFrame.windowManager).getTradingContext().getTable(TradingTableRegistry.SHORTCUT_KEY).findRow(new String[] { stext .toUpperCase() }, new int[] { 2 });
      if(acsh != null) {
        parentFrame.lastInput = acsh.getTradingID();
        if((Account)((BrariZoContext)parentFrame.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[] { parentFrame.getAccountId(parentFrame.lastInput) }) != null)
        {
          parentFrame.clientCombo.setSelectedItem(acsh.getTradingID());
          parentFrame.clientNameCombo.setSelectedIndex(parentFrame.clientCombo.getSelectedIndex());
          parentFrame.lastInput = "";
        }
      } else {
        parentFrame.lastInput = "";
      }
      parentFrame.logger.info("stext:" + stext + ":" + acsh + ":" + parentFrame.lastInput);
    }
    else
    {
      parentFrame.lastInput = "";
    }
  }
}
