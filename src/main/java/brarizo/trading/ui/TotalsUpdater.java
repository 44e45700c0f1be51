/*
 * Runs on the Swing event thread and copies the panel's last computed credit limit and NOB totals
 * into their display fields.
 */
package brarizo.trading.ui;

class TotalsUpdater implements Runnable
{

    TotalsUpdater(MarginMonitoringPanel marginMonitoringPanel)
    {
        panel = marginMonitoringPanel;
    }

    @Override
    public void run()
    {
        panel.creditLimitField.setValue(panel.totalCreditLimit);
        panel.nobField.setValue(panel.totalNob);
    }

    final MarginMonitoringPanel panel;
}
