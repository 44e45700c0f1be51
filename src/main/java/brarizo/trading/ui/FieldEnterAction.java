/*
 * Handles Enter for AmendOrderWindow. It logs the class of the source component through the
 * owner's logger, then commits owner.priceField, and it uses no state other than what that owner
 * window holds.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

/**
 * Enter only commits the typed price into priceField's value. Unlike SpinnerEnterAction, it sends
 * nothing.
 */
class FieldEnterAction extends javax.swing.AbstractAction 
                {
                    final private AmendOrderWindow owner;
                    FieldEnterAction (AmendOrderWindow owner, String name) {
                        super (name);
                        this.owner = owner;
                    }
                    @Override
                    public void actionPerformed (ActionEvent e) {
                        owner.logger.info("enter on spinner "+e.getSource().getClass());
                        try {
                            // commitEdit's ParseException is only printed below, so bad input
                            // brings up no dialog and the action returns normally.
                            owner.priceField.commitEdit();
                        } catch (java.text.ParseException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
