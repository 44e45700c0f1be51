/*
 * Swing action for Enter on a spinner. It logs the source's class, then clicks the owner's send
 * button, so Enter runs the same handlers as clicking send.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

class SpinnerEnterAction extends javax.swing.AbstractAction 
                {
                    final private AmendOrderWindow owner;
                    SpinnerEnterAction (AmendOrderWindow owner, String name) {
                        super (name);
                        this.owner = owner;
                    }
                    @Override
                    public void actionPerformed (ActionEvent e) {
                        owner.logger.info("enter on spinner "+e.getSource().getClass());
                        owner.sendButton.doClick();
                    }
                }
