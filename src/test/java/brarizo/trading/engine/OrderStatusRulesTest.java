/*
 * Feeds OrderManager.updateOrderFromReport execution reports built from pipe-separated tag=value
 * fields, applied to Order objects set to chosen states. The tests check which reports are
 * accepted and that a reject copies its text into the note. A further test fills the manager's
 * ordersById map directly and checks that getSortedOrders returns only the orders of the trading
 * id asked for.
 */
package brarizo.trading.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import brarizo.trading.core.FixMessage;
import brarizo.trading.model.Order;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

import brarizo.skin.ui.res.RangRes;
import brarizo.skin.ui.res.UIDataRes;

/**
 * The execution-report rules: a report moves an order on from the states it may follow and never
 * back.
 */
public class OrderStatusRulesTest {

    /** the feed font band the program registers at start, which FeedSettings reads */
    @BeforeClass
    public static void registerFontBand() {
        UIDataRes.getInstance().updateDataRes("feed.font.size", new RangRes(0, 8000, 12));
    }

    /**
     * JUnit 4 makes a new instance for each test method, so each test gets its own manager, and
     * orders put into ordersById do not carry over between tests.
     */
    private final OrderManager manager = new OrderManager(null);

    private static FixMessage report(String fields) {
        return new FixMessage(("35=8|11=ORD1|37=EX1|666680=20261217-09:30:00|" + fields).split("\\|"));
    }

    private static Order order(String status) {
        Order order = new Order();
        order.setId("ORD1");
        order.setStatus(status);
        order.setOrderIDContra("");
        return order;
    }

    @Test
    public void reportsAreTakenOnlyFromTheStatesTheyFollow() {
        // Pairs of cases: o is taken after SE but refused after O, A after SA but not after W, and
        // W after SW but not after M.
        assertTrue(manager.updateOrderFromReport(report("39=o"), order("SE")));
        assertFalse(manager.updateOrderFromReport(report("39=o"), order("O")));
        // The accepted A report also carries field 60.
        assertTrue(manager.updateOrderFromReport(report("39=A|60=20261217-09:31:00"), order("SA")));
        assertFalse(manager.updateOrderFromReport(report("39=A"), order("W")));
        assertTrue(manager.updateOrderFromReport(report("39=W"), order("SW")));
        assertFalse(manager.updateOrderFromReport(report("39=W"), order("M")));
    }

    @Test
    public void theSortedOrdersAreThoseOfTheAccount() {
        Order mine = order("O");
        mine.setTradingId("D0001");
        Order other = order("O");
        other.setId("ORD2");
        other.setTradingId("D0002");
        // The test reaches ordersById directly because it sits in the same package as
        // OrderManager.
        manager.ordersById.put(mine.getId(), mine);
        manager.ordersById.put(other.getId(), other);
        assertEquals(Collections.singletonList(mine), manager.getSortedOrders("D0001"));
    }

    @Test
    public void aRejectKeepsTheServersReason() {
        Order order = order("SE");
        // The text of field 58 of the reject becomes the order's note.
        assertTrue(manager.updateOrderFromReport(report("39=8|58=price out of range"), order));
        assertEquals("price out of range", order.getNote());
    }
}
