/*
 * An empty package-private class with no state and only a no-argument constructor.
 */
package com.brarizo.ux.table3;

class EmptyTableMarker {

	EmptyTableMarker() {
	}

}
