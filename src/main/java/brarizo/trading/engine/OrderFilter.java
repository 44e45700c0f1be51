/*
 * Tests a single order, returning true from matches when it qualifies.
 */
package brarizo.trading.engine;

import brarizo.trading.model.Order;

public interface OrderFilter {
  public boolean matches(Order ord);
}
