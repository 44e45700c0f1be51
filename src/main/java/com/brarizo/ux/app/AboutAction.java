/*
 * Swing action with a caller-supplied label that keeps the MenuBuilder it belongs to; MenuBuilder
 * uses it for its About item.
 */
package com.brarizo.ux.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AboutAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    final MenuBuilder owner;

    AboutAction(MenuBuilder owner, String label) {
        super(label);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

    }
}
