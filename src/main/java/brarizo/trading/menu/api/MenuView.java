/*
 * Listener contract for a menu view that can be activated and deactivated.
 */
package brarizo.trading.menu.api;

public interface MenuView  extends com.brarizo.ux.app.Listener{

	public void activate();

	public void deactivate();
}
