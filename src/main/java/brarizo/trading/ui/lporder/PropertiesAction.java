/*
 * Properties item of OrderLPListPanel's popup menu; it asks the panel's table to show its
 * properties.
 */
package brarizo.trading.ui.lporder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PropertiesAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    final OrderLPListPanel owner;

    PropertiesAction(OrderLPListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.table.showProperties();
    }
}
