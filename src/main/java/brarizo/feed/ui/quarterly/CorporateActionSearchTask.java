package brarizo.feed.ui.quarterly;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.OrderRecord;
import brarizo.feed.model.DividendRecord;
import brarizo.feed.model.ReverseSplitRecord;
import brarizo.feed.model.RightsIssueRecord;
import brarizo.feed.model.TradeRecord;
import brarizo.feed.model.ExtendedTradeRecord;
import brarizo.feed.model.CodeDateRecord;
import brarizo.feed.model.RemarkRecord;
import brarizo.feed.model.EventRecord;

import com.brarizo.ux.dialogs.AppUtils;

import java.util.Iterator;
import java.util.Vector;

/**
 * Runs off the event thread and refills each corporate action store for the date range, one after
 * another. The Search button is re-enabled at the end.
 */
class CorporateActionSearchTask implements Runnable {
		final String fromDate;
		final String toDate;
		final SearchActionListener listener;

		CorporateActionSearchTask(SearchActionListener searchactionlistener,
				String s, String s1) {
			listener = searchactionlistener;
			fromDate = s;
			toDate = s1;
		}

		@Override
		public void run() {
			// Each load catches its own exceptions, so a failing fetch does not stop the loads
			// after it.
			try {
				loadRight(fromDate, toDate);
				loadBonus(fromDate, toDate);
				loadDividen(fromDate, toDate);
				loadWarrant(fromDate, toDate);
				loadReverseStock(fromDate, toDate);
				loadStockSplit(fromDate, toDate);
				loadScheduleExpose(fromDate, toDate);
				loadResultShare(fromDate, toDate);
				loadScheduleShare(fromDate, toDate);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			// This runs whatever the loads did, because every exception is caught above. Without
			// it the button would stay disabled.
			listener.panel.searchButton.setEnabled(true);
		}

		/**
		 * The loop body is only the cast. The add runs in the update clause, so the copy keeps the
		 * fetched order. A row of another type throws before clearRows, which leaves the store as
		 * it was.
		 */
		private void loadScheduleShare(String s, String s1) {
			try {
				Vector vector = ((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getConnection().getEvents(s, s1);
				Vector<CodeDateRecord> vector1 = new Vector<CodeDateRecord>();
				CodeDateRecord record; 
				for (Iterator<CodeDateRecord> iterator = vector.iterator(); iterator.hasNext(); vector1
						.add(record))
					record = (CodeDateRecord) iterator.next();

					((BrariZoContext) listener.panel.windowManager).getFeedContext()
							.getStore(FeedConfigurator.KEY_39).clearRows();
					((BrariZoContext) listener.panel.windowManager).getFeedContext()
							.getStore(FeedConfigurator.KEY_39).clearRows();
					// An empty result skips insertRows, so the store is left cleared.
					if (vector1.size() > 0)
						((BrariZoContext) listener.panel.windowManager).getFeedContext()
								.getStore(FeedConfigurator.KEY_39).insertRows(vector1);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

		/**
		 * Same pattern for KEY_35 with TradeRecord rows. A failed cast aborts before the store is
		 * cleared.
		 */
		private void loadResultShare(String s, String s1) {
			try {
				Vector vector = ((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getConnection().getTrades(s, s1);
				Vector vector1 = new Vector();
				Object obj;
				for (Iterator iterator = vector.iterator(); iterator.hasNext(); vector1.add(obj))
					obj = (TradeRecord) iterator.next();

				((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getStore(FeedConfigurator.KEY_35).clearRows();
				((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getStore(FeedConfigurator.KEY_35).clearRows();
				if (vector1.size() > 0)
					((BrariZoContext) listener.panel.windowManager).getFeedContext()
							.getStore(FeedConfigurator.KEY_35).insertRows(vector);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

		/**
		 * Same pattern for KEY_38 with ExtendedTradeRecord rows.
		 */
		private void loadScheduleExpose(String s, String s1) {
			try {
				Vector vector = ((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getConnection().getCodeDates(s, s1);
				Vector vector1 = new Vector();
				ExtendedTradeRecord rs;
				for (Iterator iterator = vector.iterator(); iterator.hasNext(); vector1
						.addElement(rs))
					rs = (ExtendedTradeRecord) iterator.next();

				((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getStore(FeedConfigurator.KEY_38).clearRows();
				((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getStore(FeedConfigurator.KEY_38).clearRows();
				if (vector1.size() > 0)
					((BrariZoContext) listener.panel.windowManager).getFeedContext()
							.getStore(FeedConfigurator.KEY_38).insertRows(vector);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

		/**
		 * Same pattern for KEY_41 with RemarkRecord rows.
		 */
		private void loadStockSplit(String s, String s1) {
			try {
				Vector vector = ((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getConnection().getRemarks(s, s1);
				Vector vector1 = new Vector();
				RemarkRecord rs;
				for (Iterator iterator = vector.iterator(); iterator.hasNext(); vector1
						.addElement(rs))
					rs = (RemarkRecord) iterator.next();

				((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getStore(FeedConfigurator.KEY_41).clearRows();
				((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getStore(FeedConfigurator.KEY_41).clearRows();
				if (vector1.size() > 0)
					((BrariZoContext) listener.panel.windowManager).getFeedContext()
							.getStore(FeedConfigurator.KEY_41).insertRows(vector);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

		/**
		 * Same pattern for KEY_36 with ReverseSplitRecord rows.
		 */
		private void loadReverseStock(String s, String s1) {
			try {
				Vector vector = ((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getConnection().getSplits(s, s1);
				Vector vector1 = new Vector();
				ReverseSplitRecord record;
				for (Iterator iterator = vector.iterator(); iterator.hasNext(); vector1
						.addElement(record))
					record = (ReverseSplitRecord) iterator.next();

				((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getStore(FeedConfigurator.KEY_36).clearRows();
				((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getStore(FeedConfigurator.KEY_36).clearRows();
				if (vector1.size() > 0)
					((BrariZoContext) listener.panel.windowManager).getFeedContext()
							.getStore(FeedConfigurator.KEY_36).insertRows(vector);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

		/**
		 * Same pattern for KEY_42 with EventRecord rows.
		 */
		private void loadWarrant(String s, String s1) {
			try {
				Vector vector = ((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getConnection().getReverseSplits(s, s1);
				Vector vector1 = new Vector();
				EventRecord event;
				for (Iterator iterator = vector.iterator(); iterator.hasNext(); vector1
						.addElement(event))
					event = (EventRecord) iterator.next();

				((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getStore(FeedConfigurator.KEY_42).clearRows();
				((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getStore(FeedConfigurator.KEY_42).clearRows();
				if (vector1.size() > 0)
					((BrariZoContext) listener.panel.windowManager).getFeedContext()
							.getStore(FeedConfigurator.KEY_42).insertRows(vector1);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

		/**
		 * Same pattern for KEY_34 with DividendRecord rows.
		 */
		private void loadDividen(String s, String s1) {
			try {
				Vector vector = ((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getConnection().getDividends(s, s1);
				Vector vector1 = new Vector();
				DividendRecord record;
				for (Iterator iterator = vector.iterator(); iterator.hasNext(); vector1
						.addElement(record))
					record = (DividendRecord) iterator.next();

				((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getStore(FeedConfigurator.KEY_34).clearRows();
				((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getStore(FeedConfigurator.KEY_34).clearRows();
				if (vector1.size() > 0)
					((BrariZoContext) listener.panel.windowManager).getFeedContext()
							.getStore(FeedConfigurator.KEY_34).insertRows(vector1);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

		/**
		 * Same pattern for KEY_37 with RightsIssueRecord rows, except that a failed load clears
		 * the store and tells the user. This is the first load the task runs.
		 */
		private void loadRight(String s, String s1) {
			try {
				Vector vector = ((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getConnection().queryByCode(s, s1);
				Vector vector1 = new Vector();
				RightsIssueRecord record;
				for (Iterator iterator = vector.iterator(); iterator.hasNext(); vector1
						.addElement(record))
					record = (RightsIssueRecord) iterator.next();

				((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getStore(FeedConfigurator.KEY_37).clearRows();
				((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getStore(FeedConfigurator.KEY_37).clearRows();
				if (vector1.size() > 0)
					((BrariZoContext) listener.panel.windowManager).getFeedContext()
							.getStore(FeedConfigurator.KEY_37).insertRows(vector1);
			} catch (Exception exception) {
				exception.printStackTrace();
				((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getStore(FeedConfigurator.KEY_37).clearRows();
				AppUtils.showMessage("Corporate action search failed: " + exception.getMessage(), listener.panel.searchButton);
			}
		}

		/**
		 * Same pattern for KEY_33 with OrderRecord rows. Here the cast sits in a braced body, but
		 * the add still runs in the update clause.
		 */
		private void loadBonus(String s, String s1) {
			try {
				Vector vector = ((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getConnection().getDailyDividends(s, s1);
				Vector vector1 = new Vector();
		
				OrderRecord record;
				for (Iterator iterator = vector.iterator(); iterator.hasNext(); vector1
						.addElement(record)) {
					record = (OrderRecord) iterator.next();
				}
				((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getStore(FeedConfigurator.KEY_33).clearRows();
				((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getStore(FeedConfigurator.KEY_33).clearRows();
				if (vector1.size() > 0)
					((BrariZoContext) listener.panel.windowManager).getFeedContext()
							.getStore(FeedConfigurator.KEY_33).insertRows(vector1);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}
