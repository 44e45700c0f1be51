/*
 * Handles ForeignActivityPanel's Search button: it empties the table, formats both chosen dates as
 * yyyy-MM-dd, fetches the foreign activity rows for that range and inserts them.
 */
package brarizo.feed.ui.foreign;

import brarizo.application.BrariZoContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Vector;
import javax.swing.JOptionPane;

class SearchActionListener
  implements ActionListener
{
  final ForeignActivityPanel owner;

  SearchActionListener(ForeignActivityPanel owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    try {
      // Rows are cleared first, so any exception below leaves the table empty and is reported in
      // an error dialog.
      this.owner.dataModel.clearRows();
      Date fdate = (Date)this.owner.fromDate.getValue();
      Date tdate = (Date)this.owner.toDate.getValue();
      Vector bs = ((BrariZoContext)this.owner.windowManager).getFeedContext().getConnection()
          .getForeignActivity(this.owner.isoDateFormat.format(fdate), this.owner.isoDateFormat.format(tdate));
      this.owner.dataModel.insertRows(bs);
    } catch (Exception ex) {
      ex.printStackTrace();
      JOptionPane.showMessageDialog(null, "Search failed: " + ex, "Foreign Activity",
          JOptionPane.ERROR_MESSAGE);
    }
  }
}
