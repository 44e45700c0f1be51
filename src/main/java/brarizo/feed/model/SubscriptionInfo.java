package brarizo.feed.model;

/**
 * One subscription of a SubscriptionWorker: the key the records are filed under (e.g. "5",
 * "TH|BBCA", "1|BBCA#RG"), the last sequence number received and the number of listeners.
 */
public class SubscriptionInfo {
	/** separates the key from the sequence number in describe(); the key may hold "|" itself */
	public static final String SEPARATOR = "|";

	private final String key;
	private int seqno;
	private int listener;

	public SubscriptionInfo(String key, int seqno) {
		this.key = key;
		this.seqno = seqno;
	}

	public String getKey() {
		return key;
	}

	public int getSeqno() {
		return seqno;
	}

	public void setSeqno(int seqno) {
		this.seqno = seqno;
	}

	public int incrementListener() {
		return ++listener;
	}

	public int decrementListener() {
		return --listener;
	}

	public int getListener() {
		return listener;
	}

	public boolean hasListener() {
		return listener > 0;
	}

	/**
	 * The subscription as it goes on the wire after "subscribe*sid*": "key|seqno", where the server
	 * sends the records of key whose sequence number is above seqno (0 = everything). The key is the
	 * text before the last "|". It holds no "*", which separates the command's fields.
	 */
	public String describe() {
		return key + SEPARATOR + seqno;
	}

	public String toString() {
		return describe() + " listeners=" + listener;
	}
}
