/*
 * Provides a Swing window for entering a two-sided liquidity quote, with a bid price and lot and
 * an offer price and lot, for one stock and one client account. Losing focus on the stock or
 * client combo drives the rest of the form: it prefills prices from the stock summary, fills the
 * max-lot and available-stock fields from the portfolio, filters the portfolio table and starts a
 * background trading-limit load. The Send button goes through SubmitOrderAction; validateOrder
 * gates a quote and buildOrder turns the form values into an OrderLP. The paths share
 * prevStockCode, the tradingLimitLoading flag and the combos' entered text, which every lookup
 * reads as the current input.
 */
package brarizo.trading.ui.lporder;

import com.brarizo.ux.table2.VectorTableModel;
import com.brarizo.ux.ui.FilterRule;
import com.brarizo.ux.ui.SelectOnFocusTextField;
import com.brarizo.ux.dialogs.AppUtils;
import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.trading.ui.form.FractionType;
import brarizo.trading.ui.form.PriceStepAction;
import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.OrderBookColumns;
import brarizo.feed.model.PriceChangeRenderer;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.feed.model.StockSummary;
import brarizo.skin.ext.ButtonScaledImage;
import brarizo.skin.ui.JSkinPnl;
import brarizo.skin.ui.res.UIDataRes;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.OrderIDGenerator;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.AccStock;
import brarizo.trading.model.Account;
import brarizo.trading.model.OrderLP;
import brarizo.trading.model.Portfolio;
import brarizo.trading.model.PortfolioDef;
import brarizo.trading.model.Stock;
import brarizo.trading.ui.FilterModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

/**
 * Setup runs in order: initComponents fills the layout hashtable, createContent builds widgets and
 * reads layout for the table settings, and createForm reads its "size" entry. Running them out of
 * that order leaves layout entries null when they are cast and used.
 */
public class LiquidityOrderForm extends AbstractWindow {

    /**
     * The stock code and name combos share the STOCK_3_KEY form table, matching on columns 0 and
     * 1. The code combo's entered text is the stock key for every lookup in this class.
     */
    com.brarizo.ux.ui.AutoCompleteComboBox2 stockCodeCombo = null;
    com.brarizo.ux.ui.AutoCompleteComboBox2 stockNameCombo = null;
    /**
     * All four spinners are built for Double values, and validateOrder, buildOrderSummary and
     * validateLotField cast getValue to Double.
     */
    com.brarizo.ux.ui.FormattedSpinner bidPriceSpinner;
    com.brarizo.ux.ui.FormattedSpinner bidLotSpinner;
    com.brarizo.ux.ui.FormattedSpinner offerPriceSpinner;
    com.brarizo.ux.ui.FormattedSpinner offerLotSpinner;
    /**
     * The client code combo matches column 0 of cachedListA and the name combo column 20. The code
     * combo's text is what findAccountId resolves to an account.
     */
    com.brarizo.ux.ui.AutoCompleteComboBox2 clientCodeCombo = null;
    com.brarizo.ux.ui.AutoCompleteComboBox2 clientNameCombo = null;
    private JPanel formPanel;
    private EQJideTable bidTable, offerTable;
    /**
     * Holds the stock whose quote the form is showing. updateStockPrices compares against it so
     * prices are refilled only when the code changes. It also forms the quote subscription key,
     * and an empty value makes unsubscribeQuote do nothing.
     */
    String prevStockCode = "";
    JLabel lblClose, lblHigh, lblLow, lblChange, lblOpen, lblLast;
    private JPanel quotePanel;
    JLabel lblValue, lblVolume;

    JLabel lblAverage;
    brarizo.feed.ui.quote.BrokerFilterModel bidQuotePanel;
    brarizo.feed.ui.quote.BrokerFilterModel offerQuotePanel;
    com.brarizo.ux.ui.AutoCompleteComboBox2 sideCombo = null;
    private Font formFont = new Font("Arial", Font.BOLD, 14);
    JLabel lblSpareJ;
    JLabel lblSpareK;
    private com.brarizo.ux.ui.ListEventPanel portfolioTable;
    private brarizo.trading.ui.PortfolioRowFilter portfolioModel;
    com.brarizo.ux.ui.FormattedNumberField fundingField;
    com.brarizo.ux.ui.FormattedNumberField maxLotField;
    com.brarizo.ux.ui.FormattedNumberField nobField;
    SelectOnFocusTextField crPrLabel;
    private SelectOnFocusTextField availableStockLabel;
    /**
     * The pattern ends in a space, so every integer formatted here carries a trailing blank, for
     * example 1250.0 becomes "1,250 ".
     */
    static NumberFormat integerFormat = brarizo.feed.core.FeedSettings.createNumberFormat("#,##0 ");
    private static NumberFormat decimalFormat = brarizo.feed.core.FeedSettings.createNumberFormat("#,##0.00");
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS");
    private static SimpleDateFormat fullTimestampFormat = new SimpleDateFormat("yyyyMMdd-HH:mm:ss.SSS");
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * A negative number is shown in parentheses rather than with a minus sign, for example -1500
     * becomes "(1,500)".
     */
    private DecimalFormat bracketFormat = (DecimalFormat) brarizo.feed.core.FeedSettings.createNumberFormat("#,###;(#,###)");
    DecimalFormat priceFormat = (DecimalFormat) brarizo.feed.core.FeedSettings.createNumberFormat("#,###.00;(#,###.00)");
    private DecimalFormat lotFormat = (DecimalFormat) brarizo.feed.core.FeedSettings.createNumberFormat("#,###");
    /**
     * createContent switches this format to RoundingMode.DOWN, so fractions are cut off rather
     * than rounded, for example 1234.9 becomes "1,234".
     */
    private DecimalFormat roundedFormat = (DecimalFormat) brarizo.feed.core.FeedSettings.createNumberFormat("#,###");
    JButton btnSpare;
    JButton closeButton, sendButton, maxCashButton, maxBuyButton, maxQtyButton, resetButton;
    String pendingStock = "";
    private Font labelFont;
    /**
     * The default 33 is replaced in createContent by a resource value plus 30. The result sets
     * both the label column width in the sub-panels and the pixel height of the second row of the
     * main grid.
     */
    private int labelWidth = 33;
    private Integer fieldOneWidth;
    private Integer fieldTwoWidth;
    private ImageIcon bellIcon;
    ButtonScaledImage bellButton;
    private Color labelColor;
    private JLabel titleLabel;
    private JPanel titlePanel;
    private Color pinkColor = new Color(255, 182, 193).darker();
    private Color greenColor = new Color(108, 175, 82);
    private JLabel percentLabel;
    private JLabel codeLabel;
    private JLabel bidPriceLabel;
    private JLabel bidLotLabel;
    private JLabel offerPriceLabel;
    private JLabel offerLotLabel;
    private JLabel lblSpareA;
    private JLabel lblSpareB;
    private JLabel lblSpareC;
    private JLabel mktLabel;
    private JLabel lblSpareD;
    private JLabel lblSpareE;
    private JLabel lblSpareF;
    private JLabel lblSpareG;
    private JLabel lblSpareH;
    private JLabel lblSpareI;
    private JLabel nobLabel;
    private JLabel fundingLabel;
    private JLabel crPrTitleLabel;
    private JLabel availableStockTitle;
    JLabel titleSubLabel;
    /**
     * Guards loadTradingLimit against overlapping loads. It is reset to false on each early exit
     * there; on the path that starts TradeLoadTask it stays true, so later calls return at once
     * until it is set back to false.
     */
    Boolean tradingLimitLoading = false;
    Boolean feeBuyEnabled = true;


    /**
     * The "name" property set here is the key initComponents uses to read the saved layout, and
     * the key show uses to register the window as a primary view.
     */
    public LiquidityOrderForm(String id) {
        super("Entry Order Liquidity Provider", id);
        type = TYPE_DEFAULT;
        setProperty("name", "ui.trading.order.form.lp");

    }

    @Override
    @SuppressWarnings("unchecked")
    protected void createContent() {

        // The label font keeps the application's default font name and style but takes its point
        // size from a resource chosen by screen width.
        labelFont = new Font(brarizo.feed.core.FeedSettings.getDefaultFont().getFontName(), brarizo.feed.core.FeedSettings.getDefaultFont().getStyle(), (Integer) UIDataRes.getInstance().getDefaultRangeResByWidthRes("data.res.form.buysell.font.size").getDefaultValue());
        labelWidth = (Integer) UIDataRes.getInstance().getDefaultRangeResByWidthRes("data.res.form.buysell.lbl.1.width").getDefaultValue();
        // Thirty pixels are added on top of the resource width so the longer labels such as "Offer
        // Price" fit in the label column.
        labelWidth += 30;
        fieldOneWidth = (Integer) UIDataRes.getInstance().getDefaultRangeResByWidthRes("data.res.form.buysell.field.1.width").getDefaultValue();
        fieldTwoWidth = (Integer) UIDataRes.getInstance().getDefaultRangeResByWidthRes("data.res.form.buysell.field.2.width").getDefaultValue();
        labelColor = brarizo.feed.core.FeedSettings.getColor("color.foreground");
        codeLabel = new JLabel("Code");
        codeLabel.setForeground(labelColor);
        bidPriceLabel = new JLabel("Bid Price");
        bidPriceLabel.setForeground(labelColor);
        bidLotLabel = new JLabel("Bid Lot");
        bidLotLabel.setForeground(labelColor);
        offerPriceLabel = new JLabel("Offer Price");
        offerPriceLabel.setForeground(labelColor);
        offerLotLabel = new JLabel("Offer Lot");
        offerLotLabel.setForeground(labelColor);
        nobLabel = new JLabel("NOB");
        nobLabel.setForeground(labelColor);
        nobLabel.setFont(labelFont);
        fundingLabel = new JLabel("Funding Available");
        fundingLabel.setForeground(labelColor);
        fundingLabel.setFont(labelFont);
        crPrTitleLabel = new JLabel("CR / PR");
        crPrTitleLabel.setForeground(labelColor);
        crPrTitleLabel.setFont(labelFont);
        availableStockTitle = new JLabel("Available Stock (Balance/Open/Available)");
        availableStockTitle.setForeground(labelColor);
        availableStockTitle.setFont(labelFont);
        mktLabel = new JLabel("Mkt");
        mktLabel.setForeground(labelColor);
        mktLabel.setFont(labelFont);
        mktLabel.setPreferredSize(new Dimension(labelWidth, 25));
        codeLabel.setFont(labelFont);

        // Only affects the roundedFormat field; the other formats keep their default rounding.
        roundedFormat.setRoundingMode(RoundingMode.DOWN);

        // The client code combo shares its source list with clientNameCombo, which matches column
        // 20 of the same list.
        clientCodeCombo = new com.brarizo.ux.ui.AutoCompleteComboBox2(TradingTableRegistry.cachedListA, 0, true);

        stockCodeCombo = new com.brarizo.ux.ui.AutoCompleteComboBox2(((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_3_KEY), 0, true);

        stockNameCombo = new com.brarizo.ux.ui.AutoCompleteComboBox2(((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_3_KEY), 1, true);
        stockCodeCombo.setFont(labelFont);
        stockNameCombo.setFont(labelFont);
        clientCodeCombo.setFont(labelFont);

        com.brarizo.ux.table3.SortedTableModel2 sortedBoards = new com.brarizo.ux.table3.SortedTableModel2(((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.BOARD_KEY));
        FilterModel filterModel = new brarizo.trading.ui.FilterModel(form);
        // Restricts the board list to rows whose "code" is NG, TS or TN through a FilterRule on
        // the shared filter model. sideCombo then offers only those boards.
        Vector codes = new Vector();
        codes.add("NG");
        codes.add("TS");
        codes.add("TN");
        ((FilterRule) filterModel.getFilterValue("code")).setValue(codes);
        sortedBoards.setRowFilter(filterModel);

        sideCombo = new com.brarizo.ux.ui.AutoCompleteComboBox2(sortedBoards, 0);
        // Index 0 is the first row of the sorted, filtered board model. Its text is the board used
        // in summary lookups and in the quote subscription key.
        sideCombo.setSelectedIndex(0);
        sideCombo.setFont(labelFont);
        clientNameCombo = new com.brarizo.ux.ui.AutoCompleteComboBox2(TradingTableRegistry.cachedListA, 20, true);
        clientNameCombo.setFont(labelFont);
        // Each spinner's foreground is set from the look-and-feel's Label.background colour and
        // its font from labelFont.
        bidPriceSpinner = new com.brarizo.ux.ui.FormattedSpinner(Double.class, 0, 0, true, true);
        bidPriceSpinner.setForeground(UIManager.getColor("Label.background"));
        bidPriceSpinner.setFont(labelFont);

        bidLotSpinner = new com.brarizo.ux.ui.FormattedSpinner(Double.class, 0, 0, true, true);
        bidLotSpinner.setForeground(UIManager.getColor("Label.background"));
        bidLotSpinner.setFont(labelFont);

        offerPriceSpinner = new com.brarizo.ux.ui.FormattedSpinner(Double.class, 0, 0, true, true);
        offerPriceSpinner.setForeground(UIManager.getColor("Label.background"));
        offerPriceSpinner.setFont(labelFont);

        offerLotSpinner = new com.brarizo.ux.ui.FormattedSpinner(Double.class, 0, 0, true, true);
        offerLotSpinner.setForeground(UIManager.getColor("Label.background"));
        offerLotSpinner.setFont(labelFont);


        // The funding, max-lot and NOB fields are number fields rather than spinners. Funding is
        // cleared to null when no account matches in onClientFocusLost.
        fundingField = new com.brarizo.ux.ui.FormattedNumberField(Double.class, 0, 0, true, false);
        fundingField.setFont(labelFont);

        maxLotField = new com.brarizo.ux.ui.FormattedNumberField(Double.class, 0, 0, true, false);
        maxLotField.setFont(labelFont);
        // Shows "balance / open / available" text written by updateMaxLot, right-aligned like the
        // numeric fields.
        availableStockLabel = new SelectOnFocusTextField(false);
        availableStockLabel.setHorizontalAlignment(JLabel.RIGHT);
        availableStockLabel.setFont(labelFont);

        nobField = new com.brarizo.ux.ui.FormattedNumberField(Double.class, 0, 0, true, false);
        nobField.setFont(labelFont);
        crPrLabel = new SelectOnFocusTextField(false);
        crPrLabel.setHorizontalAlignment(JLabel.RIGHT);
        crPrLabel.setFont(labelFont);


        Object theme = brarizo.feed.core.FeedSettings.getUserSetting("user.default.theme");
        if (theme != null) {
            String themeStr = (String) theme;
            if (!themeStr.contains("BlackTheme") && !themeStr.contains("WhiteTheme")) {
                sendButton = new JButton("Send");
            } else {
                sendButton = new JButton("Send");
            }
        } else {
            sendButton = new JButton("Send");
        }

        maxBuyButton = new JButton("Max Buy");
        maxBuyButton.setFont(labelFont);
        maxCashButton = new JButton("Max Cash");
        maxCashButton.setFont(labelFont);
        maxQtyButton = new JButton("Max Qty");
        maxQtyButton.setFont(labelFont);
        resetButton = new JButton("Reset");
        resetButton.setFont(labelFont);
        closeButton = new JButton("Close");
        closeButton.setFont(labelFont);


        // The bell image is scaled to fit inside 20x20 by scaleIcon, keeping its aspect ratio.
        bellIcon = scaleIcon(new ImageIcon(BrariZo.class.getResource("bell.png")), 20, 20);
        formPanel = new JPanel(new BorderLayout());
        formPanel.setOpaque(true);


        bellButton = new ButtonScaledImage(bellIcon);
        bellButton.setOpaque(false);
        bellButton.setToolTipText("");
        bellButton.setFocusable(false);
        bellButton.setBorder(new EmptyBorder(0, 0, 0, 0));
        bellButton.setPreferredSize(new Dimension(20, 20));
        bellButton.setFocusable(false);
        // Fifteen columns: fieldOneWidth sets column 4 and fieldTwoWidth column 8, and the last
        // content column is fixed at 195px. The sub-panels span 13 to 15 of them.
        String size = "2dlu,pref,2dlu," + fieldOneWidth + "px,4dlu," + "pref,4dlu" + "," + fieldTwoWidth + "px," + "2dlu,pref,2dlu," + "pref,2dlu,195px,2dlu";
        // Row 2 is labelWidth pixels tall and, with row 1, holds the title panel. The sections
        // then sit on rows 4, 6, 8, 10, 12, 16 and 18, with row 14 left empty.
        String rows = "pref," + labelWidth + "px,10dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,2dlu,pref,2dlu,pref";
        FormLayout layout = new FormLayout(size, rows);
        PanelBuilder builder = new PanelBuilder(layout, new JPanel());
        builder.setOpaque(true);
        CellConstraints cc = new CellConstraints();
        builder.add(buildTitlePanel(), cc.xywh(1, 1, 15, 2));
        builder.add(buildStockPanel(), cc.xyw(1, 4, 14));
        builder.add(buildBidPanel(), cc.xyw(1, 6, 14));
        builder.add(buildOfferPanel(), cc.xyw(1, 8, 14));
        builder.add(buildClientPanel(), cc.xyw(1, 10, 15));
        builder.add(mktLabel, cc.xy(2, 12));
        builder.add(sideCombo, cc.xy(4, 12));
        builder.add(buildActionPanel(), cc.xyw(2, 16, 13));
        builder.add(buildFundingPanel(), cc.xyw(2, 18, 13));


        builder.getPanel().setBackground(TradingSetting.getColor("color.background"));
        formPanel.add(builder.getPanel(), "Center");

        formPanel.setBorder(BorderFactory.createEmptyBorder(0, 3, 3, 3));

        // The form sits on the west side and the quote panel, with the order books and portfolio,
        // fills the centre.
        contentPanel = new JSkinPnl(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        contentPanel.add(formPanel, "West");
        contentPanel.add(buildQuotePanel(), "Center");

        // The stock code, stock name and client code editors each get a different focus listener
        // class, all given this window.
        stockCodeCombo.getEditorField().addFocusListener(new PopupFocusAdapter(this));

        stockNameCombo.getEditorField().addFocusListener(new ComboFocusHandler(this));
        clientCodeCombo.getEditorField().addFocusListener(new ComboFocusListener(this));
        sendButton.addActionListener(new SubmitOrderAction(this));
        closeButton.addActionListener(new CloseFormAction(this, "closeAction"));

        bindComboKeys(clientCodeCombo);
        bindComboKeys(clientNameCombo);

        // bindKeys runs on the stock editor before bindComboKeys, and both write to the same
        // WHEN_FOCUSED maps. The combo's Escape, Enter and Tab actions therefore replace the
        // generic ones, while the F-key, Ctrl, Alt, PageUp/PageDown and Shift-Tab bindings stay.
        bindKeys(stockCodeCombo.getEditorField());
        bindComboKeys(stockCodeCombo);
        bindKeys(sideCombo);
        // Spinners get only bindSpinnerKeys, not bindKeys, so PageUp/PageDown price steps and
        // Alt+S are not bound on them.
        bindSpinnerKeys(bidPriceSpinner);
        bindSpinnerKeys(bidLotSpinner);
        bindSpinnerKeys(offerLotSpinner);
        bindSpinnerKeys(offerPriceSpinner);
    }


    /**
     * Drives the stock-side refresh. It uppercases the code, checks it against the stock list,
     * refreshes max lot, and then always runs the selection, price and margin updates, even when
     * the text is empty. Any exception is printed and the rest of the chain is skipped.
     */
    void onStockFocusLost(FocusEvent e) {
        try {


            if (!stockCodeCombo.getEnteredText().trim().equals("")) {
                // Writes the uppercased code back into the editor so later lookups and the order
                // carry the upper-case form.
                stockCodeCombo.getEditorField().setText(stockCodeCombo.getEnteredText().toUpperCase());
                int index = getStockList().indexOfRow(new String[]{stockCodeCombo.getEnteredText()});
                if (index >= 0) {

                    Stock stock = (Stock) getStockList().getSourceAt(index);

                    String orgStatus = sideCombo.getEnteredText();
                } else {
                    // An unknown code queues FocusRunnable with invokeLater, so it runs after the
                    // current focus-change event has finished.
                    SwingUtilities.invokeLater(new FocusRunnable(this));
                }
                stockCodeCombo.hidePopup();

                updateMaxLot();
            } else {
                logger.info("combo stock empty:" + stockCodeCombo.getEnteredText());

            }
            // Runs for empty input too, so clearing the code still re-queues the quote handler and
            // recalls loadTradingLimit, which then stops on the empty check.
            onStockSelected(stockCodeCombo.getEnteredText());
            updateStockPrices(stockCodeCombo.getEnteredText());
            updateMarginLabel(stockCodeCombo.getEnteredText());
            updateLabels();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void updateLabels() {

    }

    /**
     * Builds margin text: "Margin 0%" unless the stock's index flag is "1" and an AccStock row
     * exists for the key ("MR", code), in which case it uses that row's haircut, for example
     * "Margin 40.0%".
     */
    private void updateMarginLabel(String stockCode) {
        String inLq = (String) StockInfoRenderer.indexFlags.get(stockCode);
        String margintext = "Margin 0%";
        if (inLq != null && inLq.equals("1")) {
            AccStock accountStockStatus = ((AccStock) ((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.ACC_STATUS_3_KEY).findRow(new String[]{"MR", stockCode}));
            if (accountStockStatus != null) {
                margintext = "Margin " + accountStockStatus.getHaircut() + "%";
            }
        }
        String lbllq = "";
    }

    private void updateStockPrices(String stockCode) {
        // Prices are loaded from the summary only when the entered code differs from
        // prevStockCode. The summary row is keyed by stock code and the selected board. The offer
        // takes the best offer and the bid the best bid, so the quote does not cross itself. With
        // no summary row, both prices are reset to 0.
        if (!prevStockCode.equals(stockCode)) {
            StockSummary summary = (StockSummary) ((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY_KEY).findRow(new Object[]{stockCode, sideCombo.getEnteredText()});

            logger.info("change price " + prevStockCode + " " + stockCode + " " + sideCombo.getEnteredText() + ":" + summary);
            if (summary != null) {
                if (summary.getOfferPrice() != null) {


                    offerPriceSpinner.setValue(summary.getOfferPrice());


                } else {
                    offerPriceSpinner.setValue(0.0);
                }
                if (summary.getBidVolume() != null) {
                    bidPriceSpinner.setValue(summary.getBidVolume());
                } else {
                    bidPriceSpinner.setValue(0.0);
                }
            } else {
                bidPriceSpinner.setValue(0.0);
                offerPriceSpinner.setValue(0.0);
            }
        }
    }

    /**
     * Resolves the typed client code to an account row. If found, it loads the portfolio on a new
     * thread; if not, it clears funding. Either way it refilters the portfolio table and refreshes
     * max lot. The event is not read, so clearForm passes null. loadTradingLimit sits outside the
     * try, so it runs even after an exception.
     */
    void onClientFocusLost(FocusEvent e) {
        try {
            clientCodeCombo.getEditorField().setText(clientCodeCombo.getEnteredText().toUpperCase());
            Account acc = null;

            // The code is first mapped to an account ID by findAccountId, and the ACCOUNT table is
            // then searched by that ID; an unknown code yields "" and the search works on that.
            int indexAcc = ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(new String[]{findAccountId(clientCodeCombo.getEnteredText())});
            String availStock = "0 / 0";
            Double availStockPercent = 0.0;
            String availtext = "0%";
            if (indexAcc >= 0) {
                acc = (Account) ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).getRow(indexAcc);
                if (acc != null) {
                    String custId = acc.getAccId();
                    // PortfolioLoader runs off the event thread with the account ID and its row
                    // index.
                    new Thread(new PortfolioLoader(this, custId, indexAcc)).start();
                }
            } else {
                fundingField.setValue(null);
            }
            // An empty string is written as the filter value when no account matched.
            setAccountFilter(acc == null ? "" : acc.getTradingId());
            updateMaxLot();
            updateLabels();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        loadTradingLimit();
    }

    /**
     * Sets the portfolio filter's "account" rule to the given trading ID and notifies listeners so
     * the portfolio table refilters.
     */
    void setAccountFilter(String account) {
        ((FilterRule) portfolioModel.getFilterValue("account")).setValue(account);
        portfolioModel.notifyListeners();
    }

    /**
     * QuoteChangeHandler is only queued on the event thread, while loadTradingLimit runs straight
     * away. The limit load therefore reads the combos before the quote handler has run.
     */
    void onStockSelected(String stockCode) {
        SwingUtilities.invokeLater(new QuoteChangeHandler(this, stockCode));

        loadTradingLimit();
    }

    // Starts one background load of the trading limit at a time, once both stock and client are entered.
    private synchronized void loadTradingLimit() {
        logger.info("getTradingLimitPortfolio " + tradingLimitLoading);
        // Both the method's lock and this flag matter: the lock stops two threads checking the
        // flag at the same moment, and the flag stops a second load while a background task is
        // still running.
        if (tradingLimitLoading) {
            return;
        }
        tradingLimitLoading = true;
        String stockId = stockCodeCombo.getEnteredText();
        String tradingAccount = clientCodeCombo.getEnteredText();
        // Both the stock code and the client code must be non-empty; otherwise the flag is reset
        // and nothing is loaded.
        if (stockId.isEmpty() || tradingAccount.isEmpty()) {
            logger.info("cannot getTradingLimitPortfolio becaise " + stockId.isEmpty() + " " + tradingAccount.isEmpty());
            tradingLimitLoading = false;
            return;
        }
        // Looks up the stock by the uppercased code, and the account by the ID findAccountId
        // derives from the client code. If either is missing, the flag is reset and no task
        // starts.
        Stock stock = (Stock) getStockList().findRow(new String[]{stockId.toUpperCase()});
        Account acc = (Account) ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{findAccountId(clientCodeCombo.getEnteredText())});

        if (stock != null && acc != null) {
            String custId = acc.getCustId();
            String clientId = acc.getAccId();
            String brokerId = stock.getSecurities();
            // useFeeBuy returns false, so the fee passed on is always the account's getFeeBuySales
            // value.
            Double feeBuy = useFeeBuy() ? acc.getFeeBuy() : acc.getFeeBuySales();
            new Thread(new TradeLoadTask(this, custId, clientId, brokerId, feeBuy)).start();
        } else {
            tradingLimitLoading = false;
        }
    }

    private boolean useFeeBuy() {
        return false;
    }


    /**
     * The key has the form QUOTE_TYPE + "|" + code + "#" + board; for code ABCD on board RG it
     * ends in "|ABCD#RG".
     */
    void subscribeQuote() {
        ((BrariZoContext) windowManager).getFeedContext().subscribe(FeedManager.QUOTE_TYPE, FeedManager.QUOTE_TYPE + "|" + prevStockCode + "#" + sideCombo.getEnteredText());
    }

    /**
     * The key is rebuilt from the current board selection. The board must not change between
     * subscribe and unsubscribe, or the key will differ from the one subscribed.
     */
    void unsubscribeQuote() {
        if (!prevStockCode.equals(""))
            ((BrariZoContext) windowManager).getFeedContext().unsubscribe(FeedManager.QUOTE_TYPE, FeedManager.QUOTE_TYPE + "|" + prevStockCode + "#" + sideCombo.getEnteredText());
    }

    /**
     * Derives the max lot and the availability text from the portfolio row keyed by the raw client
     * code and stock code. A missing row sets max lot to 0 and the text to "0".
     */
    void updateMaxLot() {
        try {

            int portfolioIndex = ((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY).findRowIndex(new String[]{clientCodeCombo.getEnteredText(), stockCodeCombo.getEnteredText()});
            logger.info("change max lot portfolio " + portfolioIndex + ":" + stockCodeCombo.getEnteredText() + ":" + clientCodeCombo.getEnteredText() + ":" + findAccountId(clientCodeCombo.getEnteredText()));
            String availtext = "0";
            if (portfolioIndex >= 0) {
                Portfolio portfolio = (Portfolio) ((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY).getRow(portfolioIndex);
                if (portfolio != null) {
                    // The lot defaults to 100 shares unless the stock row is found, in which case
                    // that stock's lot size is used.
                    double lot = Utils.ONE_HUNDRED.intValue();
                    int index = getStockList().indexOfRow(new String[]{stockCodeCombo.getEnteredText()});
                    if (index >= 0) {
                        Stock stock = (Stock) getStockList().getSourceAt(index);
                        if (stock != null) {
                            lot = stock.getLotSize();
                        }
                    }
                    // Max lot is available volume divided by lot size, rounded down; for example
                    // 2,550 shares with a lot of 100 gives 25.
                    maxLotField.setValue(Math.floor(new Double(portfolio.getAvailableVolume().doubleValue() / lot)));
                    Double openVol = portfolio.getOpenBuyVol() + portfolio.getOpenSellVol();
                    // Uses priceFormat, so the text reads like "3,000.00 / 450.00 / 2,550.00",
                    // with open volume being open buy plus open sell. Negative values appear in
                    // parentheses.
                    availtext = priceFormat.format(portfolio.getCurrVolume()) + " / " + priceFormat.format(openVol) + " / " + priceFormat.format(portfolio.getAvailableVolume());
                }
            } else {
                maxLotField.setValue(new Double(0));
            }
            availableStockLabel.setText(availtext);
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Builds the multi-line text that describes the quote. Each spinner must hold a non-null
     * Double, because the values are cast and formatted directly. integerFormat drops decimals, so
     * a price of 1250.5 shows as "1,250 " or "1,251 " depending on the format's rounding mode.
     */
    final String buildOrderSummary() {
        String message = "";
        message = message.concat("Liquidity Order" + "\n");
        message = message.concat("Client        :  " + clientCodeCombo.getEnteredText());
        message = message.concat("\n");
        message = message.concat("Stock        :  " + stockCodeCombo.getEnteredText().concat("\n"));
        message = message.concat("Bid Price         :  " + integerFormat.format((Double) bidPriceSpinner.getValue()) + "".concat("\n"));
        message = message.concat("Bid Lot         :  " + integerFormat.format((Double) bidLotSpinner.getValue()) + " lot".concat("\n"));
        message = message.concat("Offer Price         :  " + integerFormat.format((Double) offerPriceSpinner.getValue()) + "".concat("\n"));
        message = message.concat("Offer Lot         :  " + integerFormat.format((Double) offerLotSpinner.getValue()) + " lot" + "".concat("\n"));
        return message;
    }


    /**
     * Looks up the account whose column 0 equals the code and returns its account ID, or "" when
     * there is no match.
     */
    String findAccountId(String code) {
        Account acc = (Account) ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{code}, new int[]{0});
        return acc != null ? acc.getAccId() : "";
    }


    /**
     * Builds a two-sided quote order with one ID for the pair and one ID for each side, all
     * generated from the account's trading ID. The account must resolve from the client code,
     * because acc is dereferenced without a null check; validateOrder is what ensures this. The
     * parameter order is bid, bidLot, askLot, offer, so the offer lot comes before the offer
     * price. The lots go out as sizes in shares, of the stock's lot size.
     */
    protected OrderLP buildOrder(String stockId, String orderBoard, String account, Double bid, Double bidLot, Double askLot, Double offer) {
        Account acc = (Account) ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{findAccountId(account)});
        Stock stock = (Stock) getStockList().findRow(new String[]{stockId});
        // Three IDs are drawn in turn from the same trading ID: one for the pair, then one for the
        // bid and one for the offer.
        String orderId = OrderIDGenerator.nextOrderId(acc.getTradingId());
        String orderBidId = OrderIDGenerator.nextOrderId(acc.getTradingId());
        String askOrderId = OrderIDGenerator.nextOrderId(acc.getTradingId());
        final OrderLP order = new OrderLP();
        order.setOrderid(orderId);
        order.setOrderidbuy(orderBidId);
        order.setOrderidsell(askOrderId);
        order.setAccid(acc.getAccId());
        order.setBrdid(orderBoard);
        order.setStockid(stockId);
        order.setComplianceid(acc.getComlianceId());
        // The user ID is uppercased for the entry, user and update fields alike.
        order.setEntryrtby(((BrariZoContext) windowManager).getTradingContext().getUserId().toUpperCase());
        order.setEntryrtterminal(OrderIDGenerator.getHostAddress());
        order.setEntryrttime(OrderIDGenerator.getServerTime());
        order.setOrderdate(OrderIDGenerator.getServerTime());
        order.setBidpx(bid);
        // For example, a bid lot of 150 and a lot size of 100 give a bid size of 15,000.
        order.setBidsize(bidLot * stock.getLotSize());
        order.setOfferpx(offer);
        order.setOffersize(askLot * stock.getLotSize());
        order.setInvtype(acc.getInvType());
        order.setUserid(((BrariZoContext) windowManager).getTradingContext().getUserId().toUpperCase());
        order.setUpdateby(((BrariZoContext) windowManager).getTradingContext().getUserId().toUpperCase());
        order.setUpdatetime(OrderIDGenerator.getServerTime());

        // Every new quote starts with status "SE".
        order.setStatusid("SE");


        logger.info("gen order " + account + ":acc:" + acc);
        return order;
    }

    /**
     * The same STOCK_3_KEY table backs both stock combos, so validity here matches what the combos
     * offer.
     */
    public VectorTableModel getStockList() {
        return ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_3_KEY);
    }

    /**
     * Checks the quote before sending and shows a message on the first failure, stopping there.
     * The order is: a known client, then a known stock, then each spinner non-null and at least 1, then both lots at
     * least 100, then a bid different from the offer, then a bid not above the offer, then an
     * offer within ten steps of the bid.
     */
    protected boolean validateOrder() {

        int index = ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(new String[]{findAccountId(clientCodeCombo.getEnteredText())});
        if (index < 0) {
            AppUtils.showMessage("please enter valid Client", this.form);
            clientCodeCombo.getEditorField().requestFocus();
            return false;
        }
        if (getStockList().findRow(new String[]{stockCodeCombo.getEnteredText()}) == null) {
            AppUtils.showMessage("please enter valid Stock", this.form);
            stockCodeCombo.getEditorField().requestFocus();
            return false;
        }
        if (!validateLotField(bidPriceSpinner, "bid price")) {
            return false;
        }
        if (!validateLotField(bidLotSpinner, "bid lot")) {
            return false;
        }
        if (!validateLotField(offerLotSpinner, "offer price")) {
            return false;
        }
        if (!validateLotField(offerPriceSpinner, "offer price")) {
            return false;
        }
        Double bid = (Double) bidPriceSpinner.getValue();
        Double offer = (Double) offerPriceSpinner.getValue();
        Double bidLot = (Double) bidLotSpinner.getValue();
        Double offerLot = (Double) offerLotSpinner.getValue();
        // Lots are counted in lots here, before buildOrder multiplies them by the lot size, so 100
        // means 100 lots.
        if (bidLot < 100) {
            AppUtils.showMessage("minimum bid lot 100", this.form);
            return false;
        }
        if (offerLot < 100) {
            AppUtils.showMessage("minimum offer lot 100", this.form);
            return false;
        }

        // Double.equals compares the values, so a bid of 500.0 and an offer of 500.0 are rejected
        // here.
        if (bid.equals(offer)) {
            AppUtils.showMessage("bid price and offer price cannot equal", this.form);
            return false;
        }
        if (bid > offer) {
            AppUtils.showMessage("(36): Cannot enter a market maker quote that crosses itself", this.form);
            return false;
        }
        // For example, a bid of 195 gives 209: five steps of 1 reach 200, one more step of 1
        // reaches 201, and four steps of 2 reach 209. So 209 is the highest offer accepted.
        Double arb = addTicks(bid, 10);
        if (offer > arb) {
            AppUtils.showMessage("Bid price and offer price > maximum spread price (maximum 10 step price) ", this.form);
            return false;
        }

        return true;
    }

    /**
     * A lighter check than validateOrder. It checks the client, the four spinner values, unequal
     * prices and the ten-step spread. It does not check that the stock exists, the 100-lot minimum
     * or bid above offer, so a bid above the offer passes here.
     */
    protected boolean validateQuote() {
        String stockId = stockCodeCombo.getEnteredText();

        int index = ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(new String[]{findAccountId(clientCodeCombo.getEnteredText())});
        if (index < 0) {
            AppUtils.showMessage("please enter valid Client", this.form);
            clientCodeCombo.getEditorField().requestFocus();
            return false;
        }

        if (!validateLotField(bidPriceSpinner, "bid price")) {
            return false;
        }
        if (!validateLotField(bidLotSpinner, "bid lot")) {
            return false;
        }
        if (!validateLotField(offerLotSpinner, "offer price")) {
            return false;
        }
        if (!validateLotField(offerPriceSpinner, "offer price")) {
            return false;
        }
        Double bid = (Double) bidPriceSpinner.getValue();
        Double offer = (Double) offerPriceSpinner.getValue();
        if (bid.equals(offer)) {
            AppUtils.showMessage("bid price and offer price cannot equal", this.form);
            return false;
        }
        Double arb = addTicks(bid, 10);
        logger.info("");
        if (offer > arb) {
            AppUtils.showMessage("Bid price and offer price > maximum spread price (maximum 10 step price) ", this.form);
            return false;
        }

        return true;
    }

    // Price step for the price band the given price falls in.
    public static double getTickSize(Double priceValue) {

        if (priceValue <= 200) {
            return Double.valueOf(1);
        } else if (priceValue > 200 && priceValue <= 500) {
            return Double.valueOf(2);
        } else if (priceValue > 500 && priceValue <= 2000) {
            return Double.valueOf(5);
        } else if (priceValue > 2000 && priceValue <= 5000) {
            return Double.valueOf(10);
        } else if (priceValue > 5000) {
            return Double.valueOf(25);
        }
        return Double.valueOf(1);
    }

    // Raises the price by the given number of price steps, one step at a time.
    public static Double addTicks(Double bid, int ticks) {
        double price = bid.doubleValue();
        if (ticks > 0) {
            for (int i = 0; i < ticks; i++) {
                price += getTickSize(price);
            }
        }
        return price;
    }

    /**
     * Rejects a null value or one below 1, shows the message and focuses the spinner's text field;
     * otherwise it commits the editor's text. A failed commitEdit is only printed and the method
     * still returns true. The spinner's editor must be a JSpinner.NumberEditor, or the cast
     * throws.
     */
    public boolean validateLotField(com.brarizo.ux.ui.FormattedSpinner lotSpinner, String message) {
        Double qty = (Double) lotSpinner.getValue();
        logger.info("isValidEntry lot:" + qty);
        if (qty != null) {
            if (qty < 1) {
                AppUtils.showMessage(message + " must be greater than zero", this.form);
                ((JSpinner.NumberEditor) lotSpinner.getEditor()).getTextField().requestFocus();
                return false;
            } else {
                try {
                    lotSpinner.commitEdit();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            AppUtils.showMessage("please enter valid lot", this.form);
            ((JSpinner.NumberEditor) lotSpinner.getEditor()).getTextField().requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Labels sit in column 2 and values in a growing column 4. The available-stock title and value
     * each span columns 2 to 4 on their own rows.
     */
    private Component buildFundingPanel() {
        JPanel panel = new JPanel();
        panel.setOpaque(false);
        panel.setBorder(new EmptyBorder(2, 0, 2, 0));
        String xColumn = "2dlu,pref,6dlu," + "pref:grow";
        String yRow = "pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,8dlu";
        FormLayout layout = new FormLayout(xColumn, yRow);
        PanelBuilder builder = new PanelBuilder(layout, panel);
        CellConstraints cc = new CellConstraints();
        builder.add(nobLabel, cc.xy(2, 1));
        builder.add(nobField, cc.xy(4, 1));
        builder.add(fundingLabel, cc.xy(2, 3));
        builder.add(fundingField, cc.xy(4, 3));
        builder.add(crPrTitleLabel, cc.xy(2, 5));
        builder.add(crPrLabel, cc.xy(4, 5));
        builder.add(availableStockTitle, cc.xyw(2, 7, 3));
        builder.add(availableStockLabel, cc.xyw(2, 9, 3));
        return panel;
    }

    /**
     * Buttons sit in the even columns in the order Send, Max Buy, Max Cash, Reset, Max Qty, Close.
     */
    private Component buildActionPanel() {
        JPanel panel = new JPanel();
        panel.setOpaque(false);
        panel.setBorder(new EmptyBorder(2, 0, 2, 0));
        String xColumn = "2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu";
        String yRow = "pref";
        FormLayout layout = new FormLayout(xColumn, yRow);
        PanelBuilder builder = new PanelBuilder(layout, panel);
        CellConstraints cc = new CellConstraints();
        builder.add(sendButton, cc.xy(2, 1));
        builder.add(maxBuyButton, cc.xy(4, 1));
        builder.add(maxCashButton, cc.xy(6, 1));
        builder.add(resetButton, cc.xy(8, 1));
        builder.add(maxQtyButton, cc.xy(10, 1));
        builder.add(closeButton, cc.xy(12, 1));

        return panel;
    }


    private Component buildClientPanel() {

        JPanel clientPanel = new JPanel();
        clientPanel.setBackground(brarizo.feed.core.FeedSettings.getColor("color.form.background.pnl.entry.client"));
        clientPanel.setBorder(new EmptyBorder(2, 0, 2, 0));

        // Uses the same label width, 100px and 230px columns as the stock panel, so the client
        // code and name line up under the stock code and name.
        String xcolumn = "2dlu," + labelWidth + "px,3dlu," + "100px,2dlu," + "230px,2dlu";
        String yRow = "pref";

        FormLayout layout = new FormLayout(xcolumn, yRow);

        PanelBuilder builder = new PanelBuilder(layout, clientPanel);
        CellConstraints cc = new CellConstraints();
        builder.add(new JLabel("Client"), cc.xy(2, 1));
        builder.add(clientCodeCombo, cc.xy(4, 1));
        builder.add(clientNameCombo, cc.xy(6, 1));
        return clientPanel;
    }

    private Component buildBidPanel() {
        JSkinPnl pnl = new JSkinPnl();
        pnl.setBorder(new EmptyBorder(2, 0, 2, 0));
        // The offer panel uses the same column plan, so the bid and offer price and lot fields
        // line up.
        String xcolumn = "2dlu," + labelWidth + "px,3dlu," + "100px,"
                + "2dlu," + labelWidth + "px,2dlu," + "100px,2dlu,"
                + "pref:grow";
        String yRow = "pref";

        FormLayout layout = new FormLayout(xcolumn, yRow);

        PanelBuilder builder = new PanelBuilder(layout, pnl);
        CellConstraints cc = new CellConstraints();
        builder.add(bidPriceLabel, cc.xy(2, 1));
        builder.add(bidPriceSpinner, cc.xy(4, 1));
        builder.add(bidLotLabel, cc.xy(6, 1));
        builder.add(bidLotSpinner, cc.xy(8, 1));
        return pnl;
    }

    private Component buildOfferPanel() {
        JSkinPnl pnl = new JSkinPnl();
        pnl.setBorder(new EmptyBorder(2, 0, 2, 0));
        String xcolumn = "2dlu," + labelWidth + "px,3dlu," + "100px,"
                + "2dlu," + labelWidth + "px,2dlu," + "100px,2dlu,"
                + "pref:grow";
        String yRow = "pref";

        FormLayout layout = new FormLayout(xcolumn, yRow);

        PanelBuilder builder = new PanelBuilder(layout, pnl);
        CellConstraints cc = new CellConstraints();
        builder.add(offerPriceLabel, cc.xy(2, 1));
        builder.add(offerPriceSpinner, cc.xy(4, 1));
        builder.add(offerLotLabel, cc.xy(6, 1));
        builder.add(offerLotSpinner, cc.xy(8, 1));
        return pnl;
    }


    private Component buildTitlePanel() {
        titlePanel = new JPanel();
        // The first content column grows, pushing the bell, sub-title and percent labels to the
        // right edge.
        String xcolumn = "2dlu,pref:grow,2dlu,pref,2dlu,pref,2dlu,pref,2dlu";
        String yRow = "40px";
        FormLayout layout = new FormLayout(xcolumn, yRow);
        PanelBuilder builder = new PanelBuilder(layout, titlePanel);
        builder.setOpaque(true);
        CellConstraints cc = new CellConstraints();
        titleLabel = new JLabel("FORM ORDER");
        titleLabel.setFont(new Font(brarizo.feed.core.FeedSettings.getDefaultFont().getFontName(), Font.BOLD, 17));
        percentLabel = new JLabel("");
        percentLabel.setFont(new Font(brarizo.feed.core.FeedSettings.getDefaultFont().getFontName(), Font.BOLD, 17));
        titleSubLabel = new JLabel("");
        titleSubLabel.setFont(new Font(brarizo.feed.core.FeedSettings.getDefaultFont().getFontName(), Font.BOLD, 17));

        builder.add(titleLabel, cc.xy(2, 1));
        builder.add(bellButton, cc.xy(4, 1, CellConstraints.RIGHT, CellConstraints.CENTER));
        builder.add(titleSubLabel, cc.xy(6, 1, CellConstraints.RIGHT, CellConstraints.CENTER));
        builder.add(percentLabel, cc.xy(8, 1, CellConstraints.RIGHT, CellConstraints.CENTER));
        return titlePanel;
    }


    private Component buildStockPanel() {
        JSkinPnl pnl = new JSkinPnl();
        String xcolumn = "2dlu," + labelWidth + "px,3dlu," + "100px,2dlu," + "230px,2dlu";
        String yRow = "pref";

        FormLayout layout = new FormLayout(xcolumn, yRow);

        PanelBuilder builder = new PanelBuilder(layout, pnl);
        CellConstraints cc = new CellConstraints();
        builder.add(codeLabel, cc.xy(2, 1));
        builder.add(stockCodeCombo, cc.xy(4, 1));
        builder.add(stockNameCombo, cc.xy(6, 1));
        return pnl;
    }

    /**
     * Shrinks an icon to fit within w by h while keeping its aspect ratio, and never enlarges it.
     * With integer division, 64x32 into 20x20 becomes 20x10 and 32x64 becomes 10x20. When the
     * scaled height rounds down to 0, as 400x10 does, the height is set to h.
     */
    public ImageIcon scaleIcon(ImageIcon icon, int w, int h) {
        int nw = icon.getIconWidth();
        int nh = icon.getIconHeight();
        if (icon.getIconWidth() > w) {
            nw = w;
            nh = (nw * icon.getIconHeight()) / icon.getIconWidth();
        }

        if (nh > h) {
            nh = h;
            nw = (icon.getIconWidth() * nh) / icon.getIconHeight();
        } else if (nh <= 0) {
            nh = h;
        }

        return new ImageIcon(icon.getImage().getScaledInstance(nw, nh, Image.SCALE_SMOOTH));
    }

    /**
     * Builds two order-book tables over the same ORDER_BOOK store, each with its own
     * BrokerFilterModel and column settings from layout. They sit under a grid of quote labels,
     * with the portfolio table to the east.
     */
    private JSkinPnl buildQuotePanel() {
        JSkinPnl panel;
        bidQuotePanel = new brarizo.feed.ui.quote.BrokerFilterModel(contentPanel);
        offerQuotePanel = new brarizo.feed.ui.quote.BrokerFilterModel(contentPanel);
        // These two calls read the layout hashtable field. The local FormLayout named layout,
        // declared further down, hides the field only from its own declaration onward.
        offerTable = createJideTable(((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.ORDER_BOOK_KEY), offerQuotePanel, (Hashtable) layout.get("tableoff"),
                new PriceChangeRenderer());
        bidTable = createJideTable(((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.ORDER_BOOK_KEY), bidQuotePanel, (Hashtable) layout.get("tablebid"),
                new PriceChangeRenderer());

        offerTable.getTable().setRowHeight((Integer) UIDataRes.getInstance().getDefaultRangeResByWidthRes("data.res.form.buysell.table.row.height").getDefaultValue());
        bidTable.getTable().setRowHeight((Integer) UIDataRes.getInstance().getDefaultRangeResByWidthRes("data.res.form.buysell.table.row.height").getDefaultValue());
        bidTable.setPreferredSize(new Dimension(300, 300));
        offerTable.setPreferredSize(new Dimension(300, 300));
        bidTable.setMinimumSize(new Dimension(300, 500));
        offerTable.setMinimumSize(new Dimension(300, 500));
        bidTable.getTable().getTableHeader().setReorderingAllowed(false);
        offerTable.getTable().getTableHeader().setReorderingAllowed(false);
        bidTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Columns 0, 3, 7 and 9 are hidden in both books, and both tables auto-resize all columns
        // with header reordering turned off.
        bidTable.setHiddenColumns(new int[]{3, 7, 9, 0});
        offerTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        offerTable.setHiddenColumns(new int[]{3, 7, 9, 0});
        // Each table model gets its own listener class bound to this window.
        bidTable.getTable().getModel().addTableModelListener(new TableChangeListener(this));
        offerTable.getTable().getModel().addTableModelListener(new TableChangeListener2(this));

        lblClose = new JLabel(" ", SwingConstants.RIGHT);
        lblHigh = new JLabel(" ", SwingConstants.RIGHT);
        lblLow = new JLabel(" ", SwingConstants.RIGHT);
        lblChange = new JLabel(" ", SwingConstants.RIGHT);
        lblOpen = new JLabel(" ", SwingConstants.RIGHT);
        lblLast = new JLabel(" ", SwingConstants.RIGHT);
        lblValue = new JLabel(" ", SwingConstants.RIGHT);
        lblVolume = new JLabel(" ", SwingConstants.RIGHT);
        lblAverage = new JLabel(" ", SwingConstants.RIGHT);
        quotePanel = new JPanel();
        String col = "50px,2dlu,pref:grow, 2dlu,pref,2dlu,pref:grow";
        String row = "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref,2dlu,pref,2dlu,pref,2dlu";
        FormLayout layout = new FormLayout(col, row);
        CellConstraints cc = new CellConstraints();
        PanelBuilder quotePanelBuilder = new PanelBuilder(layout, quotePanel);
        quotePanel.setBorder(new EmptyBorder(5, 5, 5, 5));

        // Row 1 of the quote grid is left empty; labels start at row 3, with change, last, high,
        // low and value on the left and open, close, average and volume on the right.
        quotePanelBuilder.add(new JLabel("Chg"), cc.xy(1, 3));
        quotePanelBuilder.add(lblChange, cc.xy(3, 3));
        quotePanelBuilder.add(new JLabel("Last"), cc.xy(1, 5));
        quotePanelBuilder.add(lblLast, cc.xy(3, 5));
        quotePanelBuilder.add(new JLabel("Hi"), cc.xy(1, 7));
        quotePanelBuilder.add(lblHigh, cc.xy(3, 7));
        quotePanelBuilder.add(new JLabel("Lo"), cc.xy(1, 9));
        quotePanelBuilder.add(lblLow, cc.xy(3, 9));
        quotePanelBuilder.add(new JLabel("Val"), cc.xy(1, 11));
        quotePanelBuilder.add(lblValue, cc.xy(3, 11));
        quotePanelBuilder.add(new JLabel("Open"), cc.xy(5, 5));
        quotePanelBuilder.add(lblOpen, cc.xy(7, 5));
        quotePanelBuilder.add(new JLabel("Close"), cc.xy(5, 7));
        quotePanelBuilder.add(lblClose, cc.xy(7, 7));
        quotePanelBuilder.add(new JLabel("Avg"), cc.xy(5, 9));
        quotePanelBuilder.add(lblAverage, cc.xy(7, 9));
        quotePanelBuilder.add(new JLabel("Vol"), cc.xy(5, 11));
        quotePanelBuilder.add(lblVolume, cc.xy(7, 11));

        // Two equal columns, each as wide as the quote-width resource and able to grow, hold the
        // bid book on the left and the offer book on the right, with the quote grid spanning both.
        String bColumn = (Integer) UIDataRes.getInstance().getDefaultRangeResByWidthRes("data.res.form.buysell.table.quote.width").getDefaultValue() + "px:grow, 1dlu, " + (Integer) UIDataRes.getInstance().getDefaultRangeResByWidthRes("data.res.form.buysell.table.quote.width").getDefaultValue()
                + "px:grow";
        String bRow = "pref, 2dlu, pref, 2dlu, pref:grow";
        FormLayout bformLayout = new FormLayout(bColumn, bRow);
        PanelBuilder builder = new PanelBuilder(bformLayout);
        builder.add(quotePanel, cc.xyw(1, 1, 3));
        builder.add(bidTable, cc.xywh(1, 3, 1, 3));
        builder.add(offerTable, cc.xywh(3, 3, 1, 3));
        builder.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(0, 10, 0, 0),
                BorderFactory.createMatteBorder(1, 1, 1, 1, Color.gray)));
        panel = new JSkinPnl(new BorderLayout());
        panel.setBorder(new EmptyBorder(2, 2, 2, 2));
        panel.add(builder.getPanel(), "Center");
        panel.add(buildPortfolioPanel(), "East");
        // Both the table wrappers and their inner JTables get the window key bindings, so the
        // shortcuts work whichever one has focus.
        bindKeys(bidTable);
        bindKeys(bidTable.getTable());
        bindKeys(offerTable);
        bindKeys(offerTable.getTable());
        return panel;
    }

    /**
     * Creates the portfolio table over the PORTFOLIO_KEY store, filtered by a PortfolioRowFilter
     * whose "account" rule setAccountFilter sets. afterInit is called before the model and table
     * are built.
     */
    private JSkinPnl buildPortfolioPanel() {

        afterInit();
        portfolioModel = new brarizo.trading.ui.PortfolioRowFilter(contentPanel);
        portfolioTable = createTable(((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY), portfolioModel, (Hashtable) layout.get("table"),
                PortfolioDef.render);
        portfolioTable.hideColumns(PortfolioDef.columnhide2);
        portfolioTable.getTable().setRowHeight((Integer) UIDataRes.getInstance().getDefaultRangeResByWidthRes("data.res.form.buysell.table.row.height").getDefaultValue());


        JSkinPnl pnl = new JSkinPnl(new BorderLayout());
        pnl.add(portfolioTable, "Center");
        pnl.setPreferredSize(new Dimension(400, 200));
        pnl.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
        bindKeys(portfolioTable);
        bindKeys(portfolioTable.getTable());

        return pnl;
    }

    /**
     * Skips the lookup when prevStockCode is null, empty or the literal text "null". QuoteUpdater
     * is queued on the event thread and may receive a null summary when no row matches the code
     * and board.
     */
    final void refreshStockSummary() {
        if (prevStockCode != null && !prevStockCode.isEmpty() && !prevStockCode.equals("null")) {
            StockSummary summary = (StockSummary) ((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY_KEY).findRow(new Object[]{prevStockCode, sideCombo.getEnteredText()});

            SwingUtilities.invokeLater(new QuoteUpdater(this, summary));
        }
    }

    @Override
    public void saveState() {
    }

    /**
     * Loads the saved layout under the window's name. It replaces any stored table settings whose
     * header count differs from the defaults, and builds a fresh layout with default books, "BUY"
     * and a true "confim" when nothing is stored. The portfolio "table" entry is then set to the
     * default.
     */
    @Override
    public void initComponents() {
        layout = (Hashtable) TradingSetting.getLayoutValue((String) getProperty("name"));
        if (layout != null) {
            if (layout.containsKey("table")) {
                if (((String[]) ((Hashtable) layout.get("table")).get("header")).length != ((String[]) PortfolioDef.getTableDef().get("header")).length) {
                    layout.put("table", PortfolioDef.getTableDef());
                }
            } else {
                layout.put("table", PortfolioDef.getTableDef());
            }
        }
        if (layout != null) {
            String[] tableOfBook = new String[]{"tablebid", "tableoff"};
            // The arrays run in parallel: index 0 pairs "tablebid" with the bid settings and index
            // 1 pairs "tableoff" with the offer settings.
            Hashtable[] orderBook = new Hashtable[]{OrderBookColumns.getBidSettings(), OrderBookColumns.getOfferSettings()};
            for (int i = 0; i < tableOfBook.length; i++) {
                String tableName = tableOfBook[i];
                if (layout.get(tableName) != null) {
                    String[] header = (String[]) ((Hashtable) layout.get(tableName)).get("header");
                    String[] headerDefault = (String[]) orderBook[i].get("header");
                    if (header.length != headerDefault.length) {
                        layout.put(tableName, orderBook[i]);
                    }
                }
            }
        }

        if (layout == null) {
            layout = new Hashtable();
            layout.put("tablebid", OrderBookColumns.getBidSettings());
            layout.put("tableoff", OrderBookColumns.getOfferSettings());
            layout.put("typeEntry", "BUY");
            layout.put("confim", new Boolean(true));
        }
        layout.put("table", PortfolioDef.getTableDef());
        if (layout.get("size") == null) {
        }
        // The size is recomputed on every call, centred on screen, from the resource dimension
        // with 700x500 as the fallback.
        Dimension defDim = UIDataRes.getInstance().getDefaultRangeResByIcon("data.res.form.buysell.simple.size", new Dimension(700, 500));
        Point point = Utils.centeredLocation(defDim);
        layout.put("size", new Rectangle(point.x, point.y, defDim.width, defDim.height));
    }

    /**
     * Reapplies the theme colours and fonts to the books, quote grid and portfolio table, then
     * refreshes the quote from the stock summary.
     */
    @Override
    public void refresh() {
        bidTable.getViewport().setBackground(brarizo.feed.core.FeedSettings.getColor("color.background"));
        offerTable.getViewport().setBackground(brarizo.feed.core.FeedSettings.getColor("color.background"));
        quotePanel.setBackground(TradingSetting.getColor("color.background"));
        bidTable.updateFont(brarizo.feed.core.FeedSettings.getDefaultFont());
        offerTable.updateFont(brarizo.feed.core.FeedSettings.getDefaultFont());
        portfolioTable.getViewport().setBackground(TradingSetting.getColor("color.background"));
        portfolioTable.applyTableFont(TradingSetting.getDefaultFont());
        refreshStockSummary();
    }

    @Override
    public void loadData() {
    }


    @Override
    protected void createForm() {
        form = new brarizo.trading.ui.form.SkinnedForm(title, contentPanel);
        form.setMinimumSize(new Dimension(100, 90));
        form.getInsidePanel().setBorder(new EmptyBorder(0, 1, 1, 1));
        // Closing only hides the window, so the same instance and its widgets are reused when it
        // is shown again.
        form.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        if (iconImage != null) {
            form.setIconImage(iconImage);
        }
        form.setLocation(((Rectangle) layout.get("size")).x, ((Rectangle) layout.get("size")).y);
        // The stored size is multiplied by the width and height factors. pack() runs last, so the
        // window then takes its packed preferred size.
        form.setSize(new Dimension((((Rectangle) layout.get("size")).width) * getWidthFactor(), (((Rectangle) layout.get("size")).height) * getHeightFactor()));
        form.addWindowListener(new WindowCloseListener(this));
        form.setResizable(false);
        form.setEnableBtnClose(true);
        form.setEnableBtnMax(false);
        form.pack();
    }

    /**
     * Centring here replaces the location set in createForm. Focus goes to the stock code editor
     * once the window is visible and registered.
     */
    @Override
    public void show() {
        setWindowTitle();
        loadData();
        Utils.centerComponent(form);
        form.setVisible(true);
        windowManager.getViewManager().addPrimaryView(getProperty("name").toString(), this);
        logger.info("get size entry order " + form.getSize().getWidth() + " " + form.getSize().getHeight());
        stockCodeCombo.getEditorField().requestFocus();
    }

    void setWindowTitle() {
        form.setTitle("Entry Order Liquidity Provider");
    }


    private void onPlaceholder(Object e) {
    }

    /**
     * Turning off focus traversal keys on both the editor and its text field lets Tab and
     * Shift-Tab reach the InputMap instead of the focus manager. This is why they can move between
     * spinners through the actions bound below.
     */
    private void bindSpinnerKeys(final JSpinner spinner) {
        spinner.getEditor().setFocusTraversalKeysEnabled(false);
        ((JSpinner.NumberEditor) spinner.getEditor()).getTextField().setFocusTraversalKeysEnabled(false);
        InputMap map = ((JSpinner.NumberEditor) spinner.getEditor()).getTextField().getInputMap(JComponent.WHEN_FOCUSED);
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "escapeAction");
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), "enterAction");

        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0, false), "priceAction");
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0, false), "qtyAction");
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0, false), "tabAction");

        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK), "shiftTabAction");


        ((JSpinner.NumberEditor) spinner.getEditor()).getTextField().getActionMap().put("escapeAction", new ClickCloseButtonAltAction(this, "escapeAction"));
        ((JSpinner.NumberEditor) spinner.getEditor()).getTextField().getActionMap().put("enterAction", new LogSpinnerEnterAction(this, "enterAction"));

        ((JSpinner.NumberEditor) spinner.getEditor()).getTextField().getActionMap().put("tabAction", new FocusNextSpinnerAction(this, "tabAction"));
        ((JSpinner.NumberEditor) spinner.getEditor()).getTextField().getActionMap().put("shiftTabAction", new FocusPreviousSpinnerAction(this, "shiftTabAction"));
    }

    /**
     * Focus traversal keys are turned off on the combo's editor component so Tab reaches the
     * TabKeyAction binding. Escape maps to CloseFormAction and Enter to ComboSelectionAction.
     */
    private void bindComboKeys(final com.brarizo.ux.ui.AutoCompleteComboBox2 combo) {
        combo.getEditor().getEditorComponent().setFocusTraversalKeysEnabled(false);
        InputMap map = combo.getEditorField().getInputMap(JComponent.WHEN_FOCUSED);
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "escapeAction");
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), "enterAction");
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0, false), "tabAction");
        combo.getEditorField().getActionMap().put("escapeAction", new CloseFormAction(this, "escapeAction"));
        combo.getEditorField().getActionMap().put("enterAction", new ComboSelectionAction(this, "enterAction"));
        combo.getEditorField().getActionMap().put("tabAction", new TabKeyAction(this, "tabAction"));
    }

    /**
     * Installs the shared shortcut set on a component's WHEN_FOCUSED maps. F5 focuses the stock
     * combo, F6 the client combo, Alt+S clicks Send, Escape clicks Close, Enter commits the edit,
     * and PageUp/PageDown step the price one fraction up or down.
     */
    void bindKeys(final JComponent component) {
        InputMap map = component.getInputMap(JComponent.WHEN_FOCUSED);
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "escapeAction");
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), "enterAction");
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK, false), "ctrlSAction");
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK, false), "ctrlPAction");
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.CTRL_DOWN_MASK, false), "ctrlTAction");

        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false), "secAction");
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0, false), "clientAction");
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0, false), "priceAction");
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0, false), "qtyAction");
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.ALT_MASK), "altCAction");
        component.getActionMap().put("altCAction", new NoOpAction(this, "altCAction"));
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.ALT_MASK), "altSAction");
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), "changePriceUpAction");
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), "changePriceDownAction");
        component.getActionMap().put("changePriceDownAction", new PriceStepAction(FractionType.FRAKSI_DOWN));
        component.getActionMap().put("changePriceUpAction", new PriceStepAction(FractionType.FRAKSI_UP));
        component.getActionMap().put("altSAction", new ClickSendButtonAction(this, "altSAction"));

        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.ALT_MASK), "altAAction");
        component.getActionMap().put("altAAction", new NoOpAltAction(this, "altAAction"));

        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK), "shiftTabAction");
        component.getActionMap().put("shiftTabAction", new NoOpDAction(this, "shiftTabAction"));


        component.getActionMap().put("secAction", new FocusFirstComboAction(this, "secAction"));
        component.getActionMap().put("clientAction", new FocusClientComboAction(this, "clientAction"));
        component.getActionMap().put("priceAction", new NoOpBAction(this, "priceAction"));
        component.getActionMap().put("qtyAction", new NoOpCAction(this, "qtyAction"));
        component.getActionMap().put("escapeAction", new ClickCloseButtonAction(this, "escapeAction"));
        component.getActionMap().put("enterAction", new CommitEditAction(this, "enterAction"));
    }


    /**
     * Values with a magnitude above one billion get "B" and those above one million get "M", with
     * two decimals; for example 2,500,000 becomes "2.50M". Exactly 1,000,000 is not above the
     * limit and shows as "1,000,000 ".
     */
    public String formatVolume(double volume) {
        if (Math.abs(volume) > 1000000000) {
            return decimalFormat.format(volume / 1000000000) + "B";
        } else if (Math.abs(volume) > 1000000) {
            return decimalFormat.format(volume / 1000000) + "M";
        }

        return integerFormat.format(volume);
    }

    /**
     * Returns " " when last is 0 or less. Otherwise it gives the signed change with its percentage
     * cut to two decimals by the int cast. For last 1,050 and prev 1,000 that is r = 50, (int)(5.0
     * * 100) = 500 and 5.00, so "+50(5.00%) ".
     */
    String formatChange(double last, double prev) {
        String change = " ";
        if (last > 0) {
            double r = last - prev;
            double percent = ((int) (r * 100.0 / prev * 100)) / 100.0;
            if (r > 0) {
                change = "+" + integerFormat.format(r) + "(" + decimalFormat.format(percent) + "%) ";
            } else if (r == 0) {
                change = integerFormat.format(r) + "(0.00%) ";
            } else {
                change = integerFormat.format(r) + "(" + decimalFormat.format(percent) + "%) ";
            }
        }
        return change;
    }


    /**
     * clearForm runs before the client code text is blanked, so its onClientFocusLost call still
     * resolves the client that was entered.
     */
    protected void closeForm() {
        saveState();
        clearForm();
        clientCodeCombo.getEditorField().setText("");
        form.setVisible(false);
    }

    /**
     * Resets the numbers, calls onClientFocusLost to refresh the client-side state, zeroes the
     * spinners, clears the combos and sets the board to "RG". Any exception stops the reset at
     * that point and is printed.
     */
    final void clearForm() {

        try {
            nobField.setValue(0.0);
            fundingField.setValue(0.0);
            crPrLabel.setText("0");
            availableStockLabel.setText("0");

            onClientFocusLost(null);
            bidLotSpinner.setValue(0.0);
            bidPriceSpinner.setValue(0.0);
            offerLotSpinner.setValue(0.0);
            offerPriceSpinner.setValue(0.0);
            // Both the selection and the editor text are cleared, because the entered text, not
            // the selection, is what the rest of the form reads.
            stockCodeCombo.setSelectedItem(null);
            stockCodeCombo.getEditorField().setText(null);
            stockNameCombo.setSelectedItem(null);
            stockNameCombo.getEditorField().setText(null);
            clientNameCombo.setSelectedItem(null);
            clientNameCombo.getEditorField().setText(null);
            fundingField.setValue(null);
            sideCombo.setSelectedItem("RG");
            percentLabel.setText("0%");

            clientCodeCombo.scrollPopupToEnd();
            clientNameCombo.scrollPopupToEnd();
            stockCodeCombo.scrollPopupToEnd();
            stockNameCombo.scrollPopupToEnd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
