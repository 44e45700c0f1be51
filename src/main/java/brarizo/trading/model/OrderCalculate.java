/*
 * Declares a single private order id with no constructor, accessors or other members.
 */
package brarizo.trading.model;

public class OrderCalculate {
	private String orderId;
}
