/*
 * Predicate that accepts an order when its compliance id, stock, board and side equal the values
 * given to the constructor.
 */
package brarizo.trading.engine;

import brarizo.trading.model.Order;

import java.util.function.Predicate;

class OrderMatchFilter implements Predicate {

    final OrderManager engine;
    final String stock, board, compId, boS;

    OrderMatchFilter(OrderManager e, String compId, String stock, String board, String boS) {
        this.engine = e;
        this.compId = compId;
        this.stock = stock;
        this.board = board;
        this.boS = boS;
    }

    // side "M" is matched as buy ("1")
    public boolean matchesOrder(Order order) {
        String boS_ = order.getBOS().contentEquals("M") ? "1" : order.getBOS();
        // Only the order's compliance id is uppercased, so compId must already be uppercase, and
        // stock, board and side match case-sensitively. Example: compliance id "ab1" matches
        // compId "AB1" but not "ab1".
        return order.getComplianceId().toUpperCase().contentEquals(compId) && order.getStock().contentEquals(stock) && order.getBoard().contentEquals(board) && boS_.contentEquals(boS);
    }

    public boolean test(Object e) {
        return matchesOrder((Order) e);
    }
}
