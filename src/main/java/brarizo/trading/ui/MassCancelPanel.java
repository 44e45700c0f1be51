/*
 * Fixed-size window for sending one mass cancel request. The user picks a cancel type, a stock and
 * a board from auto-complete boxes fed by trading context tables. Send calls sendMassCancel, which
 * validates the three entries in order, builds an Order, sends it through the trading context,
 * then resets the fields and disposes the window. initComponents loads the size, and saveState
 * stores the window bounds back.
 */
package brarizo.trading.ui;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.dialogs.AppUtils;
import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.OrderIDGenerator;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Order;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MassCancelPanel extends AbstractWindow {
    private Log log = LogFactory.getLog(getClass());

    private AutoCompleteComboBox2 massCancelTypeBox;
    private AutoCompleteComboBox2 boardBox;
    private AutoCompleteComboBox2 stockBox;

    private JButton sendButton;
    private JButton cancelButton;
    private JPanel contentPanel2;

    private JPanel headerPanel;
    private JLabel headerLabel;

    public MassCancelPanel(String title) {
        super("Mass Cancel Request (Beta)", title);
        this.type = TYPE_DEFAULT;
        // This property is the key used to load and store this window's layout.
        setProperty("name", "ui.trading.account");
    }

    @Override
    protected void createContent() {
        headerLabel = new JLabel("MASS CANCEL ORDER");
        headerLabel.setHorizontalAlignment(JLabel.CENTER);
        headerLabel.setFont(new Font("dialog", Font.BOLD, 20));

        headerPanel = new JPanel(new BorderLayout());
        headerPanel.setBackground(Color.red.darker());
        headerPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        headerPanel.add(headerLabel, BorderLayout.CENTER);
        headerPanel.setPreferredSize(new Dimension(100, 60));

        // The type box is built on index 2, the same column that sendMassCancel and validateFields
        // search with findRow.
        massCancelTypeBox = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.CANCEL_KEY), 2);
        stockBox = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY), 0, true);
        boardBox = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.BOARD_KEY), 0);

        sendButton = new JButton("Send");
        cancelButton = new JButton("Cancel");

        contentPanel2 = new JPanel();

        // Row 1 is the growing header, rows 3, 5 and 7 hold the three fields, and row 9 holds the
        // buttons; the rows in between are gaps.
        FormLayout formfl = new FormLayout("pref, 2dlu, pref, 2dlu, 100px, 2dlu, pref,2dlu,pref",
                "fill:pref:grow,2dlu,pref,2dlu,pref,2dlu,pref,10dlu,pref");
        PanelBuilder formpb = new PanelBuilder(formfl, contentPanel2);

        CellConstraints cc = new CellConstraints();
        formpb.setBorder(new EmptyBorder(4, 10, 6, 10));

        formpb.add(new JLabel("Mass Cancel Type"), cc.xy(1, 3));
        formpb.add(massCancelTypeBox, cc.xyw(3, 3, 3));

        formpb.add(new JLabel("Stock"), cc.xy(1, 5));
        formpb.add(stockBox, cc.xy(3, 5));

        formpb.add(new JLabel("Board"), cc.xy(1, 7));
        formpb.add(boardBox, cc.xy(3, 7));

        formpb.add(sendButton, cc.xy(1, 9));
        formpb.add(cancelButton, cc.xy(3, 9));

        // The header spans all nine columns of the top row.
        contentPanel2.add(headerPanel, cc.xyw(1, 1, 9));


        contentPanel = new JSkinPnl(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        contentPanel.add(contentPanel2, BorderLayout.CENTER);

        sendButton.addActionListener(new MassCancelSendListener(this));
        cancelButton.addActionListener(new MassCancelCloseListener(this));
        massCancelTypeBox.addFocusListener(new EmptyFocusLostAdapter(this));
    }

    /**
     * Does nothing beyond the messages shown by validateFields when an entry is invalid. Otherwise
     * it looks up the selected type text again in column 2 of the cancel store and uses that row's
     * code as the order's massRequest. Stock and board are taken as typed, and the id comes from
     * OrderIDGenerator with the MASS argument. Fields are reset before the window is disposed.
     */
    protected void sendMassCancel() {
        if (validateFields()) {
            Order order = new Order();
            String massCancelType = (String) massCancelTypeBox.getModel().getSelectedItem();
            order.massRequest = ((MappingRow)((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.CANCEL_KEY).findRow(new String[]{massCancelType}, new int[]{2})).getCode();
            order.setStock(stockBox.getEnteredText());
            order.setBoard(boardBox.getEnteredText());
            order.setId(OrderIDGenerator.nextOrderId("MASS"));


            ((BrariZoContext) windowManager).getTradingContext().sendOrder(order);
            resetFields();
            dispose();
        }
    }

    /**
     * Clears the stock text and selects the first entry of the board and type boxes.
     */
    void resetFields() {
        stockBox.getEditorField().setText("");
        boardBox.setSelectedIndex(0);
        massCancelTypeBox.setSelectedIndex(0);
    }

    /**
     * Checks the type, then the stock, then the board, and stops at the first failure with a
     * message and focus on that box. Stock and board must be found by indexOfRow in their form
     * tables, and a negative index fails.
     */
    private boolean validateFields() {
        //Mass cancel type
        int r = -1;
        Object obj = null;
        try {
            String massCancelType = (String) massCancelTypeBox.getModel().getSelectedItem();
            obj = ((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.CANCEL_KEY).findRow(new String[]{massCancelType}, new int[]{2});
        } catch (Exception ex) {
            ex.printStackTrace();
            AppUtils.showMessage("please enter valid mass cancel type", form);
            return false;
        }

        if (obj == null) {
            AppUtils.showMessage("please enter valid mass cancel type", form);
            massCancelTypeBox.getEditorField().requestFocus();
            return false;
        }

        //Stock
        r = ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).indexOfRow(new String[]{stockBox.getEnteredText()});
        if (r < 0) {
            AppUtils.showMessage("please enter valid stock", form);
            stockBox.getEditorField().requestFocus();
            return false;
        }

        //Board
        r = ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.BOARD_KEY).indexOfRow(new String[]{boardBox.getEnteredText()});
        if (r < 0) {
            AppUtils.showMessage("please enter valid board", form);
            boardBox.getEditorField().requestFocus();
            return false;
        }

        return true;
    }   

    @Override
    public void loadData() {
    }

    @Override
    public void initComponents() {
        // A missing saved size defaults to 100 by 200 at (20, 20).
        layout = (Hashtable) TradingSetting.getLayoutValue((String) getProperty("name"));

        if (layout == null) {
            layout = new Hashtable();
        }
        if (layout.get("size") == null) {
            layout.put("size", new Rectangle(20, 20, 100, 200));
        }
    }

    @Override
    protected void createForm() {
        super.createForm();
        form.setResizable(false);
        form.pack();
    }

    @Override
    public void refresh() {
    }

    @Override
    public void show() {
        // Uses the same dark red as the header panel, so the header blends into the form.
        contentPanel2.setBackground(Color.RED.darker());
        super.show();
    }

    @Override
    public void saveState() {
        // Records the form's current position and size and persists the layout under this window's
        // name property, without calling the base class.
        layout.put("size", new Rectangle(form.getX(), form.getY(), form.getWidth(), form.getHeight()));
        TradingSetting.putLayoutValue((String) getProperty("name"), layout);
    }

}
