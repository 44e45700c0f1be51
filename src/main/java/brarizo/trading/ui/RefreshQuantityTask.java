/*
 * Runnable that wraps the lot spinner's selectAllLater call so it can be posted as a task.
 */
package brarizo.trading.ui;

class RefreshQuantityTask implements Runnable{
final UIEntryOrderSimple owner;
RefreshQuantityTask(UIEntryOrderSimple owner){
this.owner=owner;
}
@Override
public void run() {
owner.lotSpinner.selectAllLater();
 }
}
