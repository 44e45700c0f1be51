/*
 * Puts keyboard focus in the stock code field; loadData queues it with invokeLater.
 */
package brarizo.feed.ui.broker;

class FocusInputTask implements Runnable{
    final BrokerActivityPanel owner;
    
    FocusInputTask(BrokerActivityPanel panel){
        this.owner = panel;
    }
    @Override
    public void run() {
        owner.stockInput.requestFocus();
    }
    
}
