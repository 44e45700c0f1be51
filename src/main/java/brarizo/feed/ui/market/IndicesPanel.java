/*
 * Builds a strip of two scrolling tickers: sectoral indices on the top row, and world indices
 * followed by currencies on the bottom row. Each ticker is an AnimatedScrollPanel showing a
 * HeaderCellList. buildLayout registers a listener for each list on the feed models and then calls
 * it once with a null event, so rows already in the stores appear at once. The listeners never
 * change the lists themselves; they queue updater runnables that read the stores and add or update
 * cells on the event thread.
 */
package brarizo.feed.ui.market;

import com.brarizo.ux.app.AppContext;
import com.brarizo.ux.table3.HeaderCell;
import com.brarizo.ux.table3.HeaderCellList;
import com.brarizo.ux.ui.AnimatedScrollPanel;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.text.NumberFormat;

import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TableModelListener;

public class IndicesPanel extends JSkinPnl {

	private static final long serialVersionUID = 4281954910612355426L;
	private AnimatedScrollPanel sectoralTable = new AnimatedScrollPanel(SwingConstants.HORIZONTAL, Color.BLACK,50);
	private AnimatedScrollPanel worldTable=new AnimatedScrollPanel(SwingConstants.HORIZONTAL, Color.BLACK,45);
	private AnimatedScrollPanel currencyTable=new AnimatedScrollPanel(SwingConstants.HORIZONTAL, Color.BLACK,40);
	Font font = new Font("ARIAL",Font.BOLD,12);
	/**
	 * Used by IndicesUpdater for the COMPOSITE index cell; other cells use font.
	 */
	Font boldFont = new Font("ARIAL",Font.BOLD,12);
	HeaderCellList sectoralModel;
	HeaderCellList worldModel;
	/**
	 * Filled by CurrencyUpdater. WorldUpdater separately writes currency cells into worldModel
	 * after the world indices.
	 */
	HeaderCellList currencyModel;
	/**
	 * Each updater casts this to BrariZoContext to reach the feed stores.
	 */
	AppContext context;
	static NumberFormat priceFormat = FeedSettings.createNumberFormat("#,##0.000");
	/**
	 * Set by WorldUpdater to the first currency row's code. That currency's label cell is keyed by
	 * this code plus "1", so a later pass can find and remove it.
	 */
	String firstCurrency="";
	public IndicesPanel(AppContext cntx){
		this.context = cntx;
		buildLayout();		
	}
	
	public void setAttribute(String arg0, Object arg1) {
	}
	public Object getAttribute(String arg0) {
		return null;
	}
	
	public void buildLayout() {
		sectoralModel = new HeaderCellList();
		
		TableModelListener tl = new IndicesListener(this);
		((BrariZoContext)context).getFeedContext().getModel(FeedConfigurator.INDICES).addListener(tl);
		
		// The header label keyed "0" is added before any index cells.
		sectoralModel.add(new HeaderCell("0","              Sectoral                ",font,Color.WHITE,Color.BLACK));
		sectoralTable.setItems(sectoralModel);
		sectoralTable.setPreferredSize(new Dimension(10,15));
		// The null-event call fills the ticker from the current store contents; the listener never
		// reads the event.
		tl.tableChanged(null);
		
		worldModel = new HeaderCellList();
		// One WorldListener observes both world indices and currencies, because WorldUpdater
		// writes both into worldModel.
		TableModelListener worldListener=new WorldListener(this);
	    ((BrariZoContext)context).getFeedContext().getModel(FeedConfigurator.WORLD_INDICES).addListener(worldListener);
		((BrariZoContext)context).getFeedContext().getModel(FeedConfigurator.CURRENCIES).addListener(worldListener);
	    worldTable.setItems(worldModel);
		worldTable.setPreferredSize(new Dimension(10,15));
		worldListener.tableChanged(null);
		
		
		currencyModel = new HeaderCellList();
		TableModelListener tl2=new CurrencyListener(this);
		((BrariZoContext)context).getFeedContext().getModel(FeedConfigurator.CURRENCIES).addListener(tl2);
		currencyModel.add(new HeaderCell("0"," Currency  ",font,Color.WHITE,Color.BLACK));
		currencyTable.setItems(currencyModel);
		currencyTable.setPreferredSize(new Dimension(10,15));
		tl2.tableChanged(null);
		
		JSkinPnl pnl = new JSkinPnl();
		
		// Both tickers span all three columns, so each takes the full width; rows 1 and 3 hold
		// them with a 1dlu gap between.
		FormLayout layout = new FormLayout("fill:450px:grow, 2dlu, 450px","pref, 1dlu, pref");
		PanelBuilder panelBuilder = new PanelBuilder(layout, pnl);
		CellConstraints cc = new CellConstraints();
		panelBuilder.add(sectoralTable,cc.xyw(1,1, 3));
		panelBuilder.add(worldTable,cc.xyw(1,3, 3));

		pnl.setBorder(new EmptyBorder(1,1,1,1));

		pnl.setOpaque(true);
		pnl.setBackground(FeedSettings.getColor("color.background"));
		this.setOpaque(true);
		this.setBackground(FeedSettings.getColor("color.background"));
		this.add(pnl,BorderLayout.CENTER);
	}
	
}
