/*
 * Runnable that logs the account's credit limit and net value, writes the captured price into the
 * nob field, and shows the captured text in the balance label. The label is coloured with the
 * color.zero setting.
 */
package brarizo.trading.ui;

import brarizo.feed.core.FeedSettings;
import brarizo.trading.model.Account;

 class ClientFocusLostTask implements Runnable{

final UIEntryOrderSimple owner;
final String text;
final Account account;
final double price;
ClientFocusLostTask(UIEntryOrderSimple owner ,String text,Account account,double price){
this.owner = owner;
this.text=text;
this.account=account;
this.price=price;
}
@Override
public void run() {
owner.logger.info("clientfocusLost "+text+" "+ account.getCreditLimit() + " " + account.getNetAC());
owner.nobField.setValue(price);
owner.balanceText.setText(text);
owner.balanceText.setForeground(FeedSettings.getColor("color.zero"));
}
}
