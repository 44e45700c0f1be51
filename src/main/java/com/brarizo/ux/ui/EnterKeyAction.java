/*
 * Handles ENTER bound on dialog components. A focused button is clicked, because the binding's
 * event source is that button; any other source clicks the owner's OK button.
 */
package com.brarizo.ux.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

class EnterKeyAction extends AbstractAction {
  
	private static final long serialVersionUID = 8416808877189249292L;
	
	final OkCancelPanel owner;
  
  EnterKeyAction( final OkCancelPanel owner ) {
    super();
    this.owner = owner;
  }
  
  
  public void actionPerformed( final ActionEvent e ) {
      
      if ( e.getSource() instanceof JButton ) {
        ( ( JButton ) e.getSource() ).doClick();
      }
      else {
        owner.okButton.doClick();
      }
  }
}
