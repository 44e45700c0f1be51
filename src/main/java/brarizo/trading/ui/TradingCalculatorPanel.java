/*
 * Builds a docked calculator form that picks an account and one of its portfolio stocks, fills buy
 * price, volume and buy fee from stored data, and relates buy cost to sell price, net sell, net
 * profit and return. Small listener classes hold a reference to the panel and call back into its
 * package-visible fields and calc methods when a document changes, a combo box fires, or an editor
 * loses focus. Focus decides the direction: editing the sell price computes profit and return
 * forward, while editing net profit or return solves back for the sell price. Return is measured
 * against net sell, not net buy.
 */
package brarizo.trading.ui;

import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.FormattedNumberField;
import com.brarizo.ux.ui.SelectOnFocusTextField;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.Utils;
import brarizo.skin.ui.JSkinPnl;
import brarizo.skin.ui.res.UIDataRes;
import brarizo.trading.action.TradingUI;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;
import brarizo.trading.model.Portfolio;
import brarizo.trading.model.PortfolioDef;
import brarizo.trading.model.Stock;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TradingCalculatorPanel extends DockableChild {
    private Font font;
    private JButton resetButton;
    private SelectOnFocusTextField stockNameField;
    private JTextField buyPriceField;
    private JTextField buyVolumeField;
    private JTextField buyFeeField;
    private FormattedNumberField netBuyField;
    /**
     * Package-visible, unlike the buy fields, because the listener classes in this package read
     * their focus state or rewrite them.
     */
    JTextField sellPriceField;
    JTextField sellFeeField;
    FormattedNumberField netSellField;
    JTextField netProfitField;
    JTextField returnField;
    private NumberFormat amountFormat;
    private NumberFormat percentFormat;
    Logger log;
    private boolean updating;
    AutoCompleteComboBox2 stockBox;
    AutoCompleteComboBox2 accountBox;
    private NotifyingModel portfolioModel;

    public TradingCalculatorPanel(String id) {
        super("Trading Calculator", id);
        // The amount pattern writes whole numbers with grouping, which is why getSellPrice and
        // getNetProfit strip commas; the percent pattern keeps four decimals.
        amountFormat = FeedSettings.createNumberFormat("#,##0");
        percentFormat = FeedSettings.createNumberFormat("#,##0.0000");
        log = LoggerFactory.getLogger(getClass());
        updating = false;
        portfolioModel = new NotifyingModel(PortfolioDef.getHeader(), false);
        type = DockableChild.TYPE_DEFAULT;
        // This name is the key under which initComponents reads, and saveState writes, the window
        // layout.
        setProperty("name", TradingUI.CALCULATOR);
    }

    @Override
    protected void createContent() {
        // The account list comes from a shared registry cache; the stock box is backed by
        // portfolioModel, which loadAccountData refills, so its entries change with the chosen
        // account.
        accountBox = new AutoCompleteComboBox2(TradingTableRegistry.cachedListA, 0, true);
        stockBox = new AutoCompleteComboBox2(portfolioModel, 1, true);
        resetButton = new JButton("Reset");
        // Font size is read from a UI resource range; only the two computed amount fields are
        // given this font.
        font = new Font(FeedSettings.getDefaultFont().getFontName(), FeedSettings.getDefaultFont().getStyle(), ((Integer) UIDataRes.getInstance().getDefaultRangeResByWidthRes("data.res.form.buysell.font.size").getDefaultValue()).intValue());
        buyPriceField = new JTextField();
        buyVolumeField = new JTextField();
        buyFeeField = new JTextField();
        netBuyField = new FormattedNumberField(Double.class, 0, 0, false, true);
        netBuyField.setFont(font);
        sellPriceField = new JTextField();
        sellFeeField = new JTextField();
        netProfitField = new JTextField();
        returnField = new JTextField();
        netSellField = new FormattedNumberField(Double.class, 0, 0, false, false, false);
        netSellField.setFont(font);
        stockNameField = new SelectOnFocusTextField(false);
        // Labels go in column 2 and inputs in column 4; rows alternate component rows with 4dlu
        // gaps, so components sit on the even rows 2 through 30.
        String columnSpecs = "2dlu,pref:grow,4dlu,pref:grow,2dlu";
        String rowSpecs = "2dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref";
        JSkinPnl jskinpnl = new JSkinPnl();
        FormLayout formlayout = new FormLayout(columnSpecs, rowSpecs);
        PanelBuilder panelbuilder = new PanelBuilder(formlayout, jskinpnl);
        CellConstraints cellconstraints = new CellConstraints();
        panelbuilder.add(new JLabel("Account"), cellconstraints.xy(2, 2, CellConstraints.RIGHT, CellConstraints.CENTER));
        panelbuilder.add(accountBox, cellconstraints.xy(4, 2));
        panelbuilder.add(new JLabel("Stock Code"), cellconstraints.xy(2, 4, CellConstraints.RIGHT, CellConstraints.CENTER));
        panelbuilder.add(stockBox, cellconstraints.xy(4, 4));
        panelbuilder.add(new JLabel("Stock Name"), cellconstraints.xy(2, 6, CellConstraints.RIGHT, CellConstraints.CENTER));
        panelbuilder.add(stockNameField, cellconstraints.xy(4, 6));
        JLabel jlabel = new JLabel("BUY");
        jlabel.setForeground(TradingSetting.getColor("color.buy"));
        // The heading spans columns 2 to 4 so it centres over both the label and the field column.
        panelbuilder.add(jlabel, cellconstraints.xywh(2, 8, 3, 1, CellConstraints.CENTER, CellConstraints.CENTER));
        panelbuilder.add(new JLabel("Price"), cellconstraints.xy(2, 10, CellConstraints.RIGHT, CellConstraints.CENTER));
        panelbuilder.add(buyPriceField, cellconstraints.xy(4, 10));
        panelbuilder.add(new JLabel("Volume"), cellconstraints.xy(2, 12, CellConstraints.RIGHT, CellConstraints.CENTER));
        panelbuilder.add(buyVolumeField, cellconstraints.xy(4, 12));
        panelbuilder.add(new JLabel("Buy Fee (%)"), cellconstraints.xy(2, 14, CellConstraints.RIGHT, CellConstraints.CENTER));
        panelbuilder.add(buyFeeField, cellconstraints.xy(4, 14));
        panelbuilder.add(new JLabel("Net Buy Amount"), cellconstraints.xy(2, 16, CellConstraints.RIGHT, CellConstraints.CENTER));
        panelbuilder.add(netBuyField, cellconstraints.xy(4, 16));
        jlabel = new JLabel("SELL");
        jlabel.setForeground(TradingSetting.getColor("color.sell"));
        panelbuilder.add(jlabel, cellconstraints.xywh(2, 18, 3, 1, CellConstraints.CENTER, CellConstraints.CENTER));
        panelbuilder.add(new JLabel("Price"), cellconstraints.xy(2, 20, CellConstraints.RIGHT, CellConstraints.CENTER));
        panelbuilder.add(sellPriceField, cellconstraints.xy(4, 20));
        panelbuilder.add(new JLabel("Sell Fee (%)"), cellconstraints.xy(2, 22, CellConstraints.RIGHT, CellConstraints.CENTER));
        panelbuilder.add(sellFeeField, cellconstraints.xy(4, 22));
        panelbuilder.add(new JLabel("Net Sell"), cellconstraints.xy(2, 24, CellConstraints.RIGHT, CellConstraints.CENTER));
        panelbuilder.add(netSellField, cellconstraints.xy(4, 24));
        panelbuilder.add(new JLabel("Net Profit / Loss"), cellconstraints.xy(2, 26, CellConstraints.RIGHT, CellConstraints.CENTER));
        panelbuilder.add(netProfitField, cellconstraints.xy(4, 26));
        panelbuilder.add(new JLabel("Return (%)"), cellconstraints.xy(2, 28, CellConstraints.RIGHT, CellConstraints.CENTER));
        panelbuilder.add(returnField, cellconstraints.xy(4, 28));
        panelbuilder.add(resetButton, cellconstraints.xy(4, 30));
        contentPanel = new JSkinPnl(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
        contentPanel.setBackground(TradingSetting.getColor("color.background"));
        contentPanel.add(panelbuilder.getPanel(), "Center");
        // Focus-lost and action listeners both reload data, covering a user who tabs away and one
        // who commits a choice in the combo.
        accountBox.getEditorField().addFocusListener(new AccountFocusLostListener2(this));
        stockBox.getEditorField().addFocusListener(new StockFocusLostListener2(this));
        accountBox.addActionListener(new AccountActionListener(this));
        stockBox.addActionListener(new StockActionListener(this));
        // One listener instance serves all three buy inputs, since any of them changes the net buy
        // amount.
        BuyFieldsDocumentListener buyfieldsdocumentlistener = new BuyFieldsDocumentListener(this);
        buyPriceField.getDocument().addDocumentListener(buyfieldsdocumentlistener);
        buyVolumeField.getDocument().addDocumentListener(buyfieldsdocumentlistener);
        buyFeeField.getDocument().addDocumentListener(buyfieldsdocumentlistener);
        SellFieldsDocumentListener sellfieldsdocumentlistener = new SellFieldsDocumentListener(this);
        // Only sell price edits drive the forward sell calculation; net profit and return each get
        // their own listener that solves back for the sell price.
        sellPriceField.getDocument().addDocumentListener(sellfieldsdocumentlistener);
        netProfitField.getDocument().addDocumentListener(new NetProfitDocumentListener(this));
        returnField.getDocument().addDocumentListener(new ReturnDocumentListener(this));
        resetButton.addActionListener(new ResetActionListener2(this));
    }

    /**
     * Selects index 0 when the cached account list is non-empty, otherwise clears the selection
     * with -1, then reloads the portfolio and buy fee for the account text left in the editor.
     */
    protected void selectFirstAccount() {
        int i = -1;
        if (TradingTableRegistry.cachedListA.size() > 0) {
            i = 0;
        }
        accountBox.setSelectedIndex(i);
        loadAccountData();
    }

    // Solves for the sell price that yields the entered return percentage.
    protected void calcSellFromReturn() {
        // Example: net buy 100150, volume 100, sell fee 0.25% and return 8.7264% give 100150 /
        // (99.75 × 0.912736) ≈ 1100, matching calcNetSell's definition of return as profit over
        // net sell.
        double netBuy = getNetBuyAmount();
        double volume = getBuyVolume();
        double sellFee = getSellFeePercent() / 100D;
        double returnRate = getReturnPercent() / 100D;
        double buyFee = getBuyFeePercent() / 100D;
        // The denominator factors to volume × (1 − sellFee) × (1 − returnRate), so net sell × (1 −
        // returnRate) equals net buy; a return of 100% or a volume of 0 makes it zero and the
        // double division gives an infinite or NaN price.
        double sellPrice = netBuy / (volume - (volume * sellFee) - (returnRate * (volume - volume * sellFee)));
        // This write fires SellFieldsDocumentListener, which skips calcNetSell while the return
        // field has focus, so the typed return is not overwritten; the net profit write below is
        // likewise ignored by its listener.
        sellPriceField.setText(amountFormat.format(sellPrice));
        double netSell = (sellPrice * volume) - ((sellPrice * volume) * sellFee);
        netSellField.setText(amountFormat.format(netSell));
        netProfitField.setText(amountFormat.format(netSell - netBuy));
    }

    // Solves for the sell price that yields the entered net profit.
    final void calcSellFromNetProfit() {
        double netProfit = getNetProfit();
        double netBuy = getNetBuyAmount();
        double volume = getBuyVolume();
        double sellFee = getSellFeePercent() / 100D;
        // Example: net profit 9575, net buy 100150, volume 100 and sell fee 0.25% give 109725 /
        // 99.75 = 1100.
        double sellPrice = (netProfit + netBuy) / (volume - (volume * sellFee));
        sellPriceField.setText(amountFormat.format(sellPrice));
        double netSell = (sellPrice * volume) - ((sellPrice * volume) * sellFee);
        netSellField.setValue(new Double(netSell));
        // Return is profit over net sell, 9575 / 109725 × 100 ≈ 8.7264, written with four
        // decimals; ReturnDocumentListener ignores this write because net profit, not return, has
        // focus.
        returnField.setText(percentFormat.format((netProfit / netSell) * 100D));
    }

    /**
     * Clears the stock name, then for a selected row copies its average price and total quantity
     * into the buy fields, which triggers calcNetBuyAmount through the buy listener; any failure
     * reading the row sets both to 0.
     */
    public void loadStockData() {
        int i = stockBox.getSelectedIndex();
        stockNameField.setText("");
        if (i >= 0) {
            try {
                Portfolio portfolio = (Portfolio) portfolioModel.getRow(stockBox.getSelectedIndex());
                log.info((new StringBuilder()).append("stock.index = ").append(stockBox.getSelectedIndex()).append(":").append(portfolio).toString());
                buyPriceField.setText(portfolio.getAvgPrice().toString());
                buyVolumeField.setText(portfolio.getTotalQty().toString());
            } catch (Exception exception) {
                exception.printStackTrace();
                buyPriceField.setText("0");
                buyVolumeField.setText("0");
            }
            // The name lookup uses the typed stock code rather than the selected row, and the name
            // stays blank when the stock table has no match.
            String stockCode = stockBox.getEnteredText();
            Stock stock = (Stock) ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).findRow(new Object[]{
                    stockCode
            });
            if (stock != null) {
                stockNameField.setText(stock.getName());
            }
        }
    }

    /**
     * Example: sell price 1100, volume 100, sell fee 0.25% and net buy 100150 give net sell 110000
     * − 275 = 109725, profit 9575 and return ≈ 8.7264; volume comes from the buy side, and a net
     * sell of 0 makes the return infinite or NaN.
     */
    public void calcNetSell() {
        double sellPrice = getSellPrice();
        double sellFeePercent = getSellFeePercent();
        double volume = getBuyVolume();
        double netBuy = getNetBuyAmount();
        double netSell = (sellPrice * volume) - ((sellPrice * volume) * (sellFeePercent / 100D));
        double netProfit = netSell - netBuy;
        double returnPercent = (netProfit / netSell) * 100D;
        netSellField.setValue(netSell);
        // These writes fire the profit and return listeners, which act only when their own field
        // has focus, so no back-solve starts from here.
        netProfitField.setText(amountFormat.format(netProfit));
        returnField.setText(percentFormat.format(returnPercent));
    }

    @Override
    public void initComponents() {
        // Reads the saved layout under the panel name, creating an empty table when none exists; a
        // missing size becomes a 400×480 rectangle centred on screen.
        layout = (Hashtable) TradingSetting.getLayoutValue((String) getProperty("name"));
        if (layout == null) {
            layout = new Hashtable();
        }
        if (layout.get("size") == null) {
            Point point = Utils.centeredLocation(new Dimension(400, 480));
            layout.put("size", new Rectangle(point.x, point.y, 400, 480));
        }
        Rectangle rectangle = (Rectangle) layout.get("size");
        // Height is forced to 480 even for a saved layout, so a stored 400×600 becomes 400×480
        // while its position and width are kept.
        rectangle.height = 480;
        layout.put("size", rectangle);
    }

    @Override
    public void saveState() {
        // Stores the same layout table under the name key, so the next initComponents restores it.
        super.saveState();
        TradingSetting.putLayoutValue((String) getProperty("name"), layout);
    }

    /**
     * Refills portfolioModel for the account text in the editor, then sets the buy fee from the
     * account record; the two steps sit in separate try blocks so a failure in one does not stop
     * the other, and errors are only printed.
     */
    public void loadAccountData() {
        String accountId = accountBox.getEnteredText();
        try {
            portfolioModel.clearRows();
            portfolioModel.clearRows2();
            ((BrariZoContext) windowManager).getTradingContext().getConnection().loadPortfolio("", accountId, "%", false);
            List list = ((BrariZoContext) windowManager).getTradingContext().getTables().getTable(TradingTableRegistry.PORTFOLIO_KEY).getRows();
            Vector vector = new Vector();
            for (int i = 0; i < list.size(); i++) {
                Portfolio portfolio = (Portfolio) list.get(i);
                // Keeps rows for this exact account id, dropping any whose stock is 'total' in any
                // letter case.
                if (!portfolio.getStock().toLowerCase().contentEquals("total") && portfolio.getTradingId().contentEquals(accountId)) {
                    vector.add(portfolio);
                }
            }

            // Orders the stock combo by stock code; index 0 is selected afterwards only when at
            // least one row remains.
            Collections.sort(vector, new PortfolioStockComparator(this));
            portfolioModel.insertRows(vector);
            portfolioModel.clearRows2();
            stockBox.revalidate();
            stockBox.repaint();
            if (vector.size() > 0) {
                stockBox.setSelectedIndex(0);
            }
            log.info((new StringBuilder()).append("portfolio.size=").append(portfolioModel.init()).toString());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            log.info((new StringBuilder()).append("acc.selected = ").append(accountId).toString());
            // An empty id skips the lookup and leaves the buy fee unchanged; otherwise the account
            // is matched on column 0, and writing its fee sets off calcNetBuyAmount.
            if (!accountId.isEmpty()) {
                Account account = (Account) ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{
                        accountId
                }, new int[]{
                        0
                });
                buyFeeField.setText((new Double(account.getFeeBuy().doubleValue())).toString());
            }
        } catch (Exception exception1) {
            exception1.printStackTrace();
        }
    }

    @Override
    public void refresh() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public boolean isResizable() {
        return false;
    }

    @Override
    public void show() {
        super.show();
        // Each time the panel is shown it reselects the first account, reloading the portfolio
        // list and buy fee.
        selectFirstAccount();
    }

    /**
     * Net buy adds the fee percentage to price × volume: price 1000, volume 100 and fee 0.15 give
     * 100000 + 150 = 100150. The sell fee is then overwritten with the buy fee plus 0.1, here
     * 0.25, in four decimals.
     */
    public void calcNetBuyAmount() {
        double buyPrice = getBuyPrice();
        double volume = getBuyVolume();
        double buyFeePercent = getBuyFeePercent();
        double sellFeePercent = buyFeePercent + 0.10000000000000001D;
        log.info((new StringBuilder()).append("calcNetBuyAmount:").append(buyPrice).append(":").append(volume).append(":").append(buyFeePercent).toString());
        netBuyField.setValue(new Double((buyPrice * volume) + ((buyPrice * volume) * (buyFeePercent / 100D))));
        sellFeeField.setText(percentFormat.format(sellFeePercent));
    }

    public double getNetBuyAmount() {
        // Reads the stored value rather than parsing text, so it reflects the last value written
        // into this field, which calcNetBuyAmount sets.
        return ((Double) netBuyField.getValue()).doubleValue();
    }

    /**
     * Each text getter returns 0 when parsing fails, an empty field included; some print the stack
     * trace and some stay silent.
     */
    public double getBuyPrice() {
        try {
            return Double.parseDouble(buyPriceField.getText());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0D;
    }

    public double getBuyVolume() {
        try {
            return Double.parseDouble(buyVolumeField.getText());
        } catch (Exception exception) {
        }
        return 0D;
    }

    public double getBuyFeePercent() {
        try {
            return Double.parseDouble(buyFeeField.getText());
        } catch (Exception exception) {
        }
        return 0D;
    }

    public double getSellPrice() {
        try {
            // Commas are removed because this field is written back through the grouped amount
            // format, so a grouped 1,100 parses as 1100.
            return Double.parseDouble(sellPriceField.getText().replace(",", ""));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0D;
    }

    public double getSellFeePercent() {
        try {
            return Double.parseDouble(sellFeeField.getText());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0D;
    }

    public double getNetProfit() {
        try {
            // Stripped of grouping commas for the same reason as the sell price, since
            // calcSellFromReturn and calcNetSell write it with the amount format.
            return Double.parseDouble(netProfitField.getText().replace(",", ""));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0D;
    }

    public double getReturnPercent() {
        try {
            return Double.parseDouble(returnField.getText());
        } catch (Exception exception) {
        }
        return 0D;
    }
}
