/*
 * Builds an Account from a string array and a MoneyTransRow from service JSON, then reads the
 * columns back by index and by getter. The account array is sized by CIDN_NUMBEROFFIELDS and
 * filled with empty strings, so unset columns hold "" rather than null; only a few indices are
 * set. The withdrawal test also writes a MoneyTrans back to JSON to check that its date text is
 * kept.
 */
package brarizo.trading.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Arrays;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.BeforeClass;
import org.junit.Test;

import brarizo.skin.ui.res.RangRes;
import brarizo.skin.ui.res.UIDataRes;

public class AccountTest {

	/** the feed font band the program registers at start, which FeedSettings reads */
	@BeforeClass
	public static void registerFontBand() {
		UIDataRes.getInstance().updateDataRes("feed.font.size", new RangRes(0, 8000, 12));
	}

    @Test
    public void pipeRowFillsTheColumnsTheAccountTableAndRendererRead() {
        String[] f = new String[Account.CIDN_NUMBEROFFIELDS];
        Arrays.fill(f, "");
        f[0] = "C001";
        f[3] = "I";
        f[5] = "125.5";
        f[18] = "1";
        f[19] = "ACC001";
        f[20] = "Budi";
        f[31] = "RG";
        f[48] = "0.15";
        f[49] = "0.25";
        Account a = new Account(f, new SimpleDateFormat("yyyyMMdd-HH:mm:ss"));
        assertEquals("C001", a.getTradingId());
        assertEquals("ACC001", a.getData(19));
        assertEquals("Budi", a.getName());
        assertEquals("RG", a.getAccType());
        // The text 125.5 at index 5 is parsed into the double that getCurrentRatio returns.
        assertEquals(125.5, a.getCurrentRatio(), 0);
        assertEquals(0.25, (Double) a.getData(49), 0);
        // Index 18's "1" comes back as Double 1.0, while index 19 stays a String.
        assertEquals(1.0, (Double) a.getData(18), 0);
        assertTrue(a.isMyAccount());
        // AccountDef.dataHeader must have exactly one header for each account field.
        assertEquals(Account.CIDN_NUMBEROFFIELDS, AccountDef.dataHeader.length);
    }

    @Test
    public void withdrawalRowReadsTheServiceJson() {
        JSONObject json = (JSONObject) JSONValue.parse("{\"cmyid\":\"W1\",\"cmyvalue\":1500000,"
                + "\"cmydate\":\"2026-12-17 10:00:00\",\"cmystatus\":\"1\",\"cacidacc\":\"C001\"}");
        // The JSON is parsed into a MoneyTrans, which is then wrapped as a row whose columns are
        // read by index.
        MoneyTransRow row = new MoneyTransRow(new MoneyTrans(json));
        assertEquals("W1", row.getData(0));
        // cmyvalue 1500000 comes back as a Double in column 6, cmystatus in column 13 and cacidacc
        // in column 30.
        assertEquals(1500000.0, (Double) row.getData(6), 0);
        assertEquals("1", row.getData(13));
        assertEquals("C001", row.getData(30));
        // Column 10 holds the same date the pojo returns, and cacidacc becomes a nested object
        // that carries the trading id.
        assertEquals(row.getData(10), row.getRealPojoData().getCmydate());
        assertEquals("C001", row.getRealPojoData().getCacid().getTradingid());
        MoneyTrans sent = new MoneyTrans();
        sent.setCmydate(row.getRealPojoData().getCmydate());
        // Writing the date back out keeps the yyyy-MM-dd HH:mm:ss text it was read in with.
        assertTrue(sent.toJSONString().contains("\"cmydate\":\"2026-12-17 10:00:00\""));
    }
}
