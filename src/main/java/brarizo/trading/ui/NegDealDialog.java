/*
 * Presents the neg deal entry form inside a skinned, non-resizable dialog and restyles it for the
 * current side. createForm builds the dialog around contentPanel and places it from the saved
 * layout. show is gated by the NegDealList menu action; it reapplies the side theme and then
 * reveals the dialog. hide and closeWindow both persist the shared layout map through saveState.
 * closeWindow also resets the form, and hide detaches negDealListener from the stock summary
 * store.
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

public class NegDealDialog extends NegDealEntryForm2 {

    /**
     * Null until createForm runs; show, hide, saveState, closeWindow and applySideTheme all
     * dereference it, so createForm has to run first.
     */
    JSkinDlg dialog;

    public NegDealDialog(final String name) {
        super(name);
    }

    @Override
    protected void applySideTheme() {
        // Only the exact string BUY gives the confirm title and buy styling; every other entryType
        // value takes the entry side.
        dialog.setTitle(entryType.equals("BUY") ? "Confirm  Neg Deal" : "Entry Neg Deal");
        backgroundColor = TradingSetting.getColor("color.background");
        sideLabel.setText(entryType.equals("BUY") ? "Confirm  Neg Deal" : "Entry Neg Deal");
        this.contraTraderField.setForeground(TradingSetting.getColor("color.foreground"));
        this.orderIdConfirmField.setForeground(TradingSetting.getColor("color.foreground"));
        
        leftPanel.setBackground(backgroundColor);
        
        // Declared final with no initial value, so each branch below must assign it exactly once
        // before the border is set.
        final CompoundBorder cb;
         if(entryType.equals("BUY")) {
            limitLabel.setText("Trading Limit");
            tradingLimitField.setVisible(true);
            stockBalanceField.setVisible(false);
            // With no negDealList, the order id confirm field is emptied, locked and hidden, along
            // with its label and the contra account details; otherwise all of them are shown and
            // the field is editable.
            if(negDealList==null){
                orderIdConfirmField.setText("");
                orderIdConfirmField.setEditable(false);
                this.orderIdConfirmField.setVisible(false);
                this.orderIdLabel.setVisible(false);
                this.contraAccLabel.setVisible(false);
                this.contraInvestorTypeField.setVisible(false);
            }else{
                orderIdConfirmField.setEditable(true);
                this.orderIdConfirmField.setVisible(true);
                this.orderIdLabel.setVisible(true);
                this.contraAccLabel.setVisible(true);
                this.contraInvestorTypeField.setVisible(true);
            }

            // Both sides hide the trading account label and the investor type field.
            tradingAccLabel.setVisible(false);
            investorTypeField.setVisible(false);

            sideBarPanel.setBackground(buyColor);
            cb = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, buyColor), new EmptyBorder(0, 0, 0, 0));
            this.sendButton.setBackground(TradingSetting.getColor("color.formbuy"));
            // These Synthetica client properties carry the colour under that look and feel, with
            // alpha 1 for a fully opaque fill.
            this.sendButton.putClientProperty("Synthetica.background", TradingSetting.getColor("color.formbuy"));
            this.sendButton.putClientProperty("Synthetica.background.alpha", 1f);
            
           
        } else {
            limitLabel.setText("Stock Balance");
            tradingLimitField.setVisible(false);
            stockBalanceField.setVisible(true);
            // Replaces the foreground set near the top of this method, so on this side the field
            // text is black.
            this.orderIdConfirmField.setForeground(Color.black);
            if(negDealList==null){
                orderIdConfirmField.setText("");
                orderIdConfirmField.setEditable(false);
                this.orderIdConfirmField.setVisible(false);
                this.orderIdLabel.setVisible(false);
                this.contraAccLabel.setVisible(false);
                this.contraInvestorTypeField.setVisible(false);
            }else{
                orderIdConfirmField.setEditable(true);
                this.orderIdConfirmField.setVisible(true);
                this.orderIdLabel.setVisible(true);
                this.contraAccLabel.setVisible(true);
                this.contraInvestorTypeField.setVisible(true);
            }

            tradingAccLabel.setVisible(false);
            investorTypeField.setVisible(false);

            sideBarPanel.setBackground(sellColor);
            cb = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, sellColor), new EmptyBorder(0, 0, 0, 0));
            this.sendButton.setBackground(TradingSetting.getColor("color.formsell"));
            // White text on the sell colour; the buy branch leaves the button's foreground as it
            // was.
            this.sendButton.setForeground(Color.white);
            this.sendButton.putClientProperty("Synthetica.background", TradingSetting.getColor("color.formsell"));
            this.sendButton.putClientProperty("Synthetica.background.alpha", 1f);
        }
        leftPanel.setBorder(cb);
        
        // Amount is recomputed last, after every side-dependent field has been updated.
        recalcAmount();
    }

    @Override
    protected void closeWindow() {
        // Saves before resetting, so the stored layout reflects the form as the user left it
        // rather than anything resetForm changes.
        saveState();
        resetForm();
        dialog.setVisible(false);
    }

    @Override
    public void hide() {
        // Unlike closeWindow, this leaves the form's contents in place.
        saveState();
        // Once hidden, negDealListener is removed from the STOCK_SUMMARY feed model.
        dialog.setVisible(false);
        ((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY).removeListener(negDealListener);
    }

    @Override
    public void saveState() {
        // createForm reads back only x and y of this rectangle; pack decides the size.
        layout.put("size", new Rectangle(dialog.getX(), dialog.getY(), dialog.getWidth(), dialog.getHeight()));
        layout.put("typeEntry", entryType);
        layout.put("table", portfolioTable.getTableProperties());
        layout.put("tablebid", bidTable.getLayoutState());
        layout.put("tableoff", buildTableSettings());
        // The whole layout map goes under the form's name property, including the confirm flag
        // boxed as a Boolean.
        layout.put("confirm", new Boolean(confirmCheckBox.isSelected()));
        TradingSetting.putLayoutValue((String) getProperty("name"), layout);
    }

    @Override
    public void show() {
        
        // Returns silently, without theming or showing, while the NegDealList menu action is
        // disabled.
        if (!windowManager.getSettings().getAction(TradingMenu.NegDealList).isEnabled()) {
            return;
        }


        // Theme is applied before the dialog becomes visible, so it opens with the current side's
        // title and colours.
        applySideTheme();
        dialog.setVisible(true);
    }

    @Override
    protected void createForm() {

            // A new JFrame that is never shown owns the dialog, so the dialog is not tied to any
            // window already open.
            final JFrame frame = new javax.swing.JFrame();
            frame.setName("test");


            dialog = new JSkinDlg(frame, title);
            
            // Closing hides rather than disposes, so the same dialog can be shown again; the close
            // listener added below also clears the client field.
            dialog.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
            dialog.setIconImage(new ImageIcon(BrariZo.class.getResource("icon.png")).getImage());
            dialog.setResizable(false);
            dialog.setContent(contentPanel);
            dialog.pack();
            // Needs layout to already hold a Rectangle under "size", otherwise the cast or the
            // field access fails.
            dialog.setLocation(((Rectangle) layout.get("size")).x, ((Rectangle) layout.get("size")).y);
            dialog.addWindowListener(new NegDealDialogCloseListener(this));

            // Logs the owner frame, its name and the always-on-top flag.
            logger.info("initUI " + dialog.getParent() + ":" + dialog.getParent().getName() + ":" + dialog.isAlwaysOnTop());
    }
}
