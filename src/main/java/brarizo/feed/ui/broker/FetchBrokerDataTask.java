/*
 * Background task that requests history data for the panel's current search and refills the
 * summary table. It holds tableModel's write lock through the request and parsing, clears the old
 * rows, and turns each non-blank line into an OrderBookRecord with broker and stock names filled
 * in. It always unlocks and queues EnableFieldsTask at the end. The request is the pipe-joined
 * string "TSS|stock|from|to|investor|board".
 */
package brarizo.feed.ui.broker;

import com.brarizo.ux.dialogs.AppUtils;

import brarizo.application.BrariZoContext;
import brarizo.feed.model.OrderBookRecord;

import java.awt.Component;

import javax.swing.SwingUtilities;

class FetchBrokerDataTask implements Runnable {
    final String fromDate;
    final String toDate;
    final String investor;
    final String board;
    final BrokerSearchTask searchTask;

    FetchBrokerDataTask(BrokerSearchTask searchTask, String fromDate, String toDate, String investor, String board) {
        this.searchTask = searchTask;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.investor = investor;
        this.board = board;
    }

    public void run() {
        try {
          searchTask.panel.tableModel.lockWrite();
            String result = ((BrariZoContext) searchTask.panel.windowManager).getFeedContext().getConnection().getHistory(
                    "TSS|" + searchTask.panel.stockCode + "|" + fromDate + "|" + toDate + "|" + investor + "|" + board);
            // Old rows are cleared before the result is checked, so a null result leaves the table
            // empty.
            searchTask.panel.tableModel.clearRows();
            if (result != null) {
                // A negative limit keeps trailing empty strings, and the loop stops one short of
                // the end. "a\nb\n" splits into "a", "b", "", so only "a" and "b" are parsed.
                String[] lines = result.split("\n", -2);
                int currentRow = 0;
                int limit = lines.length - 1;
                while (currentRow < limit) {
                    String text = lines[currentRow];
                    if (!text.trim().equals("")) {
                        OrderBookRecord record = new OrderBookRecord(text);
                        record.computeDerivedValues();
                        // The board field carries the broker code and the action type carries the
                        // stock code; each is resolved to a display name, or "" if unknown.
                        record.setCategory(searchTask.panel.getBrokerName(record.getBoard()));
                        record.setName(searchTask.panel.getStockName(record.getActionType()));

                        searchTask.panel.tableModel.upsertRow(record,false, false);
                    }
                    currentRow++;
                }
            } else {
                AppUtils.showMessage("no data available", (Component) null);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            AppUtils.showMessage("failed, please try again", (Component) null);
        }finally{
            // Runs on success and on failure, so the lock is released and the form is re-enabled
            // in every case.
            searchTask.panel.tableModel.unlockWrite();
            SwingUtilities.invokeLater(new EnableFieldsTask(searchTask.panel));
        }
    }
}
