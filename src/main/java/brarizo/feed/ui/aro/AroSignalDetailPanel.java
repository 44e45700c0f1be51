/*
 * Dockable, multi-instance panel that shows the technical recommendation for one stock, with buy
 * and sell buttons that open the order entry view. The stock is picked in an autocomplete combo
 * over the KEY_45 filter model. On Enter or focus loss, applyStockInput clears the fields and
 * loads the current summary from the FibParser behind the ARO queue. Live updates arrive through
 * onUpdate from the TYPE_5 and TYPE_ARO queues, are kept only when their symbol matches stockCode,
 * and are rendered on the Swing event thread. The chosen code is saved in the layout hashtable
 * under "stock" and restored in createContent, which needs layout already set by initComponents.
 */
package brarizo.feed.ui.aro;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.fenbedor.framework.jide.CountedHolder;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.DockingContainer;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FeedUpdateListener;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.FeedRecord;
import brarizo.feed.model.TechnicalRecommendation;
import brarizo.feed.parser.FibParser;
import brarizo.skin.ui.JSkinPnl;
import brarizo.skin.ui.res.UIDataRes;
import brarizo.trading.core.TradingSetting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class AroSignalDetailPanel extends DockableChild implements FeedUpdateListener {
	private AbstractWindow owner;
	private AutoCompleteComboBox2 stockCombo;
	
	private JLabel signalLabel = new JLabel("Signal Recommendation");
	private JLabel bullBearLabel = new JLabel("Bull/Bear Power");
	private JButton buyButton = new JButton("BUY");
	private JButton sellButton = new JButton("SELL");
	
	private JLabel stockCodeValue = new JLabel("");
	
	JLabel priceValue = new JLabel("");
	JLabel trendValue = new JLabel("");
	JLabel indicator1Label = new JLabel("");
	JLabel indicator2Label = new JLabel("");
	JLabel indicator3Label = new JLabel("");
	JLabel indicator4Label = new JLabel("");
	
	JLabel indicator1Value = new JLabel("");
	JLabel indicator2Value = new JLabel("");
	JLabel indicator3Value = new JLabel("");
	JLabel indicator4Value = new JLabel("");
	JLabel signalValue = new JLabel("");
	JLabel bullBearValue = new JLabel("");
	JLabel lastUpdateValue = new JLabel("");
	
	NumberFormat integerFormat = FeedSettings.createNumberFormat("#,##0");
	NumberFormat decimalFormat = FeedSettings.createNumberFormat("#,##0.00");
	SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
	
	/**
	 * Current stock code, trimmed and upper-cased when set by applyStockInput, and empty until a
	 * code is applied. It is package-private and read directly by BuyClickListener and
	 * SellClickListener.
	 */
	String stockCode = "";
	
	public AroSignalDetailPanel(AbstractWindow window, String title, Integer number) {
		super("ARO Signal Detail", title);
		
		owner = window;
		type = TYPE_DEFAULT;
		
		// Each instance gets a distinct name from number; for example, 3 gives
		// "ui.aro.signal.detail_3".
		setProperty("name", "ui.aro.signal.detail_" + number);
		setProperty("no", number);
		setProperty("code", "ui.aro.signal.detail");
	}

	@Override
	public void onUpdate(FeedRecord rec) {
		// Other record types from the two queues are ignored; updateDetail further drops records
		// for other symbols.
		if(rec instanceof TechnicalRecommendation) {
			TechnicalRecommendation sr = (TechnicalRecommendation)rec;
			updateDetail(sr);
		}
    }

	@Override
	public void onBatch(Vector completeData) {
    }

	@Override
	protected void createContent() {
		buyButton.setBackground(TradingSetting.getColor("color.formbuy"));
		buyButton.setForeground(Color.white);
		buyButton.putClientProperty("Synthetica.background", TradingSetting.getColor("color.formbuy"));
		buyButton.putClientProperty("Synthetica.background.alpha", 1.0f);
		
		sellButton.setBackground(TradingSetting.getColor("color.formsell"));
		sellButton.setForeground(Color.white);
		sellButton.putClientProperty("Synthetica.background", TradingSetting.getColor("color.formsell"));
		sellButton.putClientProperty("Synthetica.background.alpha", 1.0f);
		
		// Columns 3 and 4 of the filter model are shown joined by " - ". Column 3 is also the
		// column createContent matches the saved code against.
		stockCombo = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getFeedContext().getFilterModel(FeedConfigurator.KEY_45), new int[]{3, 4}, true, " - ");       
		stockCombo.setBorder(new EmptyBorder(0, 0, 0, 0));	
		stockCombo.setPreferredSize(new Dimension(1, 
			(Integer) UIDataRes.getInstance().getDefaultRangeResByWidthRes("data.res.dropdown.height").getDefaultValue()));
		
		// Three columns: label, an 8dlu gap, and a growing value column. Rows alternate pref and
		// 8dlu gaps, 26 in all; fields sit on odd rows 3 to 21, and the buttons sit on row 25, the
		// only growing row, spanning all three columns.
		FormLayout layout = new FormLayout("pref,8dlu,pref:grow", 
				                           "pref,8dlu,pref,8dlu,pref,8dlu,pref,8dlu,pref,8dlu,pref,8dlu,pref,8dlu,pref,8dlu,pref,8dlu,pref,8dlu,pref,8dlu,pref,8dlu,pref:grow,2dlu");		
		JPanel mainPanel = new JPanel();
		CellConstraints cc = new CellConstraints();
		PanelBuilder pb = new PanelBuilder(layout, mainPanel); 
		
		// Row 1 is left empty as top spacing; each field advances the row by 2 to skip the gap
		// row.
		int row = 3;
		pb.add(new JLabel("Stock Code"), cc.xy(1, row));
		pb.add(stockCodeValue, cc.xy(3, row));
		row += 2;
		
		pb.add(signalLabel, cc.xy(1, row));
		pb.add(signalValue, cc.xy(3, row));
		row += 2;
		
		pb.add(new JLabel("Current Price"), cc.xy(1, row));
		pb.add(priceValue, cc.xy(3, row));
		row += 2;
		
		pb.add(new JLabel("Technical Trend"), cc.xy(1, row));
		pb.add(trendValue, cc.xy(3, row));
		row += 2;
		
		
		pb.add(indicator1Label, cc.xy(1, row));
		pb.add(indicator1Value, cc.xy(3, row));
		row += 2;
		
		pb.add(indicator2Label, cc.xy(1, row));
		pb.add(indicator2Value, cc.xy(3, row));
		row += 2;
		
		pb.add(indicator3Label, cc.xy(1, row));
		pb.add(indicator3Value, cc.xy(3, row));
		row += 2;
		
		pb.add(indicator4Label, cc.xy(1, row));
		pb.add(indicator4Value, cc.xy(3, row));
		row += 2;
		
		
		pb.add(bullBearLabel, cc.xy(1, row));
		pb.add(bullBearValue, cc.xy(3, row));
		row += 2;				
		
		pb.add(new JLabel("Last Update"), cc.xy(1, row));
		pb.add(lastUpdateValue, cc.xy(3, row));
		
		pb.add(createButtonPanel(), cc.xyw(1, 25, 3));
		
		

		
		JSkinPnl grpPnl = new JSkinPnl();
		grpPnl.add(createHeaderPanel(), BorderLayout.NORTH);
		grpPnl.add(mainPanel, BorderLayout.CENTER);
		
		JScrollPane centerPane = new JScrollPane(grpPnl);
		// Both scroll bars are off, so the pane only clips content that does not fit.
		centerPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		centerPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		centerPane.setBackground(FeedSettings.getColor("color.background"));
		centerPane.setBorder(new EmptyBorder(0, 0, 0, 0));
		
		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
		
		contentPanel.add(centerPane, BorderLayout.CENTER);
		
		// Enter (on key release, while the editor has focus) and focus loss both call
		// applyStockInput, which ignores repeats of the current code.
		stockCombo.getEditorField().addFocusListener(new StockFocusListener(this));
		stockCombo.getEditorField().registerKeyboardAction(new StockActionListener(this), null, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true), JComponent.WHEN_FOCUSED);
		
		logger.info("build " + this.layout.get("stock"));
		if(this.layout.get("stock") != null) {
			// The field is reset here, before the local stockCode below shadows it. That lets the
			// isEmpty check after the lookup pass, and applyStockInput then sees the saved code as
			// new.
			stockCode = "";
			String stockCode = (String) this.layout.get("stock");
			// Looks up the saved code in column 3 of the filter model. On -1 (not found), the
			// combo is cleared and the mismatch is logged.
			int index = ((BrariZoContext)windowManager).getFeedContext().getFilterModel(FeedConfigurator.KEY_45).indexOfRowByColumns(new Object[]{stockCode.trim()}, new int[]{3});
			if(index > -1) {			
				stockCombo.setSelectedItem((String)this.layout.get("stock"));
				stockCombo.setSelectedIndex(index);
			}
			else {
				stockCombo.setSelectedItem("");
				stockCombo.setSelectedIndex(-1);
				
				logger.error("cannot get stock on quote " + index + ":" + stockCode + ":" + ((BrariZoContext)windowManager).getFeedContext().getFilterModel(FeedConfigurator.KEY_45).getRowCount());
			}
			
			if(this.stockCode.isEmpty()) {
				applyStockInput();
			}
		}
					
		((BrariZoContext)windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_5).addListener(this);
		((BrariZoContext)windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_ARO).addListener(this);
		
		buyButton.addActionListener(new BuyClickListener(this));
		sellButton.addActionListener(new SellClickListener(this));
	}
	
	private JPanel createButtonPanel() {
		JPanel mainPanel = new JPanel();
		mainPanel.setOpaque(false);
		
		FormLayout layout = new FormLayout(
				"pref:grow,2dlu,pref:grow", 
				"pref");		
		PanelBuilder pb = new PanelBuilder(layout, mainPanel); 
		CellConstraints cc = new CellConstraints();		
		
		buyButton.setBackground(TradingSetting.getColor("color.formbuy"));
		buyButton.setForeground(Color.white);
		buyButton.putClientProperty("Synthetica.background", TradingSetting.getColor("color.formbuy"));
		buyButton.putClientProperty("Synthetica.background.alpha", 1.0f);
		
		sellButton.setBackground(TradingSetting.getColor("color.formsell"));
		sellButton.setForeground(Color.white);
		sellButton.putClientProperty("Synthetica.background", TradingSetting.getColor("color.formsell"));
		sellButton.putClientProperty("Synthetica.background.alpha", 1.0f);
		
		pb.add(buyButton, cc.xy(1, 1));
		pb.add(sellButton, cc.xy(3, 1));		
		
		return mainPanel;
	}
	
	/**
	 * Bereaksi dengan handler stock input
	 */
	protected void applyStockInput() {
		// Normalizes the typed text, so " abc " becomes "ABC". Empty input, or the code already
		// shown, does nothing, so repeated focus loss causes no reload.
		String newStockCode = stockCombo.getEnteredText().trim().toUpperCase();
		logger.info("fieldStockAction:" + newStockCode + ":" + stockCode + ":" + getWindowName());
		if(newStockCode.length() > 0 && !stockCode.equals(newStockCode)) {
			stockCombo.setSelectedItem(newStockCode);
			stockCode = newStockCode;
			stockCodeValue.setText(stockCode);
			
			// Clears the shown values first, so values from the previous stock do not stay on screen
			// if no record is found.
			signalValue.setText("");
			priceValue.setText("");
			trendValue.setText("");
			bullBearValue.setText("");
			lastUpdateValue.setText("");
			indicator1Label.setText("");
			indicator2Label.setText("");
			indicator3Label.setText("");
			indicator4Label.setText("");
			
			indicator1Value.setText("");
			indicator2Value.setText("");
			indicator3Value.setText("");
			indicator4Value.setText("");			
			
			setTitle("ARO Signal Detail - " + stockCode);
			
			// The ARO queue must be a FibParser for this cast. getSummary may return null when no
			// recommendation exists yet; the fields then stay blank until onUpdate delivers one.
			TechnicalRecommendation rec = ((FibParser)((BrariZoContext)windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_ARO)).getSummary(stockCode);
			logger.info("aro signal detail " + rec);
			if(rec != null) {
				updateDetail(rec);
			}
		}
	}

	private void updateDetail(TechnicalRecommendation sr) {
		// sr.getSymbol() must be non-null, and records for any code other than the current one are
		// dropped. The refresh is queued with invokeLater, so the label update runs on the Swing
		// event thread whichever thread calls this.
		if(sr != null  && sr.getSymbol().equals(stockCode)) {
			SwingUtilities.invokeLater(new SignalRowRefresher(this, sr));
		}
	}
	
	public JSkinPnl createHeaderPanel() {
		JSkinPnl panel = new JSkinPnl(new BorderLayout());
		panel.setBackground(FeedSettings.getColor("color.background"));
		
		FormLayout layout = new FormLayout("fill:pref:grow", "pref");
		PanelBuilder b = new PanelBuilder(layout, panel);
		CellConstraints cc = new CellConstraints();
		
		int row = 1;
		b.add(stockCombo, cc.xy(1, row));
		
		return panel;
	}	
	
	/* (non-Javadoc)
	 * @see com.brarizo.fenbedor.framework.jide.DockableChild#saveState()
	 */
	@Override
	public void saveState() {
		super.saveState();
		
		// Adds the upper-cased code under "stock" and stores the whole layout under the window
		// name; createContent reads it back from there.
		layout.put("stock", stockCode.toUpperCase());
		FeedSettings.putLayoutItem(getWindowName(), layout);
	}
	
	/* (non-Javadoc)
	 * @see com.brarizo.fenbedor.framework.jide.DockableChild#refresh()
	 */
	@Override
	public void refresh() {
	}	
	
	/* (non-Javadoc)
	 * @see com.brarizo.fenbedor.framework.jide.DockableChild#loadData()
	 */
	@Override
	public void loadData() {
	}
	
	/* (non-Javadoc)
	 * @see com.brarizo.fenbedor.framework.jide.DockableChild#initComponents()
	 */
	@Override
	public void initComponents() {
		// Restores the saved layout for this window name. With none, it starts a fresh table with
		// a default 250 by 420 size and no "stock", so createContent skips restoring a code.
		layout = (Hashtable) FeedSettings.getLayoutItem(getWindowName());
		if (layout == null) {
			layout = new Hashtable();
			layout.put("size", new Rectangle(-99, -99, 250, 420));
			logger.info("load settings " + getWindowName() + ":" + layout.toString());
		}
    }
	
	/**
	 * Default side for this panel
	 * @return side
	 */
	@Override
	public int defaultSide(DockingContainer c) {
		return SIDE_FLAG_1;
	}

	 /** Whether this content panel has multi-instance */
	@Override
	public boolean isMulti() {
		// Several instances may be open at once, told apart by the number given to the
		// constructor.
		return true;
	}
	@Override
	public CountedHolder getMultiFrame() {
		// owner must be a CountedHolder, or this cast throws ClassCastException.
		return (CountedHolder)owner;
	}

	/* (non-Javadoc)
	 * @see com.brarizo.fenbedor.framework.jide.DockableChild#dispose()
	 */
	@Override
	public void dispose() {
		((BrariZoContext)windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_5).removeListener(this);
		((BrariZoContext)windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_ARO).removeListener(this);
		// Detaches from the owner only after unregistering from both queues.
		owner.removeChild(this);
	}
	
	/* (non-Javadoc)
	 * @see com.brarizo.fenbedor.framework.jide.DockableChild#detach()
	 */
	@Override
	public void detach() {
		((BrariZoContext)windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_5).addListener(this);
		((BrariZoContext)windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_ARO).addListener(this);
		// Both queue listeners are registered again before the parent detach runs.
		super.detach();
	}
	
	/* (non-Javadoc)
	 * @see com.brarizo.fenbedor.framework.jide.DockableChild#hide()
	 */
	@Override
	public void hide() {
		// State is saved first, while layout and stockCode are still intact. The panel then
		// unregisters from both queues and the owner, and finally the persisted layout for this
		// window name is removed.
		saveState();
		
		((BrariZoContext)windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_5).removeListener(this);
		((BrariZoContext)windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_ARO).removeListener(this);		
		owner.removeChild(this);
		
		FeedSettings.removeLayoutItem(getWindowName());
	}

	@Override
	public void onKeyValue(String key, String value) {
	}
}
