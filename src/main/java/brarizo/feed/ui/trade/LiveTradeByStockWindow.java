/*
 * Shows the most recent trades in a dockable window backed by a fixed pool of reusable row
 * objects. The window joins the feed queue in onFrameAdded and leaves it in hide and dispose, and
 * each record reaching onUpdate is copied into the pool under the rows' write lock. With
 * autoScroll on, every row moves down one place and the newest trade lands in row 0; with it off,
 * a cursor overwrites rows in turn and wraps at the visible area. createContent reads the table
 * settings that initComponents places in layout, and saveState writes the scroll flag and stock
 * filter back under the same name key.
 */
package brarizo.feed.ui.trade;

import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.brarizo.ux.table2.TableDataStore;
import com.brarizo.ux.table3.TableRowFilter;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FeedUpdateListener;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.FeedRecord;
import brarizo.feed.model.OrderRecord4;
import brarizo.feed.model.TradeColumns2;
import brarizo.feed.model.TradeTableCellRenderer;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.core.TradeUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class LiveTradeByStockWindow extends DockableChild implements FeedUpdateListener {
   /**
    * Package-private so the helper tasks and mouse listener in this package can reach the inner
    * table.
    */
   EQJideTable table;
   private TableDataStore model;
   /**
    * Size of the row pool; a value of zero or less makes ensureRows measure the viewport and build
    * the pool from scratch.
    */
   private int maxRows;
   boolean autoScroll;
   String stockFilter;
   private JMenuItem actionItem;
   private JCheckBoxMenuItem scrollItem;
   /**
    * Next row to overwrite when autoScroll is off; onUpdate advances it and wraps it back to 0.
    */
   int rowCursor;

   public LiveTradeByStockWindow(String key) {
      super("Live Trade By Stock", key);
      // Starting at 50 makes createContent fill the model with 50 empty rows before any trade
      // arrives.
      this.maxRows = 50;
      this.autoScroll = true;
      this.stockFilter = "";
      this.rowCursor = 0;
      this.type = TYPE_DEFAULT;
      // This name is the key under which initComponents loads the layout and saveState stores it.
      this.setProperty("name", (Object)"ui.livetrade.stock");
   }

   /**
    * Deferred so the focus request runs on the event thread once the window is shown.
    */
   public void loadData() {
      SwingUtilities.invokeLater(new FocusTableTask2(this));
   }

   /**
    * Subscribes to the QUEUE_GET_AND_LOAD_DATA queue, so onUpdate calls start once the frame is
    * added.
    */
   public void onFrameAdded() {
      ((BrariZoContext)this.windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.QUEUE_GET_AND_LOAD_DATA).addListener(this);
      this.logger.info("showAndDocked");
      super.onFrameAdded();
   }

   // makes sure the model holds at least as many rows as fit into the viewport
   private void ensureRows() {
      int count;
      Vector rows;
      // Builds the whole pool from the viewport; for example a 300-pixel viewport with 20-pixel
      // rows gives 300 / 20 + 1 = 16 rows, the extra row covering a partly shown last line.
      if(this.maxRows <= 0) {
         try {
            this.maxRows = (int)this.table.getViewport().getExtentSize().getHeight() / this.table.getTable().getRowHeight() + 1;
         } catch (Exception e) {
            e.printStackTrace();
            // Any failure while measuring, such as an integer division by a zero row height, falls
            // back to a fixed pool of 70 rows.
            this.maxRows = 70;
         }

         rows = new Vector(this.maxRows);

         for(count = 0; count < this.maxRows; ++count) {
            rows.add(new OrderRecord4());
         }

         this.model.insertRows(rows);
      } else {
         // The pool only grows, never shrinks: with maxRows 50 and room for 60 rows, count is 61
         // and eleven empty rows are added.
         count = (int)this.table.getViewport().getExtentSize().getHeight() / this.table.getTable().getRowHeight() + 1;
         if(count > this.maxRows) {
            this.maxRows = count;

            // Starting from the model's current row count means rows that already exist are not
            // added twice.
            for(int row = this.model.getRowCount(); row < count; ++row) {
               this.model.upsertRow(new OrderRecord4(), true, false);
            }
         }
      }

   }

   public void onUpdate(FeedRecord record) {
      // The cast assumes every record on this queue is an OrderRecord4; any other type throws
      // before the lock is taken.
      OrderRecord4 trade = (OrderRecord4)record;
      this.logger.info("newMessage:" + trade.getActionType() + ":" + this.stockFilter);
      if(this.autoScroll) {
         try {
            // Taken inside the try, so the finally block always releases it, including on the
            // early return below.
            this.model.getRows().getReadWriteLock().writeLock().lock();
            this.ensureRows();
            // The early return still passes through finally, so the write lock is released.
            if(this.maxRows <= 0) {
               return;
            }

            // shift all rows down by one and put the newest trade on top
            int writeIndex = this.maxRows - 1;
            int readIndex = this.maxRows - 2;

            // Copying from the bottom up moves each row before it is overwritten; with maxRows 3,
            // row 1 goes to row 2, row 0 goes to row 1, and the old row 2 content is dropped.
            for(int i = 0; i < this.maxRows - 1; ++i) {
               int sourceIndex = readIndex--;
               OrderRecord4 source = (OrderRecord4)this.model.getRow(sourceIndex);
               OrderRecord4 target = (OrderRecord4)this.model.getRow(writeIndex);
               target.copyFrom(source);
               this.model.getRows().set(writeIndex, target);
               --writeIndex;
            }

            // Row 0 keeps its object and only takes over the new record's values through copyFrom.
            OrderRecord4 latest = (OrderRecord4)this.model.getRow(0);
            latest.copyFrom(record);
            this.model.getRows().set(0, latest);
         } catch (Exception e) {
            this.logger.error("---- error " + TradeUtils.stackTraceToString(e) + " MAXROW = " + this.maxRows);
         } finally {
            this.model.getRows().getReadWriteLock().writeLock().unlock();
         }
      } else {
         try {
            this.model.getRows().getReadWriteLock().writeLock().lock();
            this.ensureRows();
            // Leaving out the +1 used in ensureRows makes the cursor wrap before the partly
            // visible last row.
            int visibleRows = (int)this.table.getViewport().getExtentSize().getHeight() / this.table.getTable().getRowHeight();
            int cursor = this.rowCursor;
            OrderRecord4 latest = (OrderRecord4)this.model.getRow(cursor);
            latest.copyFrom(record);
            this.model.getRows().set(cursor, latest);
            ++cursor;
            // Selects the row just written so the user can see where the newest trade went.
            this.table.getTable().setRowSelectionInterval(this.rowCursor, this.rowCursor);
            // wrap around to the first row once the visible area or the row count is exceeded
            this.rowCursor = cursor < visibleRows && this.rowCursor + 1 < this.maxRows?this.rowCursor + 1:0;
         } catch (Exception e) {
            e.printStackTrace();
            this.logger.error("error " + TradeUtils.stackTraceToString(e));
         } finally {
            this.model.getRows().getReadWriteLock().writeLock().unlock();
         }
      }

   }

   /**
    * Batches are ignored here; only single records arriving through onUpdate change the table.
    */
   public void onBatch(Vector rows) {
   }

   public void onKeyValue(String key, String value) {
   }

   protected void createContent() {
      // The model is built from the shared trade column headers.
      this.model = new TableDataStore(TradeColumns2.headerNames(), false);
      Vector rows = new Vector();

      for(int i = 0; i < this.maxRows; ++i) {
         rows.add(new OrderRecord4());
      }

      this.model.insertRows(rows);
      // Needs the "table" settings that initComponents puts into layout; without them the settings
      // lookup fails.
      this.table = this.createJideTable(this.model, (TableRowFilter)null, (Hashtable)this.layout.get("table"), new TradeTableCellRenderer());
      // These column indices stay in the model but are not shown.
      this.table.setHiddenColumns(new int[]{0, 1, 2, 16, 12, 13, 14, 15, 17});
      // The pool is sized to the viewport, so a scroll bar is never needed.
      this.table.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
      // Double-clicking the table opens the popup menu through StockPopupListener.
      this.table.getTable().addMouseListener(new StockPopupListener(this));
      this.contentPanel = new JSkinPnl(new BorderLayout());
      this.contentPanel.add(this.table, "Center");
      // refresh needs both table and contentPanel, so it runs only after both are built.
      this.refresh();
      // Deferred to the event thread: row selection is allowed only while autoScroll is off, and
      // the title shows the stock filter.
      SwingUtilities.invokeLater(new RefreshSelectionTaskCopy(this));
   }

   /**
    * Builds the table from the header, order, width, version, alignment and optional font entries
    * of the settings table.
    */
   protected EQJideTable createJideTable(TableDataStore dataStore, TableRowFilter filter, Hashtable settings, TableCellRenderer renderer) {
      EQJideTable jideTable = new EQJideTable(dataStore, filter, (String[])settings.get("header"), (int[])settings.get("order"), (int[])settings.get("width"));
      jideTable.setVersion(settings.get("version") != null?(Integer)settings.get("version"):null);
      jideTable.setCellRenderer(renderer);
      jideTable.getTable().setRowSelectionAllowed(false);
      jideTable.getTable().setShowGrid(false);
      jideTable.getTable().setIntercellSpacing(new Dimension(0, 0));
      jideTable.setHeaderAlignments((int[])settings.get("alignment"));
      // This later call overrides the earlier false, so rows end up selectable, which onUpdate
      // needs when it selects the row it wrote.
      jideTable.getTable().setRowSelectionAllowed(true);
      if(settings.get("font") != null) {
         jideTable.applyFont((Font)settings.get("font"));
      }

      return jideTable;
   }

   public void initComponents() {
      // Returns null when nothing has been saved yet under this window's name.
      this.layout = (Hashtable)FeedSettings.getLayoutItem((String)this.getProperty("name"));
      if(this.layout == null) {
         this.layout = new Hashtable();
         this.layout.put("table", TradeColumns2.defaultSettings());
      } else if(this.layout.containsKey("table")) {
         String[] savedHeaders = (String[])((Hashtable)this.layout.get("table")).get("header");
         String[] defaultHeaders = (String[])TradeColumns2.defaultSettings().get("header");
         this.logger.info("header running trade " + savedHeaders.length + " " + defaultHeaders.length);
         // A saved layout whose header count differs from the defaults is replaced wholesale, so
         // saved order and widths are lost.
         if(savedHeaders.length != defaultHeaders.length) {
            this.layout.put("table", TradeColumns2.defaultSettings());
         }
      }

      // A missing stock entry becomes an empty string, which the title task shows as "Stock".
      this.stockFilter = this.layout.get("stock") == null?"":(String)this.layout.get("stock");
      // Scrolling is on unless a saved layout turned it off.
      this.autoScroll = this.layout.get("scroll") == null?true:((Boolean)this.layout.get("scroll")).booleanValue();
      if(this.layout.get("size") == null) {
         // Default bounds are used only when no size has been saved.
         this.layout.put("size", new Rectangle(20, 20, 500, 450));
      }

   }

   public void saveState() {
      super.saveState();
      // Stores the current column layout so initComponents can restore it next time.
      this.layout.put("table", this.table.getLayoutState());
      this.layout.put("scroll", new Boolean(this.autoScroll));
      this.layout.put("stock", this.stockFilter);
      FeedSettings.putLayoutItem((String)this.getProperty("name"), this.layout);
   }

   public void refresh() {
      this.table.getViewport().setBackground(Color.white);
      this.table.updateFont(FeedSettings.getDefaultFont());
      this.contentPanel.setBackground(FeedSettings.getColor("color.background"));
   }

   /**
    * Unsubscribes so a hidden window stops receiving updates; onFrameAdded subscribes again.
    */
   public void hide() {
      ((BrariZoContext)this.windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.QUEUE_GET_AND_LOAD_DATA).removeListener(this);
      super.hide();
   }

   /**
    * Unsubscribes before disposal so the queue no longer calls a disposed window.
    */
   public void dispose() {
      ((BrariZoContext)this.windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.QUEUE_GET_AND_LOAD_DATA).removeListener(this);
      super.dispose();
   }
}
