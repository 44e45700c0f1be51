package com.brarizo.ux.app;

import java.awt.AWTEvent;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;

/**
 * Forwards key presses to the shortcut manager and consumes F10.
 */
class KeyEventDispatcher implements  AWTEventListener {
	@Override
	public void eventDispatched(AWTEvent event) {
		/*
		 * Only key presses are handled, all other key events are ignored.
		 */
		if(event.getID()==KeyEvent.KEY_PRESSED) {
			KeyEvent ke = (KeyEvent)event;
	        ShortcutManager.dispatchKey(ke);
	        // F10 is consumed even when no shortcut matched, so later handlers see it as consumed.
	        if(ke.getKeyCode()==KeyEvent.VK_F10) {
				ke.consume();	    
	        }
		}
		
	}

}
