/*
 * Tests how TradingEventDispatcher.createOrder and the CREATE_ORDER handler build orders on a
 * freshly initialised TradingEngine. Each test gets its engine from engineWithBbcaAndAccount,
 * which loads one stock through the DATA_STOCK handler and upserts one account row. createOrder
 * reads the stock's lot size and the account's type from those tables. The second test then points
 * orders at a stock missing from that list. It sends them once through the handler and once
 * through sendOrders, and checks that the order manager keeps each one by id.
 */
package brarizo.trading.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import brarizo.trading.core.EventMessage;
import brarizo.trading.model.Account;
import brarizo.trading.model.Order;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import quickfix.Message;

import brarizo.skin.ui.res.RangRes;
import brarizo.skin.ui.res.UIDataRes;

public class CreateOrderTest {

    /** the feed font band the program registers at start, which FeedSettings reads */
    @BeforeClass
    public static void registerFontBand() {
        UIDataRes.getInstance().updateDataRes("feed.font.size", new RangRes(0, 8000, 12));
    }

    @Test
    public void lotsBecomeSharesOfTheStocksLotSizeAndAMarginBuyIsSideM() {
        TradingEngine engine = engineWithBbcaAndAccount("MR");
        TradingEventDispatcher dispatcher = engine.getEventDispatcher();

        // Arguments in order: id, 5 lots, three 1s, trading id AC01, stock BBCA, board RG, 0, side
        // BUY, price 9000 and user U1.
        Order order = dispatcher.createOrder("ORD1", 5, 1, 1, "AC01", "BBCA", "RG", 0, "BUY", 9000d, "U1");

        // Five lots times BBCA's lot size of 100 gives 500 shares. The balance starts at the full
        // volume because nothing is done yet.
        assertEquals(500.0, order.getVolume(), 0);
        assertEquals(500.0, order.getBalVol(), 0);
        // The amount is 500 shares times 9000, which is 4,500,000.
        assertEquals(4500000.0, order.getAmount(), 0);
        // On account type MR a buy is given side M. A sell on the same account is side 2.
        assertEquals("M", order.getBOS());
        assertEquals("o", order.getStatus());
        assertEquals("2", dispatcher.createOrder("ORD2", 1, 1, 1, "AC01", "BBCA", "RG", 0, "SELL", 9000d, "U1").getBOS());
    }

    /** a stock in none of the stock stores is sent as not pre-opening, and the order is kept, alone or in a batch */
    @Test
    public void anOrderForAnUnknownStockIsCachedAndSentAloneOrInABatch() throws Exception {
        TradingEngine engine = engineWithBbcaAndAccount("RG");
        TradingEventDispatcher dispatcher = engine.getEventDispatcher();
        // No login runs here, so the connection's private userId is filled by reflection before
        // the order is sent.
        Field user = engine.getConnection().getClass().getDeclaredField("userId");
        user.setAccessible(true);
        user.set(engine.getConnection(), "u1");
        Order order = dispatcher.createOrder("ORD3", 1, 1, 1, "AC01", "BBCA", "RG", 0, "BUY", 9000d, "U1");
        // The stock is changed after creation. The volume stays as worked out from BBCA's lot size
        // of 100, while the stock named is absent from the loaded list.
        order.setStock("ZZZZ");

        // The handler leaves the message it builds under MESSAGE_FIELD of this same event, which
        // is read back below.
        EventMessage create = new EventMessage(TradingEventDispatcher.CREATE_ORDER).putField(TradingEventDispatcher.DATA_KEY, order)
                .putField(TradingEventDispatcher.CONFIRM_KEY, false);

        dispatcher.getHandler(TradingEventDispatcher.CREATE_ORDER).handle(create);

        assertSame(order, engine.getConnection().getOrderManager().getOrderById("ORD3"));
        assertEquals("0", ((Message) create.getField(TradingEventDispatcher.MESSAGE_FIELD)).getString(10008));

        Order batched = dispatcher.createOrder("ORD4", 1, 1, 1, "AC01", "BBCA", "RG", 0, "BUY", 9000d, "U1");
        batched.setStock("ZZZZ");
        // This is the batch path: a one-element Vector sent through sendOrders, which also has to
        // cache the order under its id.
        engine.sendOrders(new Vector(Collections.singleton(batched)), false);

        assertSame(batched, engine.getConnection().getOrderManager().getOrderById("ORD4"));
    }

    /** an engine that holds BBCA (lot size 100) and the account AC01 of the given type */
    private static TradingEngine engineWithBbcaAndAccount(String accType) {
        TradingEngine engine = new TradingEngine();
        engine.initialize(true);
        TradingEventDispatcher dispatcher = engine.getEventDispatcher();
        // The stock list arrives as JSON bytes under DATA. Its seclotsize of 100 is what turns
        // lots into shares in createOrder.
        dispatcher.getHandler(TradingEventDispatcher.DATA_STOCK).handle(new EventMessage(TradingEventDispatcher.DATA_STOCK, true)
                .putField(TradingEventDispatcher.SOURCE, TradingEventDispatcher.LOGIN_STATUS)
                .putField(TradingEventDispatcher.MESSAGE, "")
                .putField(TradingEventDispatcher.ASYNC, false)
                .putField(TradingEventDispatcher.DATA, ("[{\"secid\":\"BBCA\",\"secname\":\"BCA\",\"seclotsize\":100,"
                        + "\"closingprice\":9000,\"marketprice\":9000,\"ispreopening\":\"0\"}]").getBytes()));
        // Both the trading id and the account id are AC01, the value createOrder's trading-id
        // argument uses. accType decides the side letter of a buy.
        Account account = new Account();
        account.setTradingId("AC01");
        account.setAccId("AC01");
        account.setAccType(accType);
        account.setInvType("I");
        account.setName("Client");
        engine.getTables().getRowTable(TradingTableRegistry.ACCOUNT_KEY).upsertRow(account, false, false);
        return engine;
    }
}
