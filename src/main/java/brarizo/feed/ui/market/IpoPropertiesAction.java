/*
 * Swing action that opens the column chooser of an IpoPanel's table; IpoPanel attaches it to its
 * popup menu item labelled Properties.
 */
package brarizo.feed.ui.market;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class IpoPropertiesAction extends AbstractAction{

    private static final long serialVersionUID = 1L;
    final IpoPanel panel;

    IpoPropertiesAction(IpoPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        panel.table.showColumnChooser();
    }

}
