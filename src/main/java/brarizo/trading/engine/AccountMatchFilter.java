/*
 * Decides whether an order belongs to a given account, stock, board and side, for use wherever a
 * Predicate over orders is accepted.
 */
package brarizo.trading.engine;

import brarizo.trading.model.Order;

import java.util.function.Predicate;

class AccountMatchFilter implements Predicate {

    final OrderManager engine;
    final String stock, board, acId, boS;

    AccountMatchFilter(OrderManager e, String acId, String stock, String board, String boS) {
        this.engine = e;
        this.acId = acId;
        this.stock = stock;
        this.board = board;
        this.boS = boS;
    }

    // side "M" is matched as buy ("1")
    public boolean matchesAccount(Order order) {
        String boS_ = order.getBOS().contentEquals("M") ? "1" : order.getBOS();
        // The order's account id is uppercased but acId is not, so acId must already be uppercase
        // to match; stock, board and side are compared exactly and case-sensitively.
        return order.getAccId().toUpperCase().contentEquals(acId) && order.getStock().contentEquals(stock) && order.getBoard().contentEquals(board) && boS_.contentEquals(boS);
    }

    public boolean test(Object e) {
        return matchesAccount((Order) e);
    }
}
