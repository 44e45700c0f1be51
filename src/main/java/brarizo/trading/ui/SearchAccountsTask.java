/*
 * Background reload of accounts for the typed client, trimmed and uppercased, sending "%" when the
 * input is blank; afterwards the panel's controls are enabled again.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;

class SearchAccountsTask implements Runnable {
  final  AccountListPanel owner;

  SearchAccountsTask(AccountListPanel owner) {
    this.owner = owner;
  }

  public void run() {
    try {
      ((BrariZoContext) owner.windowManager)
          .getTradingContext()
          .refreshAccount(
              owner.clientCombo.getEnteredText().trim().equals("")
                  ? "%"
                  : owner.clientCombo.getEnteredText().trim().toUpperCase());
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Reached after a caught exception as well, so a failed reload still enables the controls
    // again.
    owner.setSearchEnabled(true);
  }
}
