/*
 * Tests that Order reads a pipe-split row, through the constructor with a date format or through
 * fromString, into its getters and the raw column indexes the tables read. They also check that
 * derived lots, balance and amount follow volume and lot size, and that OrderRender turns a status
 * code and the row's basket flag into text. The row() fixture gives a part-filled buy, and each
 * test builds its own Order from it.
 */
package brarizo.trading.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashSet;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.BeforeClass;
import org.junit.Test;

import brarizo.skin.ui.res.RangRes;
import brarizo.skin.ui.res.UIDataRes;

public class OrderTest {

	/** the feed font band the program registers at start, which FeedSettings reads */
	@BeforeClass
	public static void registerFontBand() {
		UIDataRes.getInstance().updateDataRes("feed.font.size", new RangRes(0, 8000, 12));
	}

    /**
     * Fixture: 500 shares in 5 lots, so a lot is 100 shares, with 200 done and 300 left. At 9000
     * the expected amount is 9000 × 500 = 4,500,000, with 2 done lots and 3 balance lots.
     */
    private static String[] row() {
        String[] f = new String[Order.CIDN_NUMBEROFFIELDS];
        // Every column starts empty, so those not set below read as blank strings rather than
        // nulls.
        Arrays.fill(f, "");
        f[Order.C_ID] = "ORD1";
        f[Order.C_ORDERDATE] = "20261217-09:30:00";
        f[Order.C_BOS] = "1";
        f[Order.C_STOCK] = "BBCA";
        f[Order.C_PRICE] = "9000";
        f[Order.C_LOT] = "5";
        f[Order.C_VOLUME] = "500";
        f[Order.C_STATUS] = "P";
        f[Order.C_DONEVOL] = "200";
        f[Order.C_BALVOL] = "300";
        f[Order.C_MYACC] = "1";
        f[Order.C_TRADENO] = "0";
        return f;
    }

    @Test
    public void pipeRowFillsTheColumnsTheTablesAndRenderersRead() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd-HH:mm:ss");
        Order o = new Order(row(), format);
        o.calculate();
        assertEquals("ORD1", o.getId());
        assertEquals(format.parse("20261217-09:30:00"), o.getOrderDate());
        assertEquals("P", o.getData(20));
        assertEquals("1", o.getData(5));
        assertEquals(9000.0, (Double) o.getData(15), 0);
        assertEquals("0", o.getData(66));
        assertEquals(1.0, (Double) o.getData(62), 0);
        assertTrue(o.isMyAccount());
        assertEquals(2.0, o.getDoneLot(), 0);
        assertEquals(3.0, o.getBalLot(), 0);
        assertEquals(4500000.0, o.getAmount(), 0);
        assertNull(o.getMatchTime());
        // A HashSet drops repeated names, so its size equals the header length only when each
        // field has its own name.
        assertEquals(Order.CIDN_NUMBEROFFIELDS, OrderDef.dataHeader.length);
        assertEquals(OrderDef.dataHeader.length, new HashSet(Arrays.asList(OrderDef.dataHeader)).size());
    }

    @Test
    public void shortRowLeavesNumbersZeroAndTimesEmpty() {
        // Only three fields are given; the order must still build, with numbers at zero, times
        // null and the status empty.
        Order o = new Order("ORD2|20261217-09:30:00|IDX".split("\\|"), new SimpleDateFormat("yyyyMMdd-HH:mm:ss"));
        assertEquals(0.0, o.getPrice(), 0);
        assertEquals(0, o.getNeedApproved().intValue());
        assertNull(o.getEntryTime());
        assertEquals("", o.getStatus());
    }

    /** pipe text read into an order keeps its times, in the form the server's rows carry them */
    @Test
    public void pipeTextReadIntoAnOrderKeepsItsTimes() throws Exception {
        Order o = new Order();
        // fromString reads the same pipe form, and the date must equal that text parsed with the
        // row pattern.
        o.fromString("ORD3|20261217-09:30:00|IDX");
        assertEquals(new SimpleDateFormat("yyyyMMdd-HH:mm:ss").parse("20261217-09:30:00"), o.getOrderDate());
    }

    @Test
    public void amendVolumeKeepsLotSizeAndWhatIsDone() {
        Order o = new Order(row(), new SimpleDateFormat("yyyyMMdd-HH:mm:ss"));
        // Amending to 700 keeps the 100-share lot, giving 7 lots, and keeps the 200 done, so the
        // balance becomes 700 − 200 = 500, or 5 lots.
        o.updateVolume(700);
        assertEquals(7.0, o.getLot(), 0);
        assertEquals(500.0, o.getBalVol(), 0);
        assertEquals(5.0, o.getBalLot(), 0);
        // An amend below what is done (100 against 200) leaves a zero balance, not a negative one.
        o.updateVolume(100);
        assertEquals(0.0, o.getBalVol(), 0);
    }

    @Test
    public void negotiatedBoardSendsHandlInst3() {
        Order o = new Order();
        // The handling instruction follows the board: NG gives '3' and RG gives '1'.
        o.setBoard("NG");
        assertEquals('3', o.getHandInst());
        o.setBoard("RG");
        assertEquals('1', o.getHandInst());
    }

    @Test
    public void statusTextFollowsStatusBasketFlagAndNote() {
        // The renderer finds status text in this static map, so "O" is mapped first.
        OrderRender.hashStatus.put("O", "Open");
        DefaultTableModel model = new DefaultTableModel(OrderDef.dataHeader, 0);
        JTable table = new JTable(model);
        // Each case holds status, basket flag, note and expected text: a mapped code shows its
        // text, "R" on a basket order shows Withdrawn, and an unmapped code shows itself plus
        // Unknown.
        String[][] cases = { { "O", "0", "", "Open" }, { "R", "1", "", "Withdrawn" }, { "X", "0", "", "X Unknown" } };
        for (String[] c : cases) {
            Object[] values = new Object[Order.CIDN_NUMBEROFFIELDS];
            values[Order.C_BOS] = "1";
            values[Order.C_STATUS] = c[0];
            values[Order.C_ISBASKETORDER] = c[1];
            values[Order.C_NOTE] = c[2];
            // The basket flag and note reach the renderer only through the table's model, so each
            // case replaces the single row before row 0 is rendered.
            model.setRowCount(0);
            model.addRow(values);
            OrderRender r = new OrderRender();
            r.getTableCellRendererComponent(table, c[0], false, false, 0, Order.C_STATUS);
            assertEquals(c[3], r.getText());
        }
    }
}
