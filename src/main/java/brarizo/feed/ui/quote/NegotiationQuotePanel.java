/*
 * Dockable panel showing the stock summary model filtered to board "NG", with a combo above the
 * table that switches the filter's index group. createContent builds the popup menu, the
 * StockSummaryFilterModel header, the combo and the table, then lays them out and applies colours
 * and font through refresh. It reads the "table" entry of this.layout, which initComponents loads
 * from FeedSettings or fills with default column properties. saveState writes the table's layout
 * state back under the panel's "name" property.
 */
package brarizo.feed.ui.quote;

import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.FilterRule;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.DockingContainer;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.application.layout.DefaultLayoutOne;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.ColumnNames;
import brarizo.feed.model.QuoteCellRenderer2;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class NegotiationQuotePanel extends DockableChild {
   EQJideTable table;
   StockSummaryFilterModel header;
   AutoCompleteComboBox2 filterCombo;

   public NegotiationQuotePanel(String name) {
      super("Negotation Quote", name);
      this.type = TYPE_DEFAULT;
      this.setProperty("name", "ui.negotation.quote");
   }

   @Override
   public void loadData() {
      SwingUtilities.invokeLater(new FocusTableTask(this));
   }

   @Override
   protected void afterInit() {
      this.popupMenu = new JPopupMenu();
      JMenuItem item = new JMenuItem(new PropertiesAction(this));
      item.setText("Properties");
      this.popupMenu.add(item);
   }

   @Override
   protected void createContent() {
      this.afterInit();
      // The header fixes board to "NG" and freq to 0.0 before the table is created with it, so the
      // table starts filtered.
      this.header = new StockSummaryFilterModel(this.contentPanel);
      ((FilterRule)this.header.getFilterValue("board")).setValue("NG");
      ((FilterRule)this.header.getFilterValue("freq")).setValue(new Double(0.0D));
      // The combo lists column 1 of the KEY_32 filter model, the same model and column that
      // FilterChangeListener searches, so any listed entry resolves to a row.
      this.filterCombo = new AutoCompleteComboBox2(((BrariZoContext)this.windowManager).getFeedContext().getFilterModel(FeedConfigurator.KEY_32), 1);
      this.filterCombo.setBorder(new EmptyBorder(0, 5, 0, 0));
      // "ALL" is selected before the listener is attached below, so this initial selection does
      // not run FilterChangeListener.
      this.filterCombo.setSelectedItem("ALL");
      this.filterCombo.setPreferredSize(new Dimension(100, 25));
      this.filterCombo.setSelectedItem("ALL");
      this.filterCombo.addActionListener(new FilterChangeListener(this));
      // The column setup comes from the "table" entry of this.layout.
      this.table = this.createJideTable(((BrariZoContext)this.windowManager).getFeedContext().getModel(FeedConfigurator.STOCK_SUMMARY), this.header, (Hashtable)this.layout.get("table"), new QuoteCellRenderer2());
      // Fifteen model column indexes are hidden from view when the table is built.
      this.table.setHiddenColumns(new int[]{0, 1, 5, 4, 15, 7, 14, 8, 16, 6, 13, 12, 11, 22, 24});
      // contentPanel is replaced by a fresh bordered panel with the combo row at North and the
      // table at Center; refresh then colours it.
      this.contentPanel = new JSkinPnl(new BorderLayout());
      this.contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
      this.contentPanel.add(this.buildHeaderPanel(), "North");
      this.contentPanel.add(this.table, "Center");
      this.refresh();
   }

   public JSkinPnl buildHeaderPanel() {
      JSkinPnl headerPanel = new JSkinPnl();
      // One row 40px high: a 2dlu gap column, then a 200px column holding the filter combo at cell
      // (2,1).
      FormLayout formLayout = new FormLayout("2dlu,200px", "40px");
      PanelBuilder builder = new PanelBuilder(formLayout, headerPanel);
      CellConstraints constraints = new CellConstraints();
      builder.add(this.filterCombo, constraints.xy(2, 1));
      return headerPanel;
   }

   @Override
   public void initComponents() {
      this.layout = (Hashtable)FeedSettings.getLayoutItem((String)this.getProperty("name"));
      // A stored "table" entry is kept only if its saved header has as many columns as the current
      // default. For example, 20 saved columns against 25 default columns resets it to defaults. A
      // stored layout with no "table" entry is left as it is.
      if (this.layout != null && this.layout.containsKey("table")) {
         String[] savedHeader = (String[])((Hashtable)this.layout.get("table")).get("header");
         String[] defaultHeader = (String[])ColumnNames.createTableProperties().get("header");
         this.logger.info("checking 0000000:" + savedHeader.length + ":" + defaultHeader.length);
         if (savedHeader.length != defaultHeader.length) {
            this.layout.put("table", ColumnNames.createTableProperties());
         }
      } else if (this.layout == null) {
         this.layout = new Hashtable();
         this.layout.put("table", ColumnNames.createTableProperties());
      }

      // A missing "size" defaults to a 400x300 frame at (20,20).
      if (this.layout.get("size") == null) {
         this.layout.put("size", new Rectangle(20, 20, 400, 300));
      }

   }

   @Override
   public void saveState() {
      // The table's current state replaces the "table" entry before the whole layout map is stored
      // under the panel's name.
      this.layout.put("table", this.table.getLayoutState());
      FeedSettings.putLayoutItem((String)this.getProperty("name"), this.layout);
   }

   @Override
   public void refresh() {
      this.table.getViewport().setBackground(FeedSettings.getColor("color.background"));
      this.table.updateFont(FeedSettings.getDefaultFont());
      this.contentPanel.setBackground(FeedSettings.getColor("color.background"));
   }

   @Override
   public Integer defaultIndex(DockingContainer container) {
      List panels = container.findBySide(SIDE_FLAG_2);
      // If the container already has panels on SIDE_FLAG_2, this panel takes the first one's
      // initial index so it docks with them; otherwise the inherited default applies.
      return panels.size() > 0 ? ((DockableChild)panels.get(0)).getInitIndex() : super.defaultIndex(container);
   }

   @Override
   public int defaultSide(DockingContainer container) {
      // Only DefaultLayoutOne containers place this panel on SIDE_FLAG_2.
      return container instanceof DefaultLayoutOne ? SIDE_FLAG_2 : super.defaultSide(container);
   }
}
