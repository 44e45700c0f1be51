/*
 * Abstract base that joins AbstractDisplay with WritableDataSource and declares no members of its
 * own.
 */
package com.brarizo.ux.display;

public abstract class AbstractSettableDisplay extends AbstractDisplay implements WritableDataSource {

}
