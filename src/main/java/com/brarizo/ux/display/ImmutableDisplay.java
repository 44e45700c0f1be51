/*
 * A DataSource that also exposes the renderer factory used to draw its data.
 */
package com.brarizo.ux.display;

public interface ImmutableDisplay extends DataSource {
	public CellRendererFactory getImmutableIDisplay();
}
