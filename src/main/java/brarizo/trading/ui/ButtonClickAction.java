/*
 * Swing action that, when triggered, clicks the owner's cancel button, so its listeners run
 * exactly as they would on a real click; the name passed in becomes the action's name.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

class ButtonClickAction extends javax.swing.AbstractAction 
                {
                    private static final long serialVersionUID = 1L;
					final private AmendOrderWindow owner;
                    ButtonClickAction (AmendOrderWindow owner, String name) {
                        super (name);
                        this.owner = owner;
                    }
                    @Override
                    public void actionPerformed (ActionEvent e) {
                       owner.cancelButton.doClick();
                    }
                }
