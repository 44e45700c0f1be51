/*
 * Background job, started by SearchActionListener, that fetches the nine corporate action lists
 * for one date range from the feed connection and loads each into its feed store, in the same
 * order as the panel's tabs. Each load method fetches a Vector and copies it into a new Vector,
 * casting every element to the record type for that kind. It then clears the store under its
 * FeedConfigurator key and inserts rows only when the fetch returned any. Every load catches its
 * own exceptions, so one failed fetch leaves the other kinds unaffected, and the search button is
 * enabled again after all of them have run.
 */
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

class CorporateActionSearchTask implements Runnable {
		/**
		 * Date text as shown in the panel's date fields, passed unchanged to every connection
		 * query.
		 */
		final String fromDate;
		final String toDate;
		/**
		 * Gives access to the panel, through which the task reaches the feed context and the
		 * search button.
		 */
		final SearchActionListener listener;

		CorporateActionSearchTask(SearchActionListener listener,
				String fromDate, String toDate) {
			this.listener = listener;
			this.fromDate = fromDate;
			this.toDate = toDate;
		}

		@Override
		public void run() {
			// Each load catches its own exceptions, so this outer catch only sees what escapes a
			// catch block, such as a failure while loadRight reports its error.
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
			// Runs whether or not the loads succeeded, so the user can search again; it runs on
			// this worker thread.
			listener.panel.searchButton.setEnabled(true);
		}

		/**
		 * Shareholder meeting schedules go to store KEY_39 as CodeDateRecord rows. An element of
		 * another type throws ClassCastException in the loop, before the store is touched, so the
		 * previous rows stay.
		 */
		private void loadScheduleShare(String fromDate, String toDate) {
			try {
				// A null Vector from the connection makes iterator() throw; the exception is
				// caught and printed, and the store keeps its old rows.
				Vector fetched = ((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getConnection().getShareholderMeetingSchedules(fromDate, toDate);
				Vector<CodeDateRecord> rows = new Vector<CodeDateRecord>();
				CodeDateRecord record; 
				// The loop body is only the cast assignment, and the update step adds each record;
				// the clearRows and insert calls below run once after the loop, whatever the
				// indentation suggests.
				for (Iterator<CodeDateRecord> iterator = fetched.iterator(); iterator.hasNext(); rows
						.add(record))
					record = (CodeDateRecord) iterator.next();

					((BrariZoContext) listener.panel.windowManager).getFeedContext()
							.getStore(FeedConfigurator.KEY_39).clearRows();
					((BrariZoContext) listener.panel.windowManager).getFeedContext()
							.getStore(FeedConfigurator.KEY_39).clearRows();
					// After an empty fetch the store stays cleared, so the tab shows no rows
					// rather than the previous search's results.
					if (rows.size() > 0)
						((BrariZoContext) listener.panel.windowManager).getFeedContext()
								.getStore(FeedConfigurator.KEY_39).insertRows(rows);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

		/**
		 * Shareholder meeting results go to KEY_35. Each element must cast to TradeRecord, and the
		 * store receives the fetched Vector itself once the copy shows it is not empty.
		 */
		private void loadResultShare(String fromDate, String toDate) {
			try {
				Vector fetched = ((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getConnection().getShareholderMeetingResults(fromDate, toDate);
				Vector rows = new Vector();
				Object record;
				for (Iterator iterator = fetched.iterator(); iterator.hasNext(); rows.add(record))
					record = (TradeRecord) iterator.next();

				((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getStore(FeedConfigurator.KEY_35).clearRows();
				((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getStore(FeedConfigurator.KEY_35).clearRows();
				if (rows.size() > 0)
					((BrariZoContext) listener.panel.windowManager).getFeedContext()
							.getStore(FeedConfigurator.KEY_35).insertRows(fetched);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

		/**
		 * Public expose schedules go to KEY_38, each element cast to ExtendedTradeRecord; as with
		 * results, the fetched Vector itself is inserted when it is not empty.
		 */
		private void loadScheduleExpose(String fromDate, String toDate) {
			try {
				Vector fetched = ((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getConnection().getPublicExposeSchedules(fromDate, toDate);
				Vector rows = new Vector();
				ExtendedTradeRecord rs;
				for (Iterator iterator = fetched.iterator(); iterator.hasNext(); rows
						.addElement(rs))
					rs = (ExtendedTradeRecord) iterator.next();

				((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getStore(FeedConfigurator.KEY_38).clearRows();
				((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getStore(FeedConfigurator.KEY_38).clearRows();
				if (rows.size() > 0)
					((BrariZoContext) listener.panel.windowManager).getFeedContext()
							.getStore(FeedConfigurator.KEY_38).insertRows(fetched);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

		/**
		 * Stock splits go to KEY_41, each element cast to RemarkRecord; the fetched Vector is
		 * inserted when it is not empty.
		 */
		private void loadStockSplit(String fromDate, String toDate) {
			try {
				Vector fetched = ((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getConnection().getStockSplits(fromDate, toDate);
				Vector rows = new Vector();
				RemarkRecord rs;
				for (Iterator iterator = fetched.iterator(); iterator.hasNext(); rows
						.addElement(rs))
					rs = (RemarkRecord) iterator.next();

				((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getStore(FeedConfigurator.KEY_41).clearRows();
				((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getStore(FeedConfigurator.KEY_41).clearRows();
				if (rows.size() > 0)
					((BrariZoContext) listener.panel.windowManager).getFeedContext()
							.getStore(FeedConfigurator.KEY_41).insertRows(fetched);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

		/**
		 * Reverse stock splits go to KEY_36, each element cast to ReverseSplitRecord; the fetched
		 * Vector is inserted when it is not empty.
		 */
		private void loadReverseStock(String fromDate, String toDate) {
			try {
				Vector fetched = ((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getConnection().getReverseStockSplits(fromDate, toDate);
				Vector rows = new Vector();
				ReverseSplitRecord record;
				for (Iterator iterator = fetched.iterator(); iterator.hasNext(); rows
						.addElement(record))
					record = (ReverseSplitRecord) iterator.next();

				((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getStore(FeedConfigurator.KEY_36).clearRows();
				((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getStore(FeedConfigurator.KEY_36).clearRows();
				if (rows.size() > 0)
					((BrariZoContext) listener.panel.windowManager).getFeedContext()
							.getStore(FeedConfigurator.KEY_36).insertRows(fetched);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

		/**
		 * Warrants go to KEY_42, each element cast to EventRecord; here the copied rows Vector is
		 * what gets inserted.
		 */
		private void loadWarrant(String fromDate, String toDate) {
			try {
				Vector fetched = ((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getConnection().getWarrants(fromDate, toDate);
				Vector rows = new Vector();
				EventRecord event;
				for (Iterator iterator = fetched.iterator(); iterator.hasNext(); rows
						.addElement(event))
					event = (EventRecord) iterator.next();

				((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getStore(FeedConfigurator.KEY_42).clearRows();
				((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getStore(FeedConfigurator.KEY_42).clearRows();
				if (rows.size() > 0)
					((BrariZoContext) listener.panel.windowManager).getFeedContext()
							.getStore(FeedConfigurator.KEY_42).insertRows(rows);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

		/**
		 * Dividends go to KEY_34, each element cast to DividendRecord; the copied rows Vector is
		 * inserted.
		 */
		private void loadDividen(String fromDate, String toDate) {
			try {
				Vector fetched = ((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getConnection().getDividends(fromDate, toDate);
				Vector rows = new Vector();
				DividendRecord record;
				for (Iterator iterator = fetched.iterator(); iterator.hasNext(); rows
						.addElement(record))
					record = (DividendRecord) iterator.next();

				((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getStore(FeedConfigurator.KEY_34).clearRows();
				((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getStore(FeedConfigurator.KEY_34).clearRows();
				if (rows.size() > 0)
					((BrariZoContext) listener.panel.windowManager).getFeedContext()
							.getStore(FeedConfigurator.KEY_34).insertRows(rows);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

		/**
		 * Same pattern for KEY_37 with RightsIssueRecord rows, except that a failed load clears
		 * the store and tells the user. This is the first load the task runs.
		 */
		private void loadRight(String fromDate, String toDate) {
			try {
				Vector fetched = ((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getConnection().getRightsIssues(fromDate, toDate);
				Vector rows = new Vector();
				RightsIssueRecord record;
				for (Iterator iterator = fetched.iterator(); iterator.hasNext(); rows
						.addElement(record))
					record = (RightsIssueRecord) iterator.next();

				((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getStore(FeedConfigurator.KEY_37).clearRows();
				((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getStore(FeedConfigurator.KEY_37).clearRows();
				if (rows.size() > 0)
					((BrariZoContext) listener.panel.windowManager).getFeedContext()
							.getStore(FeedConfigurator.KEY_37).insertRows(rows);
			} catch (Exception exception) {
				// The store is cleared here too, which covers a fetch or cast that failed before
				// the clear above ran.
				exception.printStackTrace();
				((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getStore(FeedConfigurator.KEY_37).clearRows();
				// The message is shown over the search button; the remaining loads still run after
				// it returns.
				AppUtils.showMessage("Corporate action search failed: " + exception.getMessage(), listener.panel.searchButton);
			}
		}

		/**
		 * Bonus issues go to KEY_33, each element cast to OrderRecord; the copied rows Vector is
		 * inserted.
		 */
		private void loadBonus(String fromDate, String toDate) {
			try {
				Vector fetched = ((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getConnection().getBonusIssues(fromDate, toDate);
				Vector rows = new Vector();
		
				OrderRecord record;
				for (Iterator iterator = fetched.iterator(); iterator.hasNext(); rows
						.addElement(record)) {
					record = (OrderRecord) iterator.next();
				}
				((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getStore(FeedConfigurator.KEY_33).clearRows();
				((BrariZoContext) listener.panel.windowManager).getFeedContext()
						.getStore(FeedConfigurator.KEY_33).clearRows();
				if (rows.size() > 0)
					((BrariZoContext) listener.panel.windowManager).getFeedContext()
							.getStore(FeedConfigurator.KEY_33).insertRows(rows);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}
