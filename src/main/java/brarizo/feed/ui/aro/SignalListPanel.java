/*
 * Builds a dockable panel that shows the feed context's ARO signal model as a table, with four
 * radio buttons that narrow it by signal type. initComponents loads a layout map from
 * FeedSettings, or creates defaults for it. createContent reads that map, so it needs
 * initComponents to have run first. createContent builds the widgets, restores the saved radio
 * choice from the map's "type" entry, then calls refresh and applyFilter. Every button listener
 * calls applyFilter. saveState writes the choice back into the map and stores it, and hide removes
 * the stored entry.
 */
package brarizo.feed.ui.aro;

import com.brarizo.ux.ui.ListEventPanel;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.DockingContainer;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.SignalColumns;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.core.TradingSetting;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

public class SignalListPanel extends DockableChild {

    private ListEventPanel table;
    private JButton loadButton;
    private JRadioButton allRadio, bullRadio, bearRadio, holdRadio;
    private AroSignalFilter signalModel;
    private String selectedType;

    public SignalListPanel(String name) {
        super("ARO - Realtime Technical Signal", name);
        type = TYPE_DEFAULT;
        setProperty("name", "ui.feed.aro.signal.list");
    }

    @Override
    protected void createContent() {
        loadButton = new JButton("Load");
        allRadio = new JRadioButton("All");
        bullRadio = new JRadioButton("Bull");
        holdRadio = new JRadioButton("Hold");
        bearRadio = new JRadioButton("Bear");
        signalModel = new AroSignalFilter(contentPanel);
        // The group makes the radios mutually exclusive, so applyFilter and saveState see one
        // button selected and take the first match.
        ButtonGroup group = new ButtonGroup();
        group.add(allRadio);
        group.add(bullRadio);
        group.add(bearRadio);
        group.add(holdRadio);

        contentPanel = new JSkinPnl(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
        JPanel radioPanel = new JPanel();
        // Components sit in the odd columns 1 to 11, with 2dlu gap columns between them, all in
        // one pref-height row.
        FormLayout topLayout = new FormLayout("pref,2dlu,pref,2dlu,pref,2dlu,pref, 2dlu, pref, 2dlu,pref,2dlu", "pref");
        PanelBuilder b = new PanelBuilder(topLayout, radioPanel);
        b.setBorder(new EmptyBorder(4, 4, 4, 4));
        b.add(new JLabel("Filter : "), CC.xy(1, 1));
        b.add(allRadio, CC.xy(3, 1));
        b.add(bullRadio, CC.xy(5, 1));
        b.add(bearRadio, CC.xy(7, 1));
        b.add(holdRadio, CC.xy(9, 1));
        b.add(loadButton, CC.xy(11, 1));


        // This cast throws if windowManager is not a BrariZoContext; the table is bound to the
        // ARO_SIGNAL model with signalModel passed alongside the column settings and renderer
        // factory.
        table = createTable(((BrariZoContext) windowManager).getFeedContext().getModel(FeedConfigurator.ARO_SIGNAL), signalModel, SignalColumns.getTableSettings(), SignalColumns.rendererFactory);


        // The radio row is wrapped in a scroll pane with both scrollbars disabled, so it is
        // clipped rather than scrolled when the panel is narrow.
        JScrollPane pane = new JScrollPane(radioPanel);
        pane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        pane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        contentPanel.add(pane, BorderLayout.NORTH);
        contentPanel.add(table, BorderLayout.CENTER);
        // All five listeners do the same thing: they call applyFilter, which reads whichever radio
        // is now selected.
        loadButton.addActionListener(new LoadAction(this));
        allRadio.addActionListener(new AllAction(this));
        bullRadio.addActionListener(new BullAction(this));
        bearRadio.addActionListener(new BearAction(this));
        holdRadio.addActionListener(new HoldAction(this));
        // The saved type is decoded like this: an empty value selects All, "hold" and "bull" match
        // case-insensitively, and any other text, such as "bear" or "xyz", selects Bear. A value
        // that is not a String throws here.
        if (layout.containsKey("type")) {
            String type1 = (String) layout.get("type");
            if (type1.isEmpty()) {
                allRadio.setSelected(true);
            } else if (type1.toLowerCase().equals("hold")) {
                holdRadio.setSelected(true);
            } else if (type1.toLowerCase().equals("bull")) {
                bullRadio.setSelected(true);
            } else {
                bearRadio.setSelected(true);
            }
        } else {
            allRadio.setSelected(true);
        }
        // refresh must run after createTable, because it sets colours and the font on the table's
        // viewport.
        refresh();
        applyFilter();
    }

    /**
     * Maps the selected radio to the filter text: "" for All, otherwise lowercase "bull", "bear"
     * or "hold". If no radio is selected, the filter is left unchanged.
     */
    protected void applyFilter() {
        if (allRadio.isSelected()) {
            signalModel.setStockFilter("");
        } else if (bullRadio.isSelected()) {
            signalModel.setStockFilter("bull");
        } else if (bearRadio.isSelected()) {
            signalModel.setStockFilter("bear");
        } else if (holdRadio.isSelected()) {
            signalModel.setStockFilter("hold");
        }
    }

    @Override
    public void saveState() {
        // The strings written here are the ones createContent decodes, so the selection survives a
        // save and restore.
        super.saveState();
        if (allRadio.isSelected()) {
            layout.put("type", "");
        } else if (bullRadio.isSelected()) {
            layout.put("type", "bull");
        } else if (bearRadio.isSelected()) {
            layout.put("type", "bear");
        } else if (holdRadio.isSelected()) {
            layout.put("type", "hold");
        }
        // The layout is stored under the window name; hide removes the entry stored under that
        // same key.
        FeedSettings.putLayoutItem(getWindowName(), layout);
    }

    @Override
    public void initComponents() {
        logger.info("load setting " + FeedSettings.getLayoutItem((String) getProperty("name")));
        // The stored item must be a Hashtable or this cast throws; when nothing is stored, null
        // falls through to the defaults below.
        layout = (Hashtable) FeedSettings.getLayoutItem((String) getProperty("name"));
        if (layout == null) {
            // The defaults are fresh table column settings and an empty type, which createContent
            // turns into the All selection.
            layout = new Hashtable();
            layout.put("table", SignalColumns.getTableSettings());
            layout.put("type", "");
        }
        // A size is added even to a loaded layout that lacks one: 800 wide by 300 high, at x and y
        // of -99.
        if (layout.get("size") == null) {
            layout.put("size", new Rectangle(-99, -99, 800, 300));
        }
    }

    @Override
    public void refresh() {
        // Re-reads the background colour and font from the settings on each call, so this can be
        // called again after the settings change.
        table.getViewport().setBackground(TradingSetting.getColor("color.background"));
        table.applyFont(FeedSettings.getDefaultFont());
    }

    @Override
    public void loadData() {
    }

    @Override
    public void hide() {
        // The stored layout is discarded before the panel hides, so the next initComponents falls
        // back to defaults unless saveState runs again.
        FeedSettings.removeLayoutItem(getWindowName());
        super.hide();
    }

    @Override
    public int defaultSide(DockingContainer container) {
        return SIDE_FLAG_2;
    }
}
