/*
 * Dockable panel that tracks the order queue around an order entered by IDX number. requestQueue
 * subscribes the typed number on the QUEUE_GET_AND_LOAD_DATA feed, and the panel, registered as a
 * listener on that queue, gets results through onBatch and onUpdate. onBatch refills the table,
 * numbering rows, giving each the running lot total of the rows before it, and keeping a copy of
 * the row whose order ID matches the typed number. reloadQueue and loadDetail start worker threads
 * while the View button is disabled, and loadRows appends further pages from the socket for one
 * price level.
 */
package brarizo.feed.ui.quote;

import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.ui.ListEventPanel;
import com.brarizo.ux.ui.SelectOnFocusTextField;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FeedUpdateListener;
import brarizo.feed.engine.FeedEngine;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.engine.socket.FeedConnectionSocket;
import brarizo.feed.model.FeedRecord;
import brarizo.feed.model.OrderColumns;
import brarizo.feed.model.OrderRecord3;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class OrderTrackingPanel extends DockableChild implements FeedUpdateListener {
   /**
    * Keyed by column 6 once createContent calls setKeyColumns; onBatch upserts its rows through
    * that key.
    */
   NotifyingModel queueModel = new NotifyingModel(OrderColumns.createHeaderVector(), false);
   ListEventPanel queueTable;
   SelectOnFocusTextField idxField;
   JButton viewButton;
   SelectOnFocusTextField statusField;
   NumberFormat volumeFormat = FeedSettings.createNumberFormat("#,##0");
   private NumberFormat quantityFormat = FeedSettings.createNumberFormat("#,##");
   /**
    * Built in onUpdate as stock|board|side|whole price, e.g. "ABC|RG|Buy|1500"; dispose and hide
    * clear it.
    */
   private String selectionKey = "";
   protected StockFilterModel detail;
   /**
    * Copy of the order in focus. loadDetail does nothing while it is null, and requestQueue clears
    * it before each request.
    */
   OrderRecord3 selectedOrder = null;
   private FeedUpdateListener feedListener;
   /**
    * Paging bounds for loadRows: fromIndex is the row count before a fetch, and toIndex is
    * fromIndex plus pageSize.
    */
   int fromIndex = 0;
   int toIndex = 0;
   int pageSize = 100;
   /**
    * Running balance-lot total and row counter carried from page to page, so numbering continues
    * across fetches; reloadQueue resets them to 0 and 1.
    */
   int cumulativeVolume = 0;
   int rowNumber = 0;

   public OrderTrackingPanel(String name) {
      super("Order Tracking IDX Market", name);
      this.type = TYPE_DEFAULT;
      this.setProperty("name", (Object)"ui.client.queue.idxmarket");
   }

   @Override
   protected void createContent() {
      this.queueModel.setKeyColumns(new int[]{6});
      this.feedListener = new QueueMessageListener(this);
      this.detail = new StockFilterModel(this.contentPanel);
      this.idxField = new SelectOnFocusTextField();
      this.viewButton = new JButton("View");
      this.statusField = new SelectOnFocusTextField(false);
      this.statusField.setHorizontalAlignment(SwingConstants.CENTER);
      // Columns come from the "tablequeue" layout entry, and model columns 8, 10 and 7 are then
      // hidden.
      this.queueTable = this.createTable(this.queueModel, null, (Hashtable)this.layout.get("tablequeue"), OrderColumns.cellRendererProvider);
      this.queueTable.hideColumns(new int[]{8, 10, 7});
      JPanel inputPanel = new JPanel();
      // Gap, label, gap, 180px IDX field, gap, 100px View button, gap, growing status field, gap;
      // one row between 2dlu gaps.
      FormLayout formLayout = new FormLayout("2dlu,pref,2dlu,180px,2dlu,100px,2dlu,pref:grow,2dlu", "2dlu,pref,2dlu");
      CellConstraints constraints = new CellConstraints();
      PanelBuilder builder = new PanelBuilder(formLayout, inputPanel);
      builder.add(new JLabel("IDX# : "), constraints.xy(2, 2));
      builder.add(this.idxField, constraints.xy(4, 2));
      builder.add(this.viewButton, constraints.xy(6, 2));
      builder.add(this.statusField, constraints.xy(8, 2));
      this.viewButton.addActionListener(new ResetQueueAction(this));
      // The input row sits in a scroll pane with both scroll bars turned off, so it never shows
      // bars.
      JScrollPane scrollPane = new JScrollPane(inputPanel);
      scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
      scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      this.contentPanel = new JSkinPnl(new BorderLayout());
      this.contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
      this.contentPanel.add(this.queueTable, "Center");
      this.contentPanel.add(scrollPane, "North");
      ((FeedEngine)((BrariZoContext)this.windowManager).getFeedContext()).getFeedManager().getQueue(FeedManager.QUEUE_GET_AND_LOAD_DATA).addListener(this);
      // Every vertical scroll adjustment of the queue table goes to ScrollFetchListener.
      this.queueTable.getVerticalScrollBar().addAdjustmentListener(new ScrollFetchListener(this));
   }

   protected void loadDetail() {
      // The View button doubles as a busy flag: while it is disabled, a fetch is under way and
      // repeated calls return at once.
      if (!this.viewButton.isEnabled()) {
         return;
      }

      if (this.selectedOrder == null) {
         return;
      }

      // The button is disabled before the thread starts, so a second call made meanwhile is
      // stopped by the check above.
      this.viewButton.setEnabled(false);
      (new Thread(new FetchMoreTask(this))).start();
   }

   protected void reloadQueue() {
      if (!this.viewButton.isEnabled()) {
         return;
      }

      // Paging and running totals are reset and the table is cleared before LoadStockTask starts,
      // so numbering restarts at row 1 with queue lot 0.
      this.fromIndex = 0;
      this.toIndex = 0;
      this.cumulativeVolume = 0;
      this.rowNumber = 1;
      this.queueModel.clearRows();
      this.viewButton.setEnabled(false);
      (new Thread(new LoadStockTask(this))).start();
   }

   // fetches the next page of queued orders at the given order's price
   protected void loadRows(OrderRecord3 order) {
      FeedConnectionSocket socket = (FeedConnectionSocket)((BrariZoContext)this.windowManager).getFeedContext().getConnection();

      try {
         // Paging starts at the current row count: with 200 rows shown and pageSize 100, rows 200
         // to 300 are requested.
         this.fromIndex = this.queueTable.getTable().getRowCount();
         this.toIndex = this.fromIndex + this.pageSize;
         String stock = order.getStock();
         // Only the exact text "Buy" maps to "B"; every other value is sent as "S".
         String side = order.getType2().contentEquals("Buy") ? "B" : "S";
         Double price = order.getPrice();
         // The board argument is fixed to "RG" whatever the order's board is.
         Vector rows = socket.getOrderHistory(stock, "RG", side, price, this.fromIndex, this.toIndex);
         this.logger.info("result.size " + rows.size() + ":" + stock + ":" + side + ":" + price + ":" + this.fromIndex + ":" + this.toIndex);
         Iterator iterator = rows.iterator();

         while(iterator.hasNext()) {
            OrderRecord3 row = (OrderRecord3)iterator.next();
            // A row's queue lot is the total balance lot of the rows before it. Balances 10, 5 and
            // 8 give queue lots 0, 10 and 15, leaving 23 for the next page; fractional balances
            // are truncated by intValue.
            row.setQueueLot(Integer.valueOf(this.cumulativeVolume));
            row.setNo(Integer.valueOf(this.rowNumber));
            this.cumulativeVolume += (new Double(row.getBalanceLot())).intValue();
            ++this.rowNumber;
         }

         this.queueModel.insertRows(rows);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   protected void requestQueue() {
      // The selection is cleared so that the response sets it again; the IDX text is sent unpadded
      // as the subscription key.
      this.selectedOrder = null;
      String idx = this.idxField.getText();
      ((BrariZoContext)this.windowManager).getFeedContext().subscribe(FeedManager.QUEUE_GET_AND_LOAD_DATA, idx);
   }

   @Override
   public void saveState() {
      // The inherited save runs first, then the whole layout map is stored under this panel's
      // name.
      super.saveState();
      FeedSettings.putLayoutItem((String)this.getProperty("name"), this.layout);
   }

   @Override
   public void initComponents() {
      this.layout = (Hashtable)FeedSettings.getLayoutItem((String)this.getProperty("name"));
      this.logger.info("load ui.queue " + (String)this.getProperty("name") + " " + this.layout);
      if (this.layout == null) {
         this.layout = new Hashtable();
         this.layout.put("tablequeue", OrderColumns.createQueueProperties());
      }

      // A stored "tablequeue" whose header count differs from the current default is replaced with
      // defaults; a freshly created layout passes this check unchanged.
      if (this.layout != null && this.layout.containsKey("tablequeue")) {
         String[] savedHeader = (String[])((Hashtable)this.layout.get("tablequeue")).get("header");
         String[] defaultHeader = (String[])OrderColumns.createQueueProperties().get("header");
         if (savedHeader.length != defaultHeader.length) {
            this.layout.put("tablequeue", OrderColumns.createQueueProperties());
         }
      }

      // A missing "size" defaults to a 600x420 frame at (20,100).
      if (this.layout.get("size") == null) {
         this.layout.put("size", new Rectangle(20, 100, 600, 420));
      }

   }

   @Override
   public void refresh() {
      this.queueTable.getViewport().setBackground(FeedSettings.getColor("color.background"));
      this.queueTable.applyTableFont(FeedSettings.getDefaultFont());
   }

   @Override
   public void loadData() {
   }

   @Override
   public void onKeyValue(String key, String value) {
   }

   @Override
   public void onUpdate(FeedRecord record) {
      // A null record only clears the status text; selectedOrder and the table stay as they were.
      if (record != null) {
         OrderRecord3 order = (OrderRecord3)record;
         String stock = order.getStock();
         // The price part uses intValue, so a price of 1500.75 contributes 1500 to the key.
         this.selectionKey = stock + "|" + order.getBoard() + "|" + order.getType2() + "|" + order.getPrice().intValue();
         // selectedOrder is a new OrderRecord3 filled from the record's data vector, not the
         // record itself.
         this.selectedOrder = new OrderRecord3();
         this.selectedOrder.fromVector(order.getData());
         this.detail.getFilter("stock").setValue(stock);
         this.detail.getFilter("price").setValue(order.getPrice());
         // Listeners are notified once, after both the stock and price rules are set.
         this.detail.notifyListeners();
         this.refreshDetail();
      } else {
         this.statusField.setText("");
      }

   }

   /**
    * Queues UpdateStockLabelTask with invokeLater, so the label work runs on the Swing event
    * thread whichever thread calls this.
    */
   final void refreshDetail() {
      SwingUtilities.invokeLater(new UpdateStockLabelTask(this));
   }

   // maps the order side code to "Buy" or "Sell"
   private String sideText(String code) {
      // Codes "0", "2" and "4" give "Buy"; any other code, e.g. "1", gives "Sell".
      return !code.equals("0") && !code.equals("2") && !code.equals("0") && !code.equals("4") ? "Sell" : "Buy";
   }

   @Override
   public void onBatch(Vector rows) {
      // The typed IDX number and each order ID are both zero-padded to 12 characters, so "123"
      // matches "000000000123".
      String idx = padLeft(this.idxField.getText(), 12);
      this.logger.info("newBulkMessage:" + rows.size());
      // The table and status are cleared first, so each batch fully replaces the previous queue.
      this.queueModel.clearRows();
      this.statusField.setText("");
      // Running lot total: each row's queue lot is the sum of the balance lots above it, e.g.
      // balances 10 and 5 give 0, then 10.
      int queueLot = 0;

      for(int i = 0; i < rows.size(); ++i) {
         OrderRecord3 order = (OrderRecord3)rows.get(i);
         order.setNo(Integer.valueOf(i + 1));
         order.setQueueLot(Integer.valueOf(queueLot));
         queueLot = (new Double(queueLot + order.getBalanceLot())).intValue();
         this.queueModel.upsertRow(order, false, false);
         // The side code on the record becomes "Buy" or "Sell" only after the row has been
         // upserted.
         order.setType2(this.sideText(order.getType2()));
         // Every row is checked; if several match, the last match stays selected, and
         // refreshDetail runs for each one.
         if (padLeft(order.getOrderID(), 12).contentEquals(idx)) {
            this.selectedOrder = new OrderRecord3();
            this.selectedOrder.fromVector(order.getData());
            this.refreshDetail();
         }
      }

   }

   @Override
   public void dispose() {
      // Clears the selection key and stops listening to the queue feed before the inherited
      // teardown.
      this.selectionKey = "";
      ((FeedEngine)((BrariZoContext)this.windowManager).getFeedContext()).getFeedManager().getQueue(FeedManager.QUEUE_GET_AND_LOAD_DATA).removeListener(this);
      super.dispose();
   }

   @Override
   public void hide() {
      // Same removal as dispose, so a hidden panel receives no further batches.
      this.selectionKey = "";
      ((FeedEngine)((BrariZoContext)this.windowManager).getFeedContext()).getFeedManager().getQueue(FeedManager.QUEUE_GET_AND_LOAD_DATA).removeListener(this);
      super.hide();
   }

   @Override
   public void onFrameAdded() {
      ((FeedEngine)((BrariZoContext)this.windowManager).getFeedContext()).getFeedManager().getQueue(FeedManager.QUEUE_GET_AND_LOAD_DATA).addListener(this);
      super.onFrameAdded();
   }

   @Override
   public void detach() {
      ((FeedEngine)((BrariZoContext)this.windowManager).getFeedContext()).getFeedManager().getQueue(FeedManager.QUEUE_GET_AND_LOAD_DATA).addListener(this);
      super.detach();
   }

   // pads the text with leading zeros up to the given length
   private static String padLeft(String text, int length) {
      String padded = text;
      // Text already at or past the length is returned unchanged, never cut; "7" with length 3
      // becomes "007".
      if (text.length() < length) {
         int missing = length - text.length();

         for(int i = 0; i < missing; ++i) {
            padded = "0".concat(padded);
         }
      }

      return padded;
   }
}
