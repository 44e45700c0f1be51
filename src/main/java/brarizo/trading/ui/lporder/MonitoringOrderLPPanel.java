package brarizo.trading.ui.lporder;

import com.brarizo.ux.app.PopupMouseAdapter;
import com.brarizo.ux.app.PopupMouseListener;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.Utils;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.action.TradingUI;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.MonitoringOrderLPDef;
import brarizo.trading.model.MonitoringOrderLPRender;
import brarizo.trading.model.OrderLPDef;
import brarizo.trading.ui.SelectableTable;
import brarizo.trading.ui.SelectedRowsModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class MonitoringOrderLPPanel extends DockableChild {
    /**
     * Created in createContent and null before it; FocusTableRunnable, saveState and refresh all
     * reach the table through this field.
     */
    public EQJideTable table;
    SelectableTable selectionModel;
    JMenuItem withdrawMenuItem;
    JMenuItem propertiesMenuItem;
    TableFilter filter;
    Action refreshAction;
	protected boolean withdrawing = false;
	/**
	 * Package-private so RefreshActionListener can disable it and EnableRefreshRunnable can
	 * re-enable it around each load.
	 */
	JButton refreshButton;
	
	

    /**
     * The name property set here is the key initComponents uses to fetch this panel's saved layout
     * from TradingSetting.
     */
    public MonitoringOrderLPPanel(String id) {
        super("Monitoring Order Liquidity Provider", id);
        this.type = TYPE_DEFAULT;        
        
        this.setProperty("name", TradingUI.MONITORING_ORDER_LP);
    }

    @Override
    protected void createContent() {
        this.afterInit();        
        
        // The window manager is cast to BrariZoContext to reach the trading context; any other
        // manager type fails the cast.
        BrariZoContext parent = (BrariZoContext) windowManager;

        // Reads this.layout, so initComponents must already have filled it; the saved tableOrder
        // entry supplies the column layout, and no filter is attached.
        table = this.createJideTable(parent.getTradingContext().getTable(TradingTableRegistry.MONITORING_ORDER_KEY), null, (Hashtable) this.layout.get("tableOrder"), new MonitoringOrderLPRender());
        table.getTable().addMouseListener(new PopupMouseAdapter(this));
        table.addMouseListener(new PopupMouseListener(this));
        // The hidden-column list comes from OrderLPDef, the same list OrderLPListPanel applies.
        table.setHiddenColumns(OrderLPDef.columnhide);                
        selectionModel = new SelectableTable();
        selectionModel.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // The SelectedRowsModel is installed first and multiple-interval mode is set afterwards,
        // because JTable.setSelectionMode sets the mode on whichever model is installed at that
        // moment.
        table.getTable().setSelectionModel(new SelectedRowsModel());
        table.getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
                       
        // contentPanel is built only after the table and holds the button strip at the top and the
        // table in the centre.
        contentPanel = new JSkinPnl(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
        
        refreshButton = new JButton("Refresh");
        
        JPanel panelInput= new JPanel();
        // Single-row form; only its first cell receives a component below, the Refresh button,
        // aligned right and centred vertically.
        FormLayout layout = new FormLayout("pref,2dlu,80px,2dlu,pref,2dlu,80px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu, 100px, 2dlu, pref,2dlu,pref", 
                "pref");
        PanelBuilder builder = new PanelBuilder(layout, panelInput);
        builder.setBorder(new EmptyBorder(4, 4, 4, 4));
        CellConstraints cc = new CellConstraints();
        
        builder.add(refreshButton, cc.xy(1, 1,CellConstraints.RIGHT, CellConstraints.CENTER));
    
        contentPanel.add(panelInput, BorderLayout.NORTH);
        contentPanel.add(table, BorderLayout.CENTER);
        
        // Styles the table before the listener is attached; no rows are requested here, so until
        // Refresh is pressed the table shows whatever the shared trading table already holds.
        refresh();
        
        // Each press hands off to RefreshActionListener, which runs the load on a background
        // thread.
        refreshButton.addActionListener(new RefreshActionListener(this));
    }
    
   

	
	
    // Converts a JSON value (Double, Long or numeric String) to Double
    Double toDouble(Object obj) {
        // Null in gives null out. The casts are tried in turn, and a ClassCastException moves on
        // to the next one: Long 5 becomes 5.0 and String "2.5" becomes 2.5, while a string that is
        // not a number throws NumberFormatException to the caller.
        Double dval = null;
        if (obj != null) {
            try {
                dval = (Double) obj;
            } catch (Exception ex) {
                try {
                    Long lval = (Long) obj;
                    dval = new Double(lval.doubleValue());
                } catch (Exception ex2) {
                    String sval = (String) obj;
                    dval = new Double(Double.parseDouble(sval));
                }
            }
        }
        return dval;
    }

    /**
     * Writes the table's current column layout back into this.layout under tableOrder, the entry
     * that createContent and initComponents read.
     */
    @Override
    public void saveState() {
        super.saveState();
        this.layout.put("tableOrder", table.getLayoutState());
                
    }
    
    /**
     * Loads the saved layout for this panel's name and reconciles its tableOrder entry with
     * MonitoringOrderLPDef. With no saved layout a fresh definition is used, and a missing size
     * gets an 800 by 300 rectangle.
     */
    @Override
    public void initComponents() {
        this.layout = (Hashtable) TradingSetting.getLayoutValue((String) this.getProperty("name"));
        logger.info("loadSettings " + (this.layout) + ":" + (String) this.getProperty("name"));
        if (this.layout != null) {
            // Expects any saved layout to contain a tableOrder table; a table without a version
            // key is replaced by the current definition before the checks below.
            Hashtable goo = (Hashtable) layout.get(("tableOrder"));
            if (!goo.containsKey("version")) {
                logger.info("tableOrder not contain version ");
                goo = MonitoringOrderLPDef.getTableDef();
                layout.put("tableOrder", MonitoringOrderLPDef.getTableDef());
            }

            String[] dataheader = (String[]) goo.get(("header"));


            // The saved version and the definition's version, together with the header counts,
            // decide which of the two reconciliation branches runs.
            Integer tableversionlayout = ((Integer) goo.get("version"));
            Integer tableversionreal = ((Integer) MonitoringOrderLPDef.getTableDef().get("version"));

            boolean issame = true;
            // The layout counts as the same only when both the header count and the version match
            // MonitoringOrderLPDef.
            if ((dataheader.length != ((String[]) MonitoringOrderLPDef.getTableDef().get("header")).length) || !tableversionlayout.equals(tableversionreal)) {
                issame = false;
            }

            // Same header count and same version: only array entries are merged with the
            // definition, and scalar entries such as version keep their saved values.
            if (issame) {
                logger.info("size layout current and real same");
                Hashtable newtable = MonitoringOrderLPDef.getTableDef();
                String[] dataheaderreal = (String[]) newtable.get(("header"));
                logger.info("data size " + dataheader.length + " dataheader real " + dataheaderreal.length);
                Set set = newtable.keySet();
                Iterator iterator = set.iterator();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    // The hide entry is skipped here and in the other branch, so whatever the
                    // saved table holds under it is kept.
                    if (key.equals("hide")) {
                        continue;
                    }

                    Object obj1 = newtable.get(key);
                    Object obj2 = goo.get(key);
                    // Each array entry goes through the TradeUtils merge for its element type,
                    // with the saved value first and the definition's value second.
                    if (obj1 instanceof String[]) {
                        String[] dheader = (String[]) obj1;
                        goo.put(key, TradeUtils.mergeStringArrays((String[]) obj2, dheader));
                    } else if (obj1 instanceof int[]) {
                        int[] dheader = (int[]) obj1;
                        goo.put(key, TradeUtils.mergeIntArrays((int[]) obj2, dheader));
                    } else if (obj1 instanceof boolean[]) {
                        boolean[] dheader = (boolean[]) obj1;
                        goo.put(key, TradeUtils.mergeBooleanArrays((boolean[]) obj2, dheader));
                    }

                }

            } else {
                // Header count or version differs: String arrays are merged only when their
                // lengths differ, int and boolean arrays are always merged, and Integer or Boolean
                // entries that differ are reset to the definition's value.
                Hashtable newtable = MonitoringOrderLPDef.getTableDef();
                String[] dataheaderreal = (String[]) newtable.get(("header"));
                logger.info("data size not same " + dataheader.length + " dataheader real " + dataheaderreal.length);

                Set set = newtable.keySet();
                Iterator iterator = set.iterator();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    if (key.equals("hide")) {
                        continue;
                    }

                    Object obj1 = newtable.get(key);
                    Object obj2 = goo.get(key);
                    if (obj1 instanceof String[]) {
                        String[] dhead1 = (String[]) obj1;
                        String[] dhead2 = (String[]) obj2;
                        if (dhead1.length != dhead2.length) {
                            goo.put(key, TradeUtils.mergeStringArrays((String[]) obj2, dhead1));
                        }
                    } else if (obj1 instanceof int[]) {
                        int[] dhead1 = (int[]) obj1;
                        goo.put(key, TradeUtils.mergeIntArrays((int[]) obj2, dhead1));
                    } else if (obj1 instanceof boolean[]) {
                        boolean[] dhead1 = (boolean[]) obj1;
                        goo.put(key, TradeUtils.mergeBooleanArrays((boolean[]) obj2, dhead1));
                    } else if (obj1 instanceof Integer) {
                        Integer defmember = (Integer) obj1;
                        Integer objmember = (Integer) obj2;
                        if (defmember != objmember) {
                            goo.put(key, defmember);
                        }

                    } else if (obj1 instanceof Boolean) {
                        Boolean defmember = (Boolean) obj1;
                        Boolean objmember = (Boolean) obj2;
                        if (defmember != objmember) {
                            goo.put(key, defmember);
                        }
                    }

                }
                // Stamping the definition's version means the next load compares equal on version.
                goo.put("version", tableversionreal);
            }
        }
        // No saved layout exists for this name, so the layout starts from the current definition
        // alone.
        if (this.layout == null) {
            this.layout = new Hashtable();
            this.layout.put("tableOrder", MonitoringOrderLPDef.getTableDef());
            

        }
        if (this.layout.get("size") == null) {
            // Utils.centeredLocation supplies the top-left point for an 800 by 300 window, which
            // is stored as the Rectangle under size.
            Point p = Utils.centeredLocation(new Dimension(800, 300));
            this.layout.put("size", new java.awt.Rectangle(p.x, p.y, 800, 300));
        }
    }

    /**
     * Reapplies the configured background colour and default font; it neither fetches nor reloads
     * rows, so the call in createContent only styles the table.
     */
    @Override
    public void refresh() {
        table.getViewport().setBackground(TradingSetting.getColor("color.background"));
        table.getViewport().setBackground(TradingSetting.getColor("color.background"));
        table.updateFont(TradingSetting.getDefaultFont());
    }

    /**
     * Focus is requested through invokeLater so that it runs on the event thread after the events
     * already queued.
     */
    @Override
    public void loadData() {
        SwingUtilities.invokeLater(new FocusTableRunnable(this));        
    }        

    

       
}
