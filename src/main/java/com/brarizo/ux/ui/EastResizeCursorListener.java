/*
 * Shows the east-resize cursor while the pointer is over the component it listens to, and restores
 * the default cursor on exit. Both only act when the form is resizable and not maximized in both
 * directions; a frame maximized only horizontally still qualifies.
 */
package com.brarizo.ux.ui;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EastResizeCursorListener extends MouseAdapter {
  
  final JSkinFormTest form;
  
  
  EastResizeCursorListener( final JSkinFormTest form ) {
    super();
    this.form = form;
  }
  
  
  public void mouseEntered( final MouseEvent e ) {
    if ( form.isResizable() && form.getExtendedState() != Frame.MAXIMIZED_BOTH ) {
      form.setCursor( new Cursor( Cursor.E_RESIZE_CURSOR ) );
    }
  }
  
  
  public void mouseExited( final MouseEvent e ) {
    if ( form.isResizable() && form.getExtendedState() != Frame.MAXIMIZED_BOTH ) {
      form.setCursor( Cursor.getDefaultCursor() );
    }
  }
}
