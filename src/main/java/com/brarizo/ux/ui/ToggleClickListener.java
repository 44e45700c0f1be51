/*
 * Flips the owner's animating flag on every mouse click, so alternate clicks turn it on and off.
 */
package com.brarizo.ux.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ToggleClickListener extends MouseAdapter {
  
  final AnimatedScrollPanel owner;
  
  
  ToggleClickListener( final AnimatedScrollPanel owner ) {
    super();
    this.owner = owner;
  }
  
  
  public void mouseClicked( final MouseEvent e ) {
    owner.animating = ( !owner.animating );
  }
}
