/*
 * Lets one typed letter in the client combo's editor pick an account. On each key release the
 * letter is upper-cased and, when the editor text begins with it, looked up in the shortcut table.
 * The matching trading id is then selected in the client combo and mirrored by index into the
 * client name combo. The owner's pendingMessage holds that id between lookup and selection; it is
 * cleared on every path except a shortcut whose account row is not found.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;
import brarizo.trading.model.AccountShortcut;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class AccountShortcutKeyListener extends KeyAdapter {
    final UIEntryOrderSimple owner;

    AccountShortcutKeyListener(UIEntryOrderSimple owner) {
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        char c = e.getKeyChar();
        String stext = String.valueOf(c);
        String clientText = this.owner.clientCombo.getEditorField().getText();
        this.owner.logger.info("loadMappingID:" + c + ":" + stext + ":text_full=" + clientText + ":");
        // For example, typing a while the field reads AB... gives A, which the text starts with. A
        // null editor text counts as no match and clears pendingMessage.
        if (clientText != null && clientText.startsWith(stext.toUpperCase())) {
            // Resolve the typed shortcut letter to a trading id
            AccountShortcut sh = (AccountShortcut) ((BrariZoContext) this.owner.windowManager).getTradingContext().getTable(TradingTableRegistry.SHORTCUT_KEY).findRow(new String[]{stext.toUpperCase()}, new int[]{2});
            if (sh != null) {
                this.owner.pendingMessage = sh.getTradingID();
                if (((Account) ((BrariZoContext) this.owner.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{this.owner.getAccountIdByClient(this.owner.pendingMessage)})) != null) {
                    this.owner.clientCombo.setSelectedItem(sh.getTradingID());
                    this.owner.clientNameCombo.setSelectedIndex(this.owner.clientCombo.getSelectedIndex());
                    this.owner.pendingMessage = "";
                }
            } else {
                this.owner.pendingMessage = "";
            }
            this.owner.logger.info("stext:" + stext + ":" + sh + ":" + this.owner.pendingMessage);
        } else {
            this.owner.pendingMessage = "";
        }
    }
}
