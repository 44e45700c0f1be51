/*
 * Change listener for the tabs of a PortfolioPanel2 that logs the newly selected tab index. Its
 * customer check has an empty body, so nothing else happens.
 */
package brarizo.trading.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class WorkspaceTabListener implements ChangeListener {
    final PortfolioPanel2 workspace;

    WorkspaceTabListener(PortfolioPanel2 workspace) {
        this.workspace = workspace;
    }

    @Override
    public void stateChanged(ChangeEvent arg0) {
        this.workspace.logger.info("tab selected "
                + this.workspace.mainTabs.getSelectedIndex());
        if (this.workspace.isCustomer()) {
        }
    }
}
