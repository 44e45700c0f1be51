package com.brarizo.ux.display;

/**
 * Combines read access, a renderer factory, writing and an editor display.
 */
public interface WritableDisplay extends ImmutableDisplay, WritableDataSource {
	/**
	 * retrieves the editor display
	 * @return the editor display for the data
	 */
	public EditorDisplay getMutableIDisplay();
}
