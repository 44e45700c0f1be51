/*
 * The only item in the broker list's popup menu; it opens that table's column chooser.
 */
package brarizo.feed.ui.broker;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// table popup action
class PropertiesAction extends AbstractAction {
    private static final long serialVersionUID = 1;
    final BrokerListPanel panel;

    PropertiesAction(BrokerListPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.brokerTable.showColumnChooser();
    }
}
