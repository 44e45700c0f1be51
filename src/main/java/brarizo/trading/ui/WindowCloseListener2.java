/*
 * When the window is asked to close, logs the event and disposes the owner window.
 */
package brarizo.trading.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

 class WindowCloseListener2 extends WindowAdapter {
final UIEntryOrderSimple owner;
 WindowCloseListener2(UIEntryOrderSimple uipp){
owner = uipp;
}
	   @Override
	   public void windowClosing(WindowEvent e) {
		   owner.logger.info("wibdows close --- ");
      		owner.dispose();
         }

 }
