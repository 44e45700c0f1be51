/*
 * Parses a reply of '>'-separated order rows into OrderRecord3 objects and hands them to vector
 * listeners as a single list. subscribe requests the data by sending QUEUE_GET_AND_LOAD_DATA with
 * a zero-padded key through the status listener, and processMessage parses the reply. processBatch
 * ignores its input.
 */
package brarizo.feed.parser;

import brarizo.feed.core.FeedContext;
import brarizo.feed.core.SubscriptionWorker;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.OrderRecord3;

import java.util.Vector;

public class SprocResultParser extends SubscriptionWorker {

	/**
	 * Constructor.
	 *
	 * @param context feed context
	 */
	public SprocResultParser(FeedContext context) {
		super(context, false);
	}

	@Override
	public void processBatch(Vector set) {
	}

	@Override
	public void processMessage(String message) {

		// Segment 1 after '!' is either exactly "empty", which gives listeners an empty vector, or
		// a series of rows separated by '>'. Each row's fields are: 0 action type, 1 board, 2
		// type2, 3 number, 4 order id, 5 price, 6 balance lot, 7 time, 8 open lot and 9 investor
		// type.
		String message_head[] = message.split("\\!");

		Vector lmd = new Vector();

		if (!message_head[1].contentEquals("empty")) {
			String message_break[] = message_head[1].split(">");

			log.info("sproc.length = " + message_break.length);

			for (int i=0; i<message_break.length; i++){
				String line[] = message_break[i].split("\\|");
				OrderRecord3 record = new OrderRecord3();
				record.setActiontype(line[0]);
				record.setBoard(line[1]);
				record.setOrderID(line[4]);
				record.setPrice(Double.parseDouble(line[5]));
				record.setBalanceLot(Double.parseDouble(line[6]));
				record.setTime(line[7]);
				record.setOpenLot(Double.parseDouble(line[8]));
				record.setInvestorType(line[9]);
				record.setNo(Integer.parseInt(line[3]));
				record.setType2(line[2]);

				lmd.add(record);

			}

			notifyVectorListeners(lmd);
		} else {

			notifyVectorListeners(lmd);

		}

	}

	@Override
	public void subscribe(String key)
	{
		// the key is left-padded with zeros to 12 characters
		int spaceId = 12;
		String paddedKey = padLeft(key, spaceId);
		StringBuffer sb = new StringBuffer();
		sb.append(FeedManager.QUEUE_GET_AND_LOAD_DATA).append("|").append(paddedKey);
		context.getStatusListener().onStatus(sb.toString());
	}

	/**
	 * padLeft("123", 12) returns "000000000123"; a string of 12 or more characters is returned
	 * unchanged.
	 */
	private static String padLeft(String s, int n) {
		if (s.length() < n) {
			int x = n - s.length();
			for (int i = 0; i < x; i++) {
				s = "0".concat(s);
			}
		}
		return s;
	}

}
