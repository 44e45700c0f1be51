/*
 * Loads financial reports for the entered period and year range and writes them column by column
 * into the owning form's report model. It checks the years, fetches reports for the selected
 * quarter, sorts them newest first, sizes the model with fillRows, and copies chosen data slots of
 * each report into fixed model rows, adding one derived ratio. The model refresh is then posted to
 * the event thread through TableRefresher. The form's search button, reached through owner.owner,
 * is enabled again on the early return, after a caught exception and after a normal run.
 */
package brarizo.feed.ui.quarterly;

import brarizo.application.BrariZoContext;
import com.brarizo.ux.dialogs.AppUtils;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.Bonus;
import brarizo.feed.model.OrderRecord2;
import brarizo.feed.model.StockSummary;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.SwingUtilities;

class QuarterDataLoader
  implements Runnable
{
  final FinancialSearchListener owner;

  QuarterDataLoader(FinancialSearchListener owner)
  {
    this.owner = owner;
  }

  public void run()
  {
    try
    {
      // The period text is both the report query key and the first key of the stock summary lookup
      // below.
      String period = this.owner.owner.periodSelector.getEnteredText();

      // Year text that isn't a number throws NumberFormatException, which the catch below logs.
      Integer fromYear = Integer.valueOf(this.owner.owner.fromDate.getEnteredText());
      Integer toYear = Integer.valueOf(this.owner.owner.toDate.getEnteredText());
      // A From year above the To year shows the message and stops without fetching; equal years
      // pass.
      if (fromYear.intValue() > toYear.intValue()) {
        AppUtils.showMessage("Year From must be less than Year To", this.owner.owner.form);

        // The early return skips the re-enable at the end, so it is done here as well.
        this.owner.owner.searchButton.setEnabled(true);
        return;
      }
      this.owner.owner.logger.info("selected quarter " + this.owner.owner.periodGroup.getSelection().getActionCommand());

      // The quarter is the action command of the selected button in periodGroup, parsed as an
      // integer.
      Integer quarter = Integer.valueOf(Integer.parseInt(this.owner.owner.periodGroup.getSelection().getActionCommand()));
      Vector data = ((BrariZoContext)this.owner.owner.windowManager).getFeedContext().getConnection().getFinancialReports(period, fromYear, toYear, quarter);

      // Sorts in place with the newest report first, so the most recent report fills the first
      // data column.
      Collections.sort(data, new DateDescComparator(this));

      this.owner.owner.logger.info("data size " + data.size());
      // fillRows gets the report count before any cell is written.
      this.owner.owner.fillRows(data.size());

      // Looks up the stock summary row keyed by the period and "RG"; with no row, the price stays
      // 0 and the ratio row gets 0.
      StockSummary stock = (StockSummary)((BrariZoContext)this.owner.owner.windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY).findRow(new Object[] { period, "RG" });

      double lastp = 0.0D;
      if (stock != null)
        lastp = stock.getLastPrice();
      // Model columns before 4 are not written here; the first report goes to column 4 and the
      // next to column 5, so three reports fill columns 4, 5 and 6.
      int cnt = 4;

      Iterator iter = data.iterator();
      while (iter.hasNext()) {
        // Each report's slots map to fixed model rows. Rows 4 to 6, 23, 32, 36 and 44 are left
        // untouched, row 1 always gets the text "IDR", and slots 58 and 59 land in rows 42 and 43.
        Bonus bs = (Bonus)iter.next();
        ((OrderRecord2)this.owner.owner.reportModel.getRow(0)).setData((Date)bs.getData(6), cnt);
        ((OrderRecord2)this.owner.owner.reportModel.getRow(1)).setData("IDR", cnt);
        ((OrderRecord2)this.owner.owner.reportModel.getRow(2)).setData(bs.getData(7), cnt);
        ((OrderRecord2)this.owner.owner.reportModel.getRow(3)).setData(bs.getData(8), cnt);

        ((OrderRecord2)this.owner.owner.reportModel.getRow(7)).setData((Double)bs.getData(10), cnt);
        ((OrderRecord2)this.owner.owner.reportModel.getRow(8)).setData((Double)bs.getData(11), cnt);
        ((OrderRecord2)this.owner.owner.reportModel.getRow(9)).setData((Double)bs.getData(12), cnt);
        ((OrderRecord2)this.owner.owner.reportModel.getRow(10)).setData((Double)bs.getData(13), cnt);
        ((OrderRecord2)this.owner.owner.reportModel.getRow(11)).setData((Double)bs.getData(14), cnt);
        ((OrderRecord2)this.owner.owner.reportModel.getRow(12)).setData((Double)bs.getData(15), cnt);
        ((OrderRecord2)this.owner.owner.reportModel.getRow(13)).setData((Double)bs.getData(16), cnt);
        ((OrderRecord2)this.owner.owner.reportModel.getRow(14)).setData((Double)bs.getData(17), cnt);
        ((OrderRecord2)this.owner.owner.reportModel.getRow(15)).setData((Double)bs.getData(18), cnt);
        ((OrderRecord2)this.owner.owner.reportModel.getRow(16)).setData((Double)bs.getData(19), cnt);
        ((OrderRecord2)this.owner.owner.reportModel.getRow(17)).setData((Double)bs.getData(20), cnt);
        ((OrderRecord2)this.owner.owner.reportModel.getRow(18)).setData((Double)bs.getData(21), cnt);

        ((OrderRecord2)this.owner.owner.reportModel.getRow(19)).setData((Double)bs.getData(25), cnt);
        ((OrderRecord2)this.owner.owner.reportModel.getRow(20)).setData((Double)bs.getData(26), cnt);
        ((OrderRecord2)this.owner.owner.reportModel.getRow(21)).setData((Double)bs.getData(27), cnt);
        ((OrderRecord2)this.owner.owner.reportModel.getRow(22)).setData((Double)bs.getData(28), cnt);

        ((OrderRecord2)this.owner.owner.reportModel.getRow(24)).setData((Double)bs.getData(30), cnt);
        ((OrderRecord2)this.owner.owner.reportModel.getRow(25)).setData((Double)bs.getData(31), cnt);
        ((OrderRecord2)this.owner.owner.reportModel.getRow(26)).setData((Double)bs.getData(32), cnt);
        ((OrderRecord2)this.owner.owner.reportModel.getRow(27)).setData((Double)bs.getData(33), cnt);
        ((OrderRecord2)this.owner.owner.reportModel.getRow(28)).setData((Double)bs.getData(34), cnt);
        ((OrderRecord2)this.owner.owner.reportModel.getRow(29)).setData((Double)bs.getData(35), cnt);
        ((OrderRecord2)this.owner.owner.reportModel.getRow(30)).setData((Double)bs.getData(36), cnt);
        ((OrderRecord2)this.owner.owner.reportModel.getRow(31)).setData((Double)bs.getData(37), cnt);

        ((OrderRecord2)this.owner.owner.reportModel.getRow(33)).setData((Double)bs.getData(40), cnt);
        ((OrderRecord2)this.owner.owner.reportModel.getRow(34)).setData((Double)bs.getData(41), cnt);

        // Row 35 holds the last price divided by the value in slot 40: a price of 1500 over 500
        // gives 3.0; if either is zero or negative the row gets 0, so nothing is divided by zero.
        OrderRecord2 or = (OrderRecord2)this.owner.owner.reportModel.getRow(35);
        double bv = ((Double)bs.getData(40)).doubleValue();
        if ((lastp > 0.0D) && (bv > 0.0D)) {
          or.setData(lastp / bv, cnt);
        }
        else {
          or.setData(0, cnt);
        }

        ((OrderRecord2)this.owner.owner.reportModel.getRow(37)).setData((Double)bs.getData(43), cnt);
        ((OrderRecord2)this.owner.owner.reportModel.getRow(38)).setData((Double)bs.getData(44), cnt);
        ((OrderRecord2)this.owner.owner.reportModel.getRow(39)).setData((Double)bs.getData(45), cnt);
        ((OrderRecord2)this.owner.owner.reportModel.getRow(40)).setData((Double)bs.getData(46), cnt);
        ((OrderRecord2)this.owner.owner.reportModel.getRow(41)).setData((Double)bs.getData(47), cnt);
        ((OrderRecord2)this.owner.owner.reportModel.getRow(42)).setData((Double)bs.getData(58), cnt);
        ((OrderRecord2)this.owner.owner.reportModel.getRow(43)).setData((Double)bs.getData(59), cnt);

        ((OrderRecord2)this.owner.owner.reportModel.getRow(45)).setData((Double)bs.getData(49), cnt);
        ((OrderRecord2)this.owner.owner.reportModel.getRow(46)).setData((Double)bs.getData(50), cnt);
        ((OrderRecord2)this.owner.owner.reportModel.getRow(47)).setData((Double)bs.getData(51), cnt);
        ((OrderRecord2)this.owner.owner.reportModel.getRow(48)).setData((Double)bs.getData(52), cnt);
        ((OrderRecord2)this.owner.owner.reportModel.getRow(49)).setData((Double)bs.getData(53), cnt);
        ((OrderRecord2)this.owner.owner.reportModel.getRow(50)).setData((Double)bs.getData(54), cnt);

        cnt++;
      }

      // The model refresh is handed to the event thread once all cells are set.
      SwingUtilities.invokeLater(new TableRefresher(this));
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    // Outside the try, so the button is re-enabled after both a normal run and a caught exception.
    this.owner.owner.searchButton.setEnabled(true);
  }
}
