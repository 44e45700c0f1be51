/*
 * Runnable that wraps the price spinner's selectAllLater call so it can be posted as a task.
 */
package brarizo.trading.ui;

 class RefreshPriceTask implements Runnable{
final UIEntryOrderSimple owner;
RefreshPriceTask(UIEntryOrderSimple owner){
this.owner = owner;
}
@Override
public void run() {
owner.priceSpinner.selectAllLater();
    }
}
