/*
 * Builds order, withdraw, basket and prefixed ids from two static counters and keeps some
 * per-process values. sequence feeds order, basket and prefixed ids, and dailySequence feeds
 * withdraw ids. Both counters are written with today's date to data/trading/sequence.dat after
 * each id. On class load they are read back only if that date is today. setBranchCode must run
 * first, or the order and withdraw prefixes stay empty. The class also holds a clock offset for
 * server time, the host address and a session check on Jakarta time.
 */
package brarizo.trading.engine;

import brarizo.trading.core.TradeUtils;

import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

public final class OrderIDGenerator {

    /**
     * One counter shared by nextOrderId, nextBasketId and nextIdWithPrefix, so each of them
     * advances the same number.
     */
    private static int sequence = 0;
    /**
     * Shared yyyyMMdd formatter that saveSequence and loadSequence use to compare the stored day
     * with today.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * Milliseconds to add to the local clock, set by syncClock and added by getServerTime; zero
     * until syncClock is called.
     */
    private static long timeOffset = 0L;
    private static final String sequenceFile = "data/trading/sequence.dat";
    private static String orderPrefix = "";
    private static String withdrawPrefix = "";
    private static String branchCode = "";
    private static boolean enabled = false;
    private static String hostAddress = "";
    private static String drCode = "DR";
    private static String channelCode = "7";
    private static int dailySequence = 0;

    static {
        // The counters are loaded before the host address is read; if the address lookup throws,
        // hostAddress stays the empty string.
        loadSequence();
        try {
            OrderIDGenerator.hostAddress = InetAddress.getLocalHost().getHostAddress();
        } catch (Exception ex) {}
    }

    public static String getDrCode() {
        return OrderIDGenerator.drCode;
    }

    public static String getChannelCode() {
        return OrderIDGenerator.channelCode;
    }

    public static String getHostAddress() {
        return OrderIDGenerator.hostAddress;
    }

    public static void setEnabled(final boolean newValue) {
        enabled = newValue;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setBranchCode(final String newValue) {
        branchCode = newValue;
        // The branch code is zero-padded to nine characters, so "123" gives the prefixes
        // "000000123#" and "000000123*"; a null code becomes the string "null" and then
        // "00000null#".
        orderPrefix = padLeft("" + newValue, 9) + "#";
        withdrawPrefix = padLeft("" + newValue, 9) + "*";
    }

    public static void setHostAddress(final String newValue) {
        hostAddress = newValue;
    }

    public static String getBranchCode() {
        return branchCode;
    }

    /**
     * Example: with sequence at 41 the next call returns prefix + "00042". At 99999 the counter
     * wraps to 0 and then 1. A counter already above 99999 (from nextBasketId or setSequence)
     * misses the wrap and gives more than five digits, since padLeft never truncates.
     */
    public static synchronized String nextOrderId(final String initname) {
        final String orderid = orderPrefix;
        if (sequence == 99999) {
            sequence = 0;
        }
        sequence++;
        final int ilen = 5;
        // The counters are saved on each call, before the id is returned.
        saveSequence();
        return orderid + padLeft("" + sequence, ilen);
    }

    /**
     * The returned id is withdrawPrefix + the advanced dailySequence (1..99) padded to 2, which is also saved.
     */
    public static synchronized String nextWithdrawId(final String initname) {
        final String orderid = withdrawPrefix;
        if (dailySequence == 99) {
            dailySequence = 0;
        }
        dailySequence++;
        final int ilen = 2;
        saveSequence();
        return orderid + padLeft("" + dailySequence, ilen);
    }

    /**
     * The id is withdrawPrefix, then iLength padded to 2, then sequence padded to 12. Example:
     * prefix "000000123*", iLength 3 and sequence 7 give "000000123*03000000000008". The counter
     * wraps to 0 only at exactly 9999999.
     */
    public static synchronized String nextBasketId(final String initname, final int iLength) {
        if (sequence == 9999999) {
            sequence = 0;
        }
        final String orderid = withdrawPrefix;
        sequence++;
        final int ilen = 12;
        saveSequence();
        final String sequenceStr = padLeft("" + sequence, ilen);

        return orderid + padLeft("" + iLength, 2) + sequenceStr;
    }

    /**
     * Example: prefix "AB" leaves 16 digits, so sequence 7 gives "AB0000000000000007". A prefix
     * longer than 18 makes the pad length negative, so the number is appended unpadded.
     */
    public static synchronized String nextIdWithPrefix(final String prefix) {
        if (sequence == 99999) {
            sequence = 0;
        }
        sequence++;
        // the whole id is padded to 18 characters
        final int ilen = 18 - prefix.length();
        saveSequence();
        return prefix + padLeft("" + sequence, ilen);
    }

    /**
     * Prepends zeros one at a time until the length is reached; a string already as long or longer
     * is returned unchanged.
     */
    private static String padLeft(String str, final int iLength) {
        if (str.length() < iLength) {
            final int icount = iLength - str.length();
            for (int i = 0; i < icount; i++) {
                str = "0".concat(str);
            }
        }
        return str;
    }

    /**
     * 
     * 1 = session 1
     * 2 = session 2
     * 0 = outside both sessions
     * */
    public static int currentSession() {
        final int session1_1 = 0;
        final int session1_2 = 10000;
        final int session2_1 = 60000;
        final int session2_2 = 70000;
        final int session1_3 = 234000;
        final int session1_4 = 235959;
        final TimeZone timeZone = TimeZone.getTimeZone("Asia/Jakarta");
        final SimpleDateFormat timeFmt = new SimpleDateFormat("HHmmss");
        timeFmt.setTimeZone(timeZone);
        final int timeNow = Integer.parseInt(timeFmt.format(new Date()));
        if (timeNow >= session1_1 && timeNow <= session1_2) {
            return 1;
        }
        if (timeNow >= session1_3 && timeNow <= session1_4) {
            return 1;
        }
        if (timeNow >= session2_1 && timeNow <= session2_2) {
            return 2;
        } else {
            //closed
            return 0;
        }
    }

    /**
     * Example: if the given time is 5000 ms ahead of the local clock, timeOffset becomes 5000 and
     * every getServerTime call adds it.
     */
    public static void syncClock(final Date newTime) {
        final long localTime = (new Date()).getTime();
        timeOffset = newTime.getTime() - localTime;
    }

    public static Date getServerTime() {
        return new Date((new Date()).getTime() + timeOffset);
    }

    // stores today's counters so a restart on the same day continues them
    private static void saveSequence() {
        // The vector holds three elements in the order date, sequence, dailySequence, which is the
        // index order loadSequence reads back. It grows past its initial capacity of two.
        final Vector sequenceInfo = new Vector(2);
        sequenceInfo.addElement(dateFormat.format(new Date()));
        sequenceInfo.addElement(new Integer(sequence));
        sequenceInfo.addElement(new Integer(dailySequence));
        TradeUtils.writeObjectToFile(sequenceFile, sequenceInfo);
    }

    public static void setSequence(final int newSequence) {
        sequence = newSequence;
    }

    /**
     * Unlike the id methods, this is not synchronized and does not save the counters.
     */
    public static void incrementSequence() {
        sequence++;
    }

    public static void resetSequence() {
        sequence = 0;
    }

    public static int getSequence() {
        return sequence;
    }

    public static int getDailySequence() {
        return dailySequence;
    }

    /**
     * Wraps 99 to 1 like nextWithdrawId, but it is not synchronized and does not save the
     * counters.
     */
    public static int nextDailySequence() {
        if (dailySequence == 99) {
            dailySequence = 0;
        }
        dailySequence++;
        return dailySequence;
    }

    /**
     * With no file, both counters stay 0. With a file from another day, only sequence is reset. A
     * stored vector with fewer than three elements throws during class initialization.
     */
    private static void loadSequence() {
        final Object oVector = TradeUtils.readObjectFromFile(sequenceFile);
        if (oVector != null) {
            final Vector sequenceInfo = (Vector) oVector;
            System.out.println("reading file seq: " + sequenceInfo);
            if (sequenceInfo.elementAt(0).toString().equals(dateFormat.format(new Date()))) {
                sequence = ((Integer) sequenceInfo.elementAt(1)).intValue();
                dailySequence = ((Integer) sequenceInfo.elementAt(2)).intValue();
            } else {
                resetSequence();
            }
        }
    }

    /**
     * Running this also loads the sequence file and then saves it again, because nextOrderId saves
     * on each call.
     */
    public static void main(final String[] args) {
        orderPrefix = "1662";
        System.out.println(nextOrderId("A00G"));
    }

}
