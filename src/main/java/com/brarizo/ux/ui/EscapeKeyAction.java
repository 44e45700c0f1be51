/*
 * Handles ESCAPE bound on dialog components by clicking the owner's Cancel button, whatever
 * component had focus.
 */
package com.brarizo.ux.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EscapeKeyAction extends AbstractAction {
  
	private static final long serialVersionUID = 6255950446138382501L;
	
	final OkCancelPanel owner;
  
  EscapeKeyAction( final OkCancelPanel owner ) {
    super();
    this.owner = owner;
  }
  
  
  public void actionPerformed( final ActionEvent e ) {
      owner.cancelButton.doClick();
  }
}
