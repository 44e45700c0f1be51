/*
 * Keeps a dockable live-trade table filled from feed queue TYPE_2 using a fixed pool of reusable
 * row objects. onUpdate first checks each record with matchesFilter against stockFilter, which a
 * combo box above the table sets through StockSelectionListener. Matching records go into the pool
 * under the rows' write lock, either moving every row down with the newest on top or overwriting
 * rows at a wrapping cursor. onBatch moves a whole batch in at once and reloads the table later on
 * the event thread. Subscription is added in onFrameAdded and detach and removed in hide and
 * dispose; createContent relies on initComponents for layout and calls afterInit itself.
 */
package brarizo.feed.ui.trade;

import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.DockingContainer;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.brarizo.ux.table2.TableDataStore;
import com.brarizo.ux.table3.TableRowFilter;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.SortedFilterTablePane;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.application.layout.DefaultLayoutOne;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FeedUpdateListener;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.FeedRecord;
import brarizo.feed.model.OrderRecord4;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.feed.model.TradeColumns2;
import brarizo.feed.model.TradeTableCellRenderer;
import brarizo.skin.ui.JSkinPnl;
import brarizo.skin.ui.res.UIDataRes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LiveTradeWindow extends DockableChild implements FeedUpdateListener
{
    EQJideTable table;
    TableDataStore model;
    /**
     * Size of the row pool; it starts at -1, so the first update builds the pool from the viewport
     * height.
     */
    int maxRows;
    boolean autoScroll;
    JCheckBoxMenuItem scrollItem;
    private Vector pendingRows;
    /**
     * Package-private so StockSelectionListener can read the text typed into it.
     */
    AutoCompleteComboBox2 stockCombo;
    /**
     * Filter value that matchesFilter tests; createContent resets it to "ALL" because saveState
     * does not store it.
     */
    String stockFilter;
    /**
     * Next row to overwrite when autoScroll is off; it wraps back to 0.
     */
    int rowCursor;
    private Logger log;

    public LiveTradeWindow(final String key) {
        super("Live Trade", key);
        // With -1 the fill loop in createContent adds no rows, so the pool is first created by
        // ensureRows.
        this.maxRows = -1;
        this.autoScroll = true;
        this.pendingRows = new Vector();
        this.rowCursor = 0;
        this.log = LoggerFactory.getLogger(this.getClass());
        this.type = DockableChild.TYPE_DEFAULT;
        this.setProperty("name", (Object)"ui.livetrade");
    }

    public void onUpdate(final FeedRecord rec) {
        final OrderRecord4 r = (OrderRecord4)rec;
        // Records that fail the filter are dropped before any lock is taken.
        if (this.matchesFilter((OrderRecord4)rec)) {
            if (this.autoScroll) {
                try {
                    this.model.getRows().getReadWriteLock().writeLock().lock();
                    this.ensureRows();
                    // Returning here still runs the finally block, which releases the lock.
                    if (this.maxRows <= 0) {
                        return;
                    }
                    // shift all rows down by one and put the newest trade on top
                    int writeIdx = this.maxRows - 1;
                    int readIdx = this.maxRows - 2;
                    // Copies from the bottom up so each row is moved before being overwritten;
                    // with maxRows 4 the order is 2 to 3, then 1 to 2, then 0 to 1.
                    for (int i = 0; i < this.maxRows - 1; ++i) {
                        final OrderRecord4 srcRow = (OrderRecord4)this.model.getRow(readIdx);
                        readIdx--;
                        final OrderRecord4 destRow = (OrderRecord4)this.model.getRow(writeIdx);
                        destRow.copyFrom(srcRow);
                        this.model.getRows().set(writeIdx, destRow);
                        --writeIdx;
                    }
                    final OrderRecord4 latest = (OrderRecord4)this.model.getRow(0);
                    latest.copyFrom(rec);
                    this.model.getRows().set(0, latest);
                }
                catch (Exception e) {
                    this.log.error("---- error " + Utils.stackTraceToString(e) + " MAXROW = " + this.maxRows);
                }
                finally {
                    this.model.getRows().getReadWriteLock().writeLock().unlock();
                }
            }
            else {
                try {
                    this.model.getRows().getReadWriteLock().writeLock().lock();
                    this.ensureRows();
                    // No +1 here, so the cursor wraps before the partly visible last row.
                    final int vr = (int)this.table.getViewport().getExtentSize().getHeight() / this.table.getTable().getRowHeight();
                    final int row = this.rowCursor;
                    final OrderRecord4 latest = (OrderRecord4)this.model.getRow(row);
                    latest.copyFrom(rec);
                    this.model.getRows().set(row, latest);
                    this.table.getTable().setRowSelectionInterval(this.rowCursor, this.rowCursor);
                    // wrap around to the first row once the visible area or the row count is exceeded
                    this.rowCursor = ((this.rowCursor + 1 < vr && this.rowCursor + 1 < this.maxRows) ? (this.rowCursor + 1) : 0);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    this.log.error("error " + Utils.stackTraceToString(e));
                }
                finally {
                    this.model.getRows().getReadWriteLock().writeLock().unlock();
                }
            }
        }
    }

    // makes sure the model holds at least as many rows as fit into the viewport
    private void ensureRows() {
        // The first call after construction lands here because maxRows starts at -1; a 400-pixel
        // viewport with 18-pixel rows gives 400 / 18 + 1 = 23 rows.
        if (this.maxRows <= 0) {
            try {
                this.maxRows = (int)this.table.getViewport().getExtentSize().getHeight() / this.table.getTable().getRowHeight() + 1;
            }
            catch (Exception e) {
                e.printStackTrace();
                // If measuring throws, for example by dividing by a zero row height, the pool
                // falls back to 70 rows.
                this.maxRows = 70;
            }
            final Vector v = new Vector(this.maxRows);
            for (int i = 0; i < this.maxRows; ++i) {
                v.add(new OrderRecord4());
            }
            this.model.insertRows(v);
        }
        else {
            final int vr = (int)this.table.getViewport().getExtentSize().getHeight() / this.table.getTable().getRowHeight() + 1;
            if (vr > this.maxRows) {
                this.maxRows = vr;
                // Only the missing rows are added, counting from the model's current size up to
                // the new viewport count.
                for (int row = this.model.getRowCount(), rownum = row; rownum < vr; ++rownum) {
                    this.model.upsertRow(new OrderRecord4(), true, false);
                }
            }
        }
    }

    /**
     * An empty filter, "ALL" or "All" lets every record through; "LQ45" and "SL" are tag checks on
     * the record's action type.
     */
    public boolean matchesFilter(final OrderRecord4 rec) {
        if (this.stockFilter.isEmpty() || this.stockFilter.equals("ALL") || this.stockFilter.equals("All")) {
            return true;
        }
        if (this.stockFilter.equals("LQ45")) {
            return StockInfoRenderer.hasTag("LQ45", rec.getActionType());
        }
        if (this.stockFilter.equals("SL")) {
            return StockInfoRenderer.hasTag("SL", rec.getActionType());
        }
        // Any other filter value is treated as a sector name and checked against the record's
        // action type.
        return !this.stockFilter.isEmpty() && StockInfoRenderer.hasSector(rec.getActionType(), this.stockFilter);
    }

    @Override
    public void onKeyValue(final String key, final String val) {
    }

    @Override
    protected void createContent() {
        // Builds popupMenu and scrollItem first, because the table is handed popupMenu further
        // down.
        this.afterInit();
        (this.stockCombo = new AutoCompleteComboBox2(((BrariZoContext)this.windowManager).getFeedContext().getFilterModel(FeedConfigurator.KEY_32), 1)).setBorder(new EmptyBorder(0, 5, 0, 0));
        this.stockCombo.setSelectedItem("ALL");
        // Starting at "ALL" lets every record through until the user picks something.
        this.stockFilter = "ALL";
        // Only the height comes from the dropdown resource; the width is fixed at 100.
        this.stockCombo.setPreferredSize(new Dimension(100, ((Integer)UIDataRes.getInstance().getDefaultRangeResByWidthRes("data.res.dropdown.height").getDefaultValue()).intValue()));
        this.stockCombo.addActionListener(new StockSelectionListener(this));
        this.model = new TableDataStore(TradeColumns2.headerNames(), false);
        final Vector v = new Vector();
        this.pendingRows = new Vector();
        // With maxRows still -1 this loop adds nothing, and ensureRows fills the model on the
        // first update.
        for (int i = 0; i < this.maxRows; ++i) {
            v.add(new OrderRecord4());
        }
        this.model.insertRows(v);
        // Needs the "table" settings that initComponents puts into layout.
        this.table = this.createJideTable(this.model, null, (Hashtable)this.layout.get("table"), new TradeTableCellRenderer());
        this.table.setHiddenColumns(new int[] { 0, 1, 2, 16, 12, 13, 14, 15, 17 });
        // The pool is sized to the viewport, so no vertical scroll bar is shown.
        this.table.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        this.table.getTable().add(this.popupMenu);
        // Double-clicking the table opens the popup menu.
        this.table.getTable().addMouseListener(new PopupOnDoubleClick(this));
        (this.contentPanel = new JSkinPnl(new BorderLayout())).add(this.buildStockPanel(), BorderLayout.NORTH);
        this.contentPanel.add(this.table, BorderLayout.CENTER);
        // Page Down, fired on release.
        this.table.registerKeyboardAction(new ButtonClickRelay(this), null, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0, true), JComponent.WHEN_FOCUSED);
        this.refresh();
        // Deferred so it runs on the event thread after the content is built.
        SwingUtilities.invokeLater(new SelectionEnabler(this));
    }

    /**
     * Builds the table from the layout's header, order, width, version, alignment and optional
     * font entries; row selection is left switched off here.
     */
    protected EQJideTable createJideTable(final TableDataStore model, final TableRowFilter filter, final Hashtable settings, final TableCellRenderer renderer) {
        final EQJideTable tp = new EQJideTable(model, filter, (String[])settings.get("header"), (int[])settings.get("order"), (int[])settings.get("width"));
        tp.setVersion((settings.get("version") != null) ? ((Integer)settings.get("version")) : null);
        tp.setCellRenderer(renderer);
        tp.getTable().setRowSelectionAllowed(false);
        tp.getTable().setShowGrid(false);
        tp.getTable().setIntercellSpacing(new Dimension(0, 0));
        tp.setHeaderAlignments((int[])settings.get("alignment"));
        if (settings.get("font") != null) {
            tp.applyFont((Font)settings.get("font"));
        }
        return tp;
    }

    /**
     * Same setup as createJideTable but on a SortedFilterTablePane with the trade header
     * renderers, and row selection ends up enabled.
     */
    private SortedFilterTablePane buildTable(final TableDataStore model, final Hashtable settings) {
        final SortedFilterTablePane tp = new SortedFilterTablePane(model, (String[])settings.get("header"), (int[])settings.get("order"), (int[])settings.get("width"));
        tp.setHeaderRenderer(TradeColumns2.renderers);
        tp.getTable().setRowSelectionAllowed(false);
        tp.getTable().setShowGrid(false);
        tp.getTable().setIntercellSpacing(new Dimension(0, 0));
        tp.setHeaderAlignments((int[])settings.get("alignment"));
        tp.getTable().setRowSelectionAllowed(true);
        if (settings.get("font") != null) {
            tp.applyFont((Font)settings.get("font"));
        }
        return tp;
    }

    public JSkinPnl buildStockPanel() {
        final JSkinPnl panel = new JSkinPnl();
        // One 40-pixel row: a 2dlu spacer column followed by a 200-pixel column that holds the
        // combo box.
        final FormLayout formLayout = new FormLayout("2dlu,200px", "40px");
        final PanelBuilder builder = new PanelBuilder(formLayout, panel);
        final CellConstraints constraints = new CellConstraints();
        // stockCombo must already exist, which is why createContent creates it before calling this
        // method.
        builder.add(this.stockCombo, constraints.xy(2, 1));
        return panel;
    }

    @Override
    public void saveState() {
        super.saveState();
        final Hashtable t = this.table.getLayoutState();
        this.layout.put("table", t);
        this.layout.put("scroll", new Boolean(this.autoScroll));
        // The stock filter is not saved, so it starts again at "ALL" when the content is rebuilt.
        FeedSettings.putLayoutItem((String)this.getProperty("name"), this.layout);
        final int[] orders = (int[])t.get("order");
        final String[] headers = (String[])t.get("header");
        // Logs each header name in saved display order; orders[i] is an index into headers.
        for (int i = 0; i < orders.length; ++i) {
            this.log.info("save settings " + headers[orders[i]]);
        }
    }

    @Override
    public void initComponents() {
        this.layout = (Hashtable)FeedSettings.getLayoutItem((String)this.getProperty("name"));
        if (this.layout == null) {
            this.layout = new Hashtable();
            this.layout.put("table", TradeColumns2.defaultSettings());
        }
        else {
            this.log.info("before:" + this.layout.get("size"));
            // Merges the saved table settings with the defaults; a null result keeps the saved
            // settings as they are.
            final Hashtable newtab = Utils.mergeConfigTables((Hashtable)this.layout.get("table"), TradeColumns2.defaultSettings());
            this.log.info("tableorder running trade:" + newtab);
            if (newtab != null) {
                this.layout.put("table", newtab);
            }
        }
        // Scrolling defaults to on when no saved value exists.
        this.autoScroll = ((this.layout.get("scroll") == null) ? true : ((Boolean)this.layout.get("scroll")).booleanValue());
        if (this.layout.get("size") == null) {
            // Default bounds are used only when no size has been saved.
            this.layout.put("size", new Rectangle(20, 20, 450, 450));
        }
    }

    @Override
    public void refresh() {
        this.table.getViewport().setBackground(Color.white);
        this.table.updateFont(FeedSettings.getDefaultFont());
        this.contentPanel.setBackground(FeedSettings.getColor("color.background"));
    }

    @Override
    protected void afterInit() {
        // The popup gets only the Scrolling checkbox, and its action is SelectionToggleAction.
        this.popupMenu = new JPopupMenu();
        final JMenuItem item = new JMenuItem(new NoOpAction(this));
        this.scrollItem = new JCheckBoxMenuItem(new SelectionToggleAction(this));
        this.scrollItem.setText("Scrolling");
        this.scrollItem.setActionCommand("Scrolling");
        this.popupMenu.add(this.scrollItem);
        // Shows the current autoScroll value, which initComponents has already read from layout.
        this.scrollItem.setSelected(this.autoScroll);
        item.setText("Properties");
    }

    @Override
    public void loadData() {
        // Deferred so the focus request runs on the event thread.
        SwingUtilities.invokeLater(new TableFocusRequester(this));
    }

    @Override
    public void onFrameAdded() {
        ((BrariZoContext)this.windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_2).addListener(this);
        this.log.info("showAndDocked");
        super.onFrameAdded();
    }

    @Override
    public void hide() {
        ((BrariZoContext)this.windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_2).removeListener(this);
        super.hide();
    }

    @Override
    public void dispose() {
        ((BrariZoContext)this.windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_2).removeListener(this);
        this.log.info("close");
        super.dispose();
    }

    @Override
    public void detach() {
        super.detach();
        ((BrariZoContext)this.windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_2).addListener(this);
    }

    @Override
    public void onBatch(final Vector v) {
        // Batches are handled only while autoScroll is on; they skip matchesFilter and take no
        // lock.
        if (this.autoScroll) {
            this.ensureRows();
            final int bulkSize = v.size();
            // Example: maxRows 10 and 3 records give readIdx 6 and writeIdx 9, so the loop copies
            // rows 6 to 9, 5 to 8, and so on down to 0 to 3.
            int readIdx = this.maxRows - bulkSize - 1;
            int writeIdx = this.maxRows - 1;
            this.log.info("newmsgb bulk start from " + readIdx + " to " + writeIdx + " with bulk size " + bulkSize);
            for (int i = 0; i < this.maxRows - bulkSize; ++i) {
                this.log.info("cek " + readIdx + " " + writeIdx);
                final OrderRecord4 srcRow = (OrderRecord4)this.model.getRow(readIdx);
                final OrderRecord4 destRow = (OrderRecord4)this.model.getRow(writeIdx);
                // Copies values through the data vector, so each row keeps its own object.
                destRow.fromVector(srcRow.getData());
                --readIdx;
                --writeIdx;
            }
            this.log.info("newmsgb bulk end from " + readIdx + " to " + writeIdx);
            // Batch element 0 goes to row bulkSize - 1 and the last element goes to row 0, so the
            // last record in the batch ends up on top.
            int j = 0;
            int k = bulkSize - 1;
            while (k >= 0) {
                final OrderRecord4 srcRow2 = (OrderRecord4)v.get(j);
                final OrderRecord4 destRow2 = (OrderRecord4)this.model.getRow(k);
                destRow2.fromVector(srcRow2.getData());
                ++j;
                --k;
            }
            // The reload is deferred to the event thread so the table repaints there after the
            // rows change.
            SwingUtilities.invokeLater(new TableReloader(this));
        }
    }

    @Override
    public int defaultSide(final DockingContainer container) {
        // Side 8 is returned for every container, whether it is DefaultLayoutOne or not.
        if (container instanceof DefaultLayoutOne) {
            return 8;
        }
        return 8;
    }

    @Override
    public Integer defaultIndex(final DockingContainer container) {
        // Uses the initial index of the first child already docked on side 8; when that side is
        // empty, the superclass default applies.
        final List docked = container.findBySide((Integer) 8);
        if (docked.size() > 0) {
            return ((DockableChild)docked.get(0)).getInitIndex();
        }
        return super.defaultIndex(container);
    }

}
