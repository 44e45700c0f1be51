/*
 * Widens or narrows the form during a drag by adding the pointer's x within the dragged component
 * to the width: x=12 adds 12 pixels and x=-5 removes 5. The height is unchanged.
 */
package com.brarizo.ux.ui;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class EastResizeDragListener extends MouseMotionAdapter {
  
  final JSkinFormTest form;
  
  
  EastResizeDragListener( final JSkinFormTest form ) {
    super();
    this.form = form;
  }
  
  
  public void mouseDragged( final MouseEvent e ) {
    if ( form.isResizable() && form.getExtendedState() != Frame.MAXIMIZED_BOTH ) {
      form.setSize( form.getWidth() + e.getX(), form.getHeight() );
      form.setCursor( new Cursor( Cursor.E_RESIZE_CURSOR ) );
    }
  }
}
