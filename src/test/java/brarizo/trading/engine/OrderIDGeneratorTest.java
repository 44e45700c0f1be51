package brarizo.trading.engine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OrderIDGeneratorTest {

    @Test
    public void orderIdsCarryTheBranchPrefixAndASequenceThatWrapsAt99999() {
        OrderIDGenerator.setBranchCode("12");
        OrderIDGenerator.setSequence(41);
        assertEquals("000000012#00042", OrderIDGenerator.nextOrderId("A"));
        assertEquals("000000012#00043", OrderIDGenerator.nextOrderId("A"));
        OrderIDGenerator.setSequence(99999);
        assertEquals("000000012#00001", OrderIDGenerator.nextOrderId("A"));
    }
}
