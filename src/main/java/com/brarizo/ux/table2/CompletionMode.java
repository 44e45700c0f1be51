/*
 * Shared state for whether a completion is currently selected in the field.
 */
package com.brarizo.ux.table2;

enum CompletionMode {
	INSERT,
	COMPLETION
}
