/*
 * Re-enables the view and clear buttons of the loader's panel; DealLoader posts it to the Swing
 * event thread.
 */
package brarizo.trading.ui;

class ButtonEnableTask implements Runnable {
    final DealLoader loader;

    ButtonEnableTask(DealLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        this.loader.owner.viewButton.setEnabled(true);
        this.loader.owner.clearButton.setEnabled(true);
    }
}
