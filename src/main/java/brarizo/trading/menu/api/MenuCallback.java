/*
 * Callback contract that lets menu code show messages or warnings, reset, and clear or set a
 * selected option.
 */
package brarizo.trading.menu.api;

public interface MenuCallback {
	
	public void showMessage(String msgStatus);
	
	public void showWarning(String msgStatus);
	
	public void reset();
	
	public void clearSelection();

	public void selectOption(String option);
}
