/*
 * Shows a dockable grid of RG-board stock cards, ten per row, filtered by a combo box choice and
 * ordered by getAveragePrice, highest first. applyFilter rebuilds the list of StockSummary values
 * from the sectorCodes keys and the summary store. It sorts that list by code and then by gain,
 * and swaps in a new scroll pane of SummaryRow cards; the combo and the View button both reach it
 * through small listener classes. Feed updates arrive through onUpdate and onBatch, which replace
 * or insert summaries in the same list and refill the existing cards, so the card count stays
 * fixed until the next applyFilter. The summaries list is the shared state, and both paths lock on
 * it.
 */
package brarizo.feed.ui.sectoral;

import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FeedUpdateListener;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.ActionMessage2;
import brarizo.feed.model.FeedRecord;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.feed.model.StockSummary;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;

public class StockCardPanel extends DockableChild implements FeedUpdateListener {

    private AutoCompleteComboBox2 filterCombo;
    private JButton viewButton;

    /**
     * Summaries in display order, where index i feeds the card at rowCells index i. It is also the
     * lock that applyFilter and onUpdate share, so a rebuild and a feed update never interleave.
     */
    private Vector summaries = new Vector();
    /**
     * Cards of the current grid in fill order. Its size equals the size of summaries when
     * createGrid runs, and later updates only set or add entries in summaries, so summaries.get(i)
     * stays in range for every card index.
     */
    private Vector rowCells = new Vector();

    private static NumberFormat twoDecimalFormat = FeedSettings.createNumberFormat("#,##0.00");
    private static NumberFormat wholeFormat = FeedSettings.createNumberFormat("#,##0");

    /**
     * Filter action type from the last applyFilter; onUpdate tests newly seen summaries against
     * it. It is empty until createContent's first applyFilter.
     */
    private String filterKey = "";

    /**
     * The name property is the key under which initComponents and refresh read and store this
     * panel's layout.
     */
    public StockCardPanel(String title) {
        super("IDX Stock Card", title);
        this.type = TYPE_DEFAULT;
        this.setProperty("name", "ui.card.stockcard");
    }

    @Override
    protected void createContent() {

        viewButton = new JButton("View");
        // The combo shows the shared STOCK_CARD_FILTER model, and applyFilter reads that same
        // model at the selected index, so the index maps straight to a source entry.
        filterCombo = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getFeedContext().getFilterModel(FeedConfigurator.STOCK_CARD_FILTER), 1);
        filterCombo.setBorder(new EmptyBorder(0, 5, 0, 0));
        filterCombo.setSelectedItem("ALL");

        filterCombo.setPreferredSize(new Dimension(100, 25));
        filterCombo.setSelectedItem("ALL");

        // Added after the initial selection is set, so those setSelectedItem calls fire no event
        // and cannot reach applyFilter before contentPanel exists.
        filterCombo.addActionListener(new FilterActionListener(this));

        contentPanel = new JSkinPnl(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
        contentPanel.add(createFilterBar(), BorderLayout.NORTH);

        viewButton.addActionListener(new ViewButtonListener(this));

        // Saves the layout, builds the first grid, and only then subscribes to
        // STOCK_SUMMARY_EVENT, so onUpdate finds rowCells and filterKey already filled in.
        refresh();
        applyFilter();

        ((BrariZoContext) windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.STOCK_SUMMARY_EVENT).addListener(this);

    }

    /**
     * Rebuilds summaries for the selected filter and swaps in a new card grid. It runs on a combo
     * selection, on the View button and once from createContent, and it needs filterCombo and
     * contentPanel to exist.
     */
    protected void applyFilter() {
        logger.info("filterChange");
        synchronized (summaries) {
            int i = filterCombo.getSelectedIndex();
            logger.info("masuk:" + i);

            // The selected index picks the matching source entry, and its action type becomes the
            // filter key: ALL, LQ45, SL or any value passed to hasSector.
            ActionMessage2 filterData = (ActionMessage2) ((BrariZoContext) windowManager).getFeedContext().getFilterModel(FeedConfigurator.STOCK_CARD_FILTER).getSourceAt(i);
            String filter = filterData.getActionType();

            logger.info("filter " + filter);
            summaries.clear();

            logger.info("filter_stream_by_keyset");
            filterKey = filter;
            // Each sectorCodes key is a candidate. Its RG row comes from the summary store, and a
            // code with no row yet gets a blank summary so that it still gets a card.
            StockInfoRenderer.sectorCodes.keySet().stream().forEach(code -> {
                StockSummary summary = (StockSummary) ((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY).findRow(new Object[]{code, "RG"});
                if (summary == null) {
                    summary = new StockSummary();
                    summary.setCode(code.toString());
                    summary.setBoard("RG");
                }
                // The word all in any case takes every code, and LQ45 or SL takes codes with that
                // tag. Anything else is tried with hasSector, and an LQ45 or SL choice for an
                // untagged code also falls through to that test.
                if (filter.toLowerCase().contentEquals("all")) {
                    summaries.add(summary);
                } else if (filter.toUpperCase().contentEquals("LQ45") && StockInfoRenderer.hasTag("LQ45", summary.getCode())) {
                    summaries.add(summary);
                } else if (filter.toUpperCase().contentEquals("SL") && StockInfoRenderer.hasTag("SL", summary.getCode())) {
                    summaries.add(summary);
                } else if (StockInfoRenderer.hasSector(summary.getCode(), filter)) {
                    summaries.add(summary);
                }
            });
            logger.info("filter_stream_by_keyset_done");
            // Sorting by code and then by gain relies on List.sort being stable, so summaries with
            // equal gain, such as those without a bid, stay in code order.
            summaries.sort(new StockCodeComparator(this));
            logger.info("sort_stocksumm_by_code");
            sortByGain();
            logger.info("sort_stocksumm_done");

            BorderLayout dl = (BorderLayout) contentPanel.getLayout();
            JScrollPane currentCenterPanel = (JScrollPane) dl.getLayoutComponent(BorderLayout.CENTER);
            logger.info("currentCenterPanel:" + currentCenterPanel);

            // The old scroll pane is taken out of the layout and out of the panel before the new
            // one goes under CENTER.
            if (currentCenterPanel != null) {
                dl.removeLayoutComponent(currentCenterPanel);
                contentPanel.remove(currentCenterPanel);
                contentPanel.revalidate();
                contentPanel.repaint();
            }

            // cards are laid out ten to a row
            int maxColumn = 10;
            // Rows for ten cards each, always one more than the whole tens: 25 summaries give 2 +
            // 1 = 3 rows. With 30 summaries there are 4 rows, and the last stays empty because
            // createGrid stops placing cards once posCard reaches the list size.
            int recordSize = summaries.size() / maxColumn + 1;
            logger.info("vdatastocksumm:" + recordSize + ":" + maxColumn + ":" + summaries.size());

            JScrollPane scrollPane = new JScrollPane(createGrid(recordSize, maxColumn));

            scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
            scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

            contentPanel.add(scrollPane, BorderLayout.CENTER);
            contentPanel.revalidate();
            contentPanel.repaint();
        }
    }

    private void sortByGain() {
        summaries.sort(new StockGainComparator(this));
    }

    /**
     * Places one card per summary, row by row and left to right, and records each card in rowCells
     * in summaries order, which onUpdate relies on when it matches cards by index.
     */
    private Component createGrid(int row, int col) {
        logger.info("createBagGridLayout2:" + row + ":" + col);
        rowCells.clear();
        JPanel gridPanel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.weightx = 0;
        c.weighty = 0;
        int posCard = 0;
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                if (posCard < summaries.size()) {
                    SummaryRow summRow = new SummaryRow();
                    rowCells.add(summRow);
                    c.fill = GridBagConstraints.NONE;
                    c.gridx = j;
                    c.gridy = i;
                    c.anchor = GridBagConstraints.NORTHWEST;
                    gridPanel.add(summRow, c);

                    StockSummary summary = (StockSummary) summaries.get(posCard);

                    // The color follows the sign of getLowPrice: minus or plus. When it is zero,
                    // the card is white if the bid price is zero or less, or gets the zero color
                    // otherwise.
                    Color fcolor = FeedSettings.getColor("color.zero");
                    if (summary.getLowPrice() < 0) {
                        fcolor = FeedSettings.getColor("color.minus");
                    } else if (summary.getLowPrice() > 0) {
                        fcolor = FeedSettings.getColor("color.plus");
                    } else {
                        if (summary.getBidPrice() <= 0) {
                            fcolor = Color.white;
                        } else {
                            fcolor = FeedSettings.getColor("color.zero");
                        }
                    }

                    // Card values in order: the code, the volume shortened by formatValue, the
                    // last price as a whole number, the average price with two decimals and a
                    // percent sign, and the low price as a whole number.
                    String[] cols = new String[]{
                        summary.getCode(),
                        formatValue(summary.getVolume().doubleValue()),
                        wholeFormat.format(summary.getLastPrice()),
                        twoDecimalFormat.format(summary.getAveragePrice()) + "%",
                        wholeFormat.format(summary.getLowPrice())
                    };
                    summRow.setValues(cols, fcolor);

                    posCard++;
                }
            }
        }

        logger.info("createBagGridLayout2:" + row + ":" + col + "_done");
        return gridPanel;
    }

    /**
     * Above a billion in absolute value it divides by 1e9 and appends B, and above a million it
     * divides by 1e6 and appends M; anything else uses the whole format. 2,500,000,000 becomes 2.5
     * with B, while exactly 1,000,000 is not above the bound and prints whole.
     */
    public String formatValue(double d) {
        double v = Double.valueOf(d);
        if (Math.abs(v) > 1000000000) {
            return twoDecimalFormat.format(v / 1000000000) + "B";
        } else if (Math.abs(v) > 1000000) {
            return twoDecimalFormat.format(v / 1000000) + "M";
        } else {
            return wholeFormat.format(d);
        }
    }

    /**
     * A fixed 2 by 10 grid of sample cells, using the same GridBagLayout settings as createGrid,
     * with no summaries read.
     */
    private Component createSkeletonGrid() {
        JPanel gridPanel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.weightx = 0;
        c.weighty = 0;
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 10; j++) {
                c.fill = GridBagConstraints.NONE;
                c.gridx = j;
                c.gridy = i;
                c.anchor = GridBagConstraints.NORTHWEST;
                gridPanel.add(createSkeletonCell(), c);
            }
        }
        return gridPanel;
    }

    /**
     * One row of ten sample cells in a GridLayout.
     */
    private Component createSkeletonRow() {
        JPanel gridPanel = new JPanel(new GridLayout(1, 10));
        gridPanel.setSize(400, 300);
        for (int i = 0; i < 1; i++) {
            for (int j = 0; j < 10; j++) {
                gridPanel.add(createSkeletonCell());
            }
        }
        return gridPanel;
    }

    /**
     * Sample cell with fixed text. A bold label spans both value columns of a FormLayout with two
     * 50px columns and three 35px rows separated by 2dlu gaps, and four placeholder labels sit in
     * the rows below.
     */
    private Component createSkeletonCell() {
        JLabel label = new JLabel();
        label.setForeground(Color.green);
        label.setFont(new Font(FeedSettings.getDefaultFont().getName(), Font.BOLD, 14));
        label.setText("ANTM");

        JPanel panel = new JPanel();
        panel.setBackground(Color.green);
        panel.setBorder(BorderFactory.createLineBorder(Color.black, 1));

        FormLayout layout = new FormLayout("2dlu,50px,2dlu,50px,2dlu", "2dlu,35px,2dlu,35px,2dlu,35px,2dlu");
        PanelBuilder builder = new PanelBuilder(layout, panel);
        CellConstraints cc = new CellConstraints();

        builder.add(label, cc.xyw(2, 2, 3, CellConstraints.RIGHT, CellConstraints.CENTER));

        builder.add(new JLabel("test"), cc.xy(2, 4, CellConstraints.LEFT, CellConstraints.CENTER));
        builder.add(new JLabel("test 2"), cc.xy(4, 4, CellConstraints.RIGHT, CellConstraints.CENTER));
        builder.add(new JLabel("test 3"), cc.xy(2, 6, CellConstraints.LEFT, CellConstraints.CENTER));
        builder.add(new JLabel("test 4"), cc.xy(4, 6, CellConstraints.RIGHT, CellConstraints.CENTER));

        return panel;
    }

    /**
     * Puts the filter combo in a 200px column and the View button at its preferred width, on one
     * row with a 5px empty border. filterCombo and viewButton must already exist, as they do in
     * createContent.
     */
    public JSkinPnl createFilterBar() {
        JSkinPnl panel = new JSkinPnl();
        FormLayout layout = new FormLayout("2dlu,200px,2dlu,pref", "pref");
        PanelBuilder builder = new PanelBuilder(layout, panel);
        builder.setBorder(new EmptyBorder(5, 5, 5, 5));
        CellConstraints cc = new CellConstraints();

        builder.add(filterCombo, cc.xy(2, 1));
        builder.add(viewButton, cc.xy(4, 1));

        return panel;
    }

    @Override
    public void saveState() {
    }

    /**
     * Loads the saved layout table under the name property or starts a new one, and gives it
     * default bounds of 20,20 with size 400x300 when no size is stored.
     */
    @Override
    public void initComponents() {
        layout = (Hashtable) FeedSettings.getLayoutItem((String) getProperty("name"));
        if (layout == null) {
            layout = new Hashtable();
        }
        if (layout.get("size") == null) {
            layout.put("size", new Rectangle(20, 20, 400, 300));
        }
    }

    /**
     * Writes the layout table back under the same name key that initComponents reads.
     */
    @Override
    public void refresh() {
        FeedSettings.putLayoutItem((String) getProperty("name"), layout);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Leaves the same STOCK_SUMMARY_EVENT queue that createContent joined, so updates stop
     * reaching this panel.
     */
    @Override
    public void dispose() {
        super.dispose();
        ((BrariZoContext) windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.STOCK_SUMMARY_EVENT).removeListener(this);
    }

    /**
     * Applies one summary from the feed and ignores records from boards other than RG. Any
     * exception is printed and dropped, so onBatch goes on with the next record.
     */
    @Override
    public void onUpdate(FeedRecord rec) {
        try {

            StockSummary newSumm = (StockSummary) rec;
            if (!newSumm.getBoard().contentEquals("RG")) {
                return;
            }

            synchronized (summaries) {
                // The lookup depends on StockSummary's equals. On a hit, the new object replaces
                // the listed one before the gain sort.
                int pos = summaries.indexOf(newSumm);

                if (pos >= 0) {
                    summaries.set(pos, newSumm);
                    sortByGain();
                    // Only cards whose code differs from the summary now at their position, or
                    // that show the updated summary, are refilled. Summaries beyond the built grid
                    // have no card.
                    for (int i = 0; i < rowCells.size(); i++) {

                        StockSummary summary = (StockSummary) summaries.get(i);
                        SummaryRow summRow = (SummaryRow) rowCells.get(i);
                        if (!summRow.getCode().contentEquals(summary.getCode()) || summary == newSumm) {
                            fillRow(summRow, summary);
                        }
                    }
                } else {
                    // A summary not yet listed is added only if it passes the same match rules as
                    // applyFilter, with filterKey as the filter.
                    boolean addData = false;
                    if (filterKey.toLowerCase().contentEquals("all")) {
                        summaries.add(newSumm);
                        addData = true;

                    } else if (filterKey.toUpperCase().contentEquals("LQ45") && StockInfoRenderer.hasTag("LQ45", newSumm.getCode())) {
                        summaries.add(newSumm);
                        addData = true;
                    } else if (filterKey.toUpperCase().contentEquals("SL") && StockInfoRenderer.hasTag("SL", newSumm.getCode())) {
                        summaries.add(newSumm);
                        addData = true;
                    } else if (StockInfoRenderer.hasSector(newSumm.getCode(), filterKey)) {
                        summaries.add(newSumm);
                        addData = true;
                    }
                    if (addData) {
                        // New entries get the code sort and then the stable gain sort, as in
                        // applyFilter. No card is added, so the grid keeps its size and the
                        // summary sorted last has no card.
                        summaries.sort(new StockCodeOrderComparator(this));
                        sortByGain();
                        for (int i = 0; i < rowCells.size(); i++) {

                            StockSummary summary = (StockSummary) summaries.get(i);
                            SummaryRow summRow = (SummaryRow) rowCells.get(i);
                            // Only cards whose code shifted are refilled, and a card that keeps
                            // its code keeps its old values.
                            if (!summRow.getCode().contentEquals(summary.getCode())) {
                                fillRow(summRow, summary);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recolors and refills one existing card, using the same color rule and value order as
     * createGrid.
     */
    private void fillRow(SummaryRow summRow, StockSummary summary) {
        Color fcolor = FeedSettings.getColor("color.zero");
        if (summary.getLowPrice() < 0) {
            fcolor = FeedSettings.getColor("color.minus");
        } else if (summary.getLowPrice() > 0) {
            fcolor = FeedSettings.getColor("color.plus");
        } else {
            if (summary.getBidPrice() <= 0) {
                fcolor = Color.white;
            } else {
                fcolor = FeedSettings.getColor("color.zero");
            }
        }

        String[] cols = new String[]{
            summary.getCode(),
            formatValue(summary.getVolume().doubleValue()),
            wholeFormat.format(summary.getLastPrice()),
            twoDecimalFormat.format(summary.getAveragePrice()) + "%",
            wholeFormat.format(summary.getLowPrice())
        };
        summRow.setValues(cols, fcolor);
    }

    /**
     * Each record goes through onUpdate in batch order, and the summaries lock is taken once per
     * record.
     */
    @Override
    public void onBatch(Vector ops) {
        for (FeedRecord rec : (Vector<FeedRecord>) ops) {
            onUpdate(rec);
        }
    }

    @Override
    public void onKeyValue(String key, String value) {
    }

}
