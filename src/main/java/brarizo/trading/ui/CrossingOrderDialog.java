/*
 * Presents the order entry panel as a non-resizable crossing order dialog. createForm wraps the
 * panel's content in the dialog and places it at the saved position. show checks that the
 * negotiated-deal menu action is enabled, restyles the form for the current side and displays it.
 * saveState writes geometry, side, table layouts and the confirm flag to the trading settings.
 * closeForm and hide both call saveState before hiding, and hide also detaches the quote listener
 * from the feed's quote store.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.skin.ui.JSkinDlg;
import brarizo.trading.action.TradingMenu;
import brarizo.trading.core.TradingSetting;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.WindowConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public class CrossingOrderDialog extends OrderEntryPanel {

    public CrossingOrderDialog(String title) {
        super(title);
    }

    @Override
    public void show() {
        // When the menu action is disabled, show returns without refreshing or displaying
        // anything.
        if (!windowManager.getSettings().getAction(TradingMenu.NegDealList).isEnabled())
            return;
        refreshSideView();
        dialog.setVisible(true);

    }

    /**
     * Method ini digunakan untuk mempersiapkan komponen yang dibutuhkan sebelum
     * window ditampilkan.
     */
    @Override
    protected void refreshSideView() {
        dialog.setTitle("Crossing Order");

        // The background colour is read from settings on every refresh, so a changed setting
        // applies the next time the dialog is shown.
        backgroundColor = TradingSetting.getColor("color.background");

        sideLabel.setText("Crossing Order");
        formPanel.setBackground(backgroundColor);
        CompoundBorder border;
        // Any side other than exactly "BUY" gets the stock-balance layout with the order id
        // hidden. The two branches differ in the limit field shown, order id handling and accent
        // colour.
        if (this.orderSide.equals("BUY")) {
            this.limitLabel.setText("Trading Limit");
            this.limitBuyField.setVisible(true);
            this.limitSellField.setVisible(false);

            this.orderIdField.setVisible(true);
            this.orderIdLabel.setVisible(true);
            this.orderIdField.setEditable(true);
            this.orderIdField.setForeground(Color.black);
            sidePanel.setBackground(buyColor);
            border = BorderFactory.createCompoundBorder(
                    BorderFactory.createMatteBorder(2, 2, 2, 2, buyColor),
                    new EmptyBorder(0, 0, 0, 0));
            sendButton.setForeground(Color.white);
        } else {
            this.limitLabel.setText("Stock Balance");
            this.limitBuyField.setVisible(false);
            this.limitSellField.setVisible(true);

            // The order id is cleared before it is hidden, so a value typed while on the buy side
            // does not stay in the field.
            this.orderIdField.setText("");
            this.orderIdField.setEditable(false);
            this.orderIdField.setVisible(false);
            this.orderIdLabel.setVisible(false);
            sidePanel.setBackground(sellColor);
            border = BorderFactory.createCompoundBorder(
                    BorderFactory.createMatteBorder(2, 2, 2, 2, sellColor),
                    new EmptyBorder(0, 0, 0, 0));
            sendButton.setForeground(Color.white);
        }

        // Both branches set border, so it is always assigned by this point; the matte edge uses
        // the side's accent colour.
        formPanel.setBorder(border);
        // Amounts are recalculated after the switch because the visible limit field has just
        // changed with the side.
        recalcAmounts();
    }

    /**
     * Method untuk menyimpan semua konfigurasi saat form ditutup.
     */
    @Override
    public void saveState() {
        // createForm reads this "size" rectangle back for the dialog position, so its x and y must
        // be stored here.
        layout.put("size", new Rectangle(dialog.getX(), dialog.getY(), dialog
                .getWidth(), dialog.getHeight()));
        layout.put("typeEntry", this.orderSide);

        layout.put("table", portfolioTable.getTableProperties());
        layout.put("tablebid", bidTable.getLayoutState());
        layout.put("tableoff", collectTableState());

        layout.put("confirm", new Boolean(confirmCheckBox.isSelected()));
        // The layout is stored under the panel's name property, so panels with the same name share
        // one layout entry.
        TradingSetting.putLayoutValue((String) getProperty("name"), layout);
    }

    /**
     * Created in createForm; show, hide, closeForm and DialogCloseListener2 all toggle this
     * dialog's visibility.
     */
    JSkinDlg dialog;

    @Override
    protected void createForm() {
        // A new frame is created only to own the dialog; the parent name logged below is this
        // frame's name.
        JFrame frame = new JFrame();
        frame.setName("test");
        dialog = new JSkinDlg(frame, this.title);

        // Closing hides the dialog rather than disposing it, so the same instance is reused on the
        // next show.
        dialog.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

        dialog.setIconImage(new ImageIcon(BrariZo.class.getResource("icon.png")).getImage());
        dialog.setResizable(false);
        dialog.setContent(contentPanel);
        dialog.pack();

        // Only the saved x and y are applied; the dialog's size comes from pack.
        dialog.setLocation(((Rectangle) layout.get("size")).x,
                ((Rectangle) layout.get("size")).y);
        // A window close goes through DialogCloseListener2, which hides the dialog and clears the
        // sell client text without calling saveState.
        dialog.addWindowListener(new DialogCloseListener2(this));
        logger.info("initUI " + dialog.getParent() + ":"
                + dialog.getParent().getName() + ":"
                + dialog.isAlwaysOnTop());
    }


    @Override
    public void closeForm() {
        // State is saved before clearForm, so the stored confirm flag and layout reflect the form
        // as the user left it.
        saveState();
        clearForm();
        dialog.setVisible(false);
    }



    @Override
    public void hide() {

        this.saveState();

        // Hiding also removes the quote listener from the feed's quote store, so quote updates are
        // not delivered to this panel while it is hidden.
        dialog.setVisible(false);
        ((BrariZoContext) windowManager).getFeedContext().getStore(
                FeedConfigurator.QUOTE_KEY).removeListener(this.quoteListener);
    }
}
