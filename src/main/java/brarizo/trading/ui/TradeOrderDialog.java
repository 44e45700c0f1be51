/*
 * Skinned dialog form for entering BUY or SELL advertising, built on EntryAdvertising. createForm
 * wraps the inherited content panel in a JSkinDlg placed at the saved "size" position and
 * registers a DialogCloseListener for the window's close button. show restyles the form for the
 * current side, calls Utils.centerComponent and makes it visible. hide saves the layout through
 * TradingSetting, hides the dialog and detaches the summary listener. The inherited layout map
 * holds state under keys such as "size", "table" and "confirm".
 */
package brarizo.trading.ui;

import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;
import brarizo.feed.core.Utils;
import brarizo.skin.ui.JSkinDlg;
import brarizo.trading.core.TradingSetting;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class TradeOrderDialog extends EntryAdvertising{

	public TradeOrderDialog(String name) {
        super(name);
    }
	
	@Override
	protected void createForm() {
        // A new JFrame that is never shown serves only as the dialog's owner.
        JFrame dialogParent = new JFrame();
        dialogParent.setName("test");
        dialog = new JSkinDlg(dialogParent, this.title);
        dialog.setDefaultCloseOperation(JSkinDlg.HIDE_ON_CLOSE);
        dialog.setIconImage(new ImageIcon(BrariZo.class.getResource("icon.png")).getImage());
        dialog.setResizable(false);
        dialog.setContent(contentPanel);
        dialog.pack();
        // The layout map must already hold a Rectangle under "size": a missing entry throws
        // NullPointerException, another type ClassCastException. Only x and y are used, since pack
        // has already set the size.
        dialog.setLocation(((Rectangle)this.layout.get("size")).x, ((Rectangle)this.layout.get("size")).y);
        // Closing from the title bar runs DialogCloseListener, which hides the dialog and clears
        // the client field without calling hide().
        dialog.addWindowListener(new DialogCloseListener(this));
        logger.info("initUI " + dialog.getParent() + ":" + dialog.getParent().getName() + ":" + dialog.isAlwaysOnTop());
    }

	

	@Override
    public void saveState() {
        // Records the current bounds so the next createForm reopens the dialog at the same x and
        // y.
        this.layout.put("size", new Rectangle(dialog.getX(), dialog.getY(), dialog.getWidth(), dialog.getHeight()));
        this.layout.put("typeEntry", this.side);
        this.layout.put("table", portfolioTable.getTableProperties());
        this.layout.put("tablebid", bidTable.getLayoutState());
        this.layout.put("tableoff", this.captureTableSettings());
        this.layout.put("confirm", new Boolean(confirmCheckBox.isSelected()));
        // The whole layout map is stored under this form's "name" property, which must be a String
        // or the cast fails.
        TradingSetting.putLayoutValue((String) this.getProperty("name"), this.layout);
    }
	

   
	
    @Override
    protected void applySideStyle() {
        dialog.setTitle(this.side + " Advertising");
        backgroundColor = TradingSetting.getColor("color.background");
        titleLabel.setText( this.side + " Advertising");
        titleLabel.setForeground(TradingSetting.getColor("color.foreground"));
        leftPanel.setBackground(backgroundColor);

        Border paddingBorder, lineBorder;
        
        // side is compared exactly with "BUY"; any other value, even "buy", takes the SELL branch,
        // and a null side throws NullPointerException.
        if(side.equals("BUY")) {
            limitTitleLabel.setText("Trading Limit");
            tradingLimitField.setVisible(true);
            availableVolumeField.setVisible(false);
            sidePanel.setBackground(this.buyColor);
            // A 2-pixel line in the side colour compounded with a zero-width EmptyBorder, so the
            // panel shows only the coloured outline.
            lineBorder = BorderFactory.createMatteBorder(2, 2, 2, 2, this.buyColor);
            paddingBorder = new EmptyBorder(0, 0, 0, 0);
            paddingBorder = BorderFactory.createCompoundBorder(lineBorder, paddingBorder);
            sendButton.setBackground( TradingSetting.getColor("color.formbuy"));
            sendButton.putClientProperty("Synthetica.background", TradingSetting.getColor(
            		"color.formbuy"));
            sendButton.putClientProperty("Synthetica.background.alpha", 1.0F);
            // Replaces the foreground set from "color.foreground" above with the buy form colour.
            titleLabel.setForeground(TradingSetting.getColor("color.formbuy"));
        } else {
            limitTitleLabel.setText("Stock Balance");
            tradingLimitField.setVisible(false);
            availableVolumeField.setVisible(true);
            sidePanel.setBackground(this.sellColor);
            lineBorder = BorderFactory.createMatteBorder(2, 2, 2, 2, this.sellColor);
            paddingBorder = new EmptyBorder(0, 0, 0, 0);
            paddingBorder = BorderFactory.createCompoundBorder(lineBorder, paddingBorder);
            sendButton.setBackground(TradingSetting.getColor("color.formsell"));
            sendButton.setForeground(Color.white);
            sendButton.putClientProperty("Synthetica.background", TradingSetting.getColor(
            		"color.formsell"));
            sendButton.putClientProperty("Synthetica.background.alpha", 1.0F);
            // Replaces the foreground set from "color.foreground" above with the sell form colour.
            titleLabel.setForeground(TradingSetting.getColor("color.formsell"));
        }

        leftPanel.setBorder(paddingBorder);
        clientField.getEditorField().requestFocus();
    }
	@Override
    public void hide() {
        // Saving before hiding captures bounds, table settings and the confirm checkbox each time
        // the form is put away.
        this.saveState();
        dialog.setVisible(false);
        // stop listening to the summary model while the dialog is hidden
        ((BrariZoContext) windowManager).getFeedContext().getStore(
                brarizo.feed.engine.FeedConfigurator.STOCK_SUMMARY).removeListener(summaryListener);
    }

    @Override
    public void show() {
        // Style is reapplied on every show because side may change between showings; this also
        // updates the dialog title.
        this.applySideStyle();
        Utils.centerComponent(dialog);
        dialog.setVisible(true);
    }
    JSkinDlg dialog;

}
