/*
 * Shows the cash collateral data store in a table inside a dialog, with a "Properties" popup item
 * that opens the table's column chooser. initComponents reads the layout (table setup and size)
 * from trading settings, createContent and createForm apply it, and saveState writes it back when
 * dispose runs. openWithData starts a background refresh for one client and then shows the dialog;
 * closing the dialog disposes the window, after which isCreated reports false.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;
import brarizo.feed.core.Utils;
import brarizo.skin.ui.JSkinDlg;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.CashCollDef;
import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.app.PopupMouseAdapter;
import com.brarizo.ux.app.PopupMouseListener;
import com.brarizo.ux.ui.ListEventPanel;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class CashCollateralWindow extends AbstractWindow {
    /**
     * Built in createContent; refresh and saveState dereference it, so createContent must run
     * before them.
     */
    ListEventPanel table;
    private JSkinDlg dialog;
    /**
     * Only one refresh thread is kept: each new client request interrupts and replaces the
     * previous one.
     */
    private Thread refreshThread;

    public CashCollateralWindow(String id) {
        super("Cash Collateral", id);
        this.type = TYPE_DEFAULT;
        this.setProperty("name", "ui.cash.coll");
    }

    @Override
    public void loadData() {
        SwingUtilities.invokeLater(new FocusTableTask(this));
    }

    @Override
    protected void createForm() {
        this.dialog = new JSkinDlg(this.title);
        // Hiding is the default, but the closing listener added below calls dispose, which saves
        // state and drops the dialog.
        this.dialog.setDefaultCloseOperation(JSkinDlg.HIDE_ON_CLOSE);
        this.dialog.setIconImage((new ImageIcon(BrariZo.class.getResource("icon.png"))).getImage());
        this.dialog.getInsidePanel().setBorder(new EmptyBorder(0, 1, 1, 1));
        // contentPanel comes from createContent, so that must already have run.
        this.dialog.setContent(this.contentPanel);
        this.dialog.pack();
        // Uses the size entry that initComponents guarantees, e.g. 550 by 300 when nothing was
        // saved.
        this.dialog.setSize(((Rectangle)this.layout.get("size")).width, ((Rectangle)this.layout.get("size")).height);
        this.dialog.addWindowListener(new CashCollateralCloseListener(this));
    }

    @Override
    protected void afterInit() {
        this.popupMenu = new JPopupMenu();
        JMenuItem item = new JMenuItem(new RefreshTableAction(this));
        item.setText("Properties");
        this.popupMenu.add(item);
    }

    @Override
    protected void createContent() {
        // The popup menu has to exist before it is added to the table below.
        this.afterInit();
        this.table = this.createTable(((BrariZoContext)this.windowManager).getTradingContext().getDataStore(TradingTableRegistry.CASH_COLL_KEY), null, (Hashtable)this.layout.get("table"), CashCollDef.render);
        this.table.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        this.table.getTable().add(this.popupMenu);
        this.table.getTable().addMouseListener(new PopupMouseAdapter(this));
        this.table.addMouseListener(new PopupMouseListener(this));
        this.contentPanel = new JSkinPnl(new BorderLayout());
        this.contentPanel.setBorder(new EmptyBorder(2, 2, 0, 2));
        this.contentPanel.add(this.table, "Center");
        this.refresh();
    }

    @Override
    public void initComponents() {
        this.layout = (Hashtable)TradingSetting.getLayoutValue((String)this.getProperty("name"));
        // With no saved layout, the table starts from CashCollDef's default definition.
        if (this.layout == null) {
            this.layout = new Hashtable();
            this.layout.put("table", CashCollDef.getTableDef());
        }

        if (this.layout.get("size") == null) {
            this.layout.put("size", new Rectangle(20, 20, 550, 300));
        }

    }

    @Override
    public void saveState() {
        // Position is stored too, but createForm restores only width and height; show recentres
        // the dialog.
        this.layout.put("size", new Rectangle(this.dialog.getX(), this.dialog.getY(), this.dialog.getWidth(), this.dialog.getHeight()));
        this.layout.put("table", this.table.getTableProperties());
        TradingSetting.putLayoutValue((String)this.getProperty("name"), this.layout);
    }

    @Override
    public void refresh() {
        this.table.getViewport().setBackground(TradingSetting.getColor("color.background"));
        this.table.applyTableFont(TradingSetting.getDefaultFont());
    }

    @Override
    public void dispose() {
        this.saveState();
        this.dialog.dispose();
        // A null dialog is what makes isCreated return false.
        this.dialog = null;
    }

    @Override
    public void show() {
        this.loadData();
        Utils.centerComponent(this.dialog);
        this.dialog.setVisible(true);
    }

    @Override
    public void openWithData(Object data) {
        // data must be a HashMap whose "CLIENT" entry is a String; anything else fails the cast.
        this.loadClientData((String)((HashMap)data).get("CLIENT"));
        this.show();
    }

    @Override
    public boolean isCreated() {
        return this.dialog != null;
    }

    @Override
    public boolean isShowing() {
        return this.dialog.isShowing();
    }

    private void loadClientData(String client) {
        // interrupt only signals the old thread; it ends early only if its task reacts to the
        // interrupt.
        if (this.refreshThread != null) {
            this.refreshThread.interrupt();
            this.refreshThread = null;
        }

        this.refreshThread = new Thread(new RefreshSelectionTask(this, client));
        this.refreshThread.start();
    }
}
