/*
 * Class with no fields or methods of its own.
 */
package brarizo.trading.engine.handlers;

public class EmptyMarker {

	
}
