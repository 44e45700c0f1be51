/*
 * Checks the id formats of the static OrderIDGenerator. The branch code and the sequence are
 * static state, so each test sets the branch code before it asks for ids.
 */
package brarizo.trading.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class OrderIDGeneratorTest {

    @Test
    public void orderIdsCarryTheBranchPrefixAndASequenceThatWrapsAt99999() {
        OrderIDGenerator.setBranchCode("12");
        OrderIDGenerator.setSequence(41);
        // Branch code 12 is padded with zeros to nine characters, followed by '#' and then the
        // sequence. The sequence is advanced from 41 to 42 and padded to five digits.
        assertEquals("000000012#00042", OrderIDGenerator.nextOrderId("A"));
        assertEquals("000000012#00043", OrderIDGenerator.nextOrderId("A"));
        OrderIDGenerator.setSequence(99999);
        // The sequence wraps after 99999 and restarts at 00001.
        assertEquals("000000012#00001", OrderIDGenerator.nextOrderId("A"));
    }

    /** two splits of one branch: their orders' ids keep 18 characters, and the group numbers (up to two characters after '*') differ */
    @Test
    public void splitsOfOneBranchGetGroupNumbersOfTheirOwn() {
        OrderIDGenerator.setBranchCode("12");
        String first = OrderIDGenerator.nextIdWithPrefix(OrderIDGenerator.nextWithdrawId("A"));
        String second = OrderIDGenerator.nextIdWithPrefix(OrderIDGenerator.nextWithdrawId("A"));
        assertEquals(18, first.length());
        assertEquals(18, second.length());
        // The first 12 characters hold the branch prefix and the group number, so they must differ
        // between the two splits.
        assertNotEquals(first.substring(0, 12), second.substring(0, 12));
    }
}
