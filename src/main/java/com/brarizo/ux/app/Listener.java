/*
 * Marker type with no methods, used as the handler type in registerHandler and unregisterHandler.
 */
package com.brarizo.ux.app;

public interface Listener {

}
