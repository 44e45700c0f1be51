/*
 * Colors the form's title label with the look and feel's active caption text color when the window
 * gains focus, and with the inactive one when it loses focus. A missing UIManager key yields null.
 */
package com.brarizo.ux.ui;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.UIManager;

class WindowFocusColorListener implements WindowFocusListener {
  
  final JSkinFormTest form;
  
  
  WindowFocusColorListener( final JSkinFormTest form ) {
    this.form = form;
  }
  
  
  public void windowGainedFocus( final WindowEvent e ) {
    form.titleLabel.setForeground( UIManager.getColor( "activeCaptionText" ) );
  }
  
  
  public void windowLostFocus( final WindowEvent e ) {
    form.titleLabel.setForeground( UIManager.getColor( "inactiveCaptionText" ) );
  }
}
