/*
 * Swing action that opens the properties view of an IndicesSectoralPanel's table when fired; the
 * panel is fixed at construction and read again on each event.
 */
package brarizo.feed.ui.market;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class IndicesPropertiesAction extends AbstractAction{

    private static final long serialVersionUID = 1L;
    final IndicesSectoralPanel panel;

    IndicesPropertiesAction(IndicesSectoralPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        panel.table.showProperties();
    }

}
