/*
 * Re-enables the monitoring panel's Refresh button once MonitoringOrderLoader finishes, reaching
 * it through the loader's owning listener.
 */
package brarizo.trading.ui.lporder;

class EnableRefreshRunnable implements Runnable {
    final MonitoringOrderLoader loader;

    EnableRefreshRunnable(MonitoringOrderLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        this.loader.owner.panel.refreshButton.setEnabled(true);        
    }
}
