package brarizo.trading.engine;

import static org.junit.Assert.assertEquals;

import brarizo.trading.core.EventMessage;
import brarizo.trading.model.Account;
import brarizo.trading.model.Order;

import org.junit.BeforeClass;
import org.junit.Test;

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
        TradingEngine engine = new TradingEngine();
        engine.initialize(true);
        TradingEventDispatcher dispatcher = engine.getEventDispatcher();
        dispatcher.getHandler(TradingEventDispatcher.DATA_STOCK).handle(new EventMessage(TradingEventDispatcher.DATA_STOCK, true)
                .putField(TradingEventDispatcher.SOURCE, TradingEventDispatcher.LOGIN_STATUS)
                .putField(TradingEventDispatcher.MESSAGE, "")
                .putField(TradingEventDispatcher.ASYNC, false)
                .putField(TradingEventDispatcher.DATA, ("[{\"secid\":\"BBCA\",\"secname\":\"BCA\",\"seclotsize\":100,"
                        + "\"closingprice\":9000,\"marketprice\":9000,\"ispreopening\":\"0\"}]").getBytes()));
        Account account = new Account();
        account.setTradingId("AC01");
        account.setAccId("AC01");
        account.setAccType("MR");
        account.setInvType("I");
        account.setName("Client");
        engine.getTables().getRowTable(TradingTableRegistry.ACCOUNT_KEY).upsertRow(account, false, false);

        Order order = dispatcher.createOrder("ORD1", 5, 1, 1, "AC01", "BBCA", "RG", 0, "BUY", 9000d, "U1");

        assertEquals(500.0, order.getVolume(), 0);
        assertEquals(500.0, order.getBalVol(), 0);
        assertEquals(4500000.0, order.getAmount(), 0);
        assertEquals("M", order.getBOS());
        assertEquals("o", order.getStatus());
        assertEquals("2", dispatcher.createOrder("ORD2", 1, 1, 1, "AC01", "BBCA", "RG", 0, "SELL", 9000d, "U1").getBOS());
    }
}
