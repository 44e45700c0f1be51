/*
 * Shows one code's intraday price line in a dockable panel, with a text field for choosing the
 * code and quote labels below the chart. A code reaches the panel when Enter is released in the
 * field, from the saved layout, or from data passed to openWithData or removeFromContainer, and
 * each path goes through loadStock, which queues a SymbolApplier on the Swing event thread. Points
 * reach the single time series through onUpdate, from the TYPE_2 feed queue, and through
 * refreshIndexQuote; each point is placed at a second of today's date. refreshStockQuote fills the
 * labels from the STOCK_SUMMARY model. The panel joins the TYPE_2 queue in show and leaves it in
 * hide and dispose, and it keeps its code in the layout table that initComponents loads and
 * saveState writes back.
 */
package brarizo.feed.ui.chart;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.application.layout.DefaultLayoutOne;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FeedUpdateListener;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.FeedRecord;
import brarizo.feed.model.Indices;
import brarizo.feed.model.OrderRecord4;
import brarizo.feed.model.StockSummary;
import brarizo.feed.model.TradeRecord2;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import org.jfree.chart.StandardChartTheme;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.Second;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.ui.LengthAdjustmentType;

import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.DockingContainer;

import fenbedor.chart.core.SessionChart;
import fenbedor.chart.core.TradingDateAxis;

/**
 * As a FeedUpdateListener it handles single records in onUpdate and ignores batches and key/value
 * messages.
 */
public class IntradayChartPanel extends DockableChild implements FeedUpdateListener {
	
	private JPanel quotePanel;
	private JPanel searchPanel;

	SessionChart chart;
	
    /**
     * Holds the chart's single series; onUpdate and refreshIndexQuote write to it with
     * addOrUpdate, which overwrites the value already stored for a second instead of adding a
     * duplicate item.
     */
    TimeSeriesCollection seriesCollection;
	
	TimeSeries series;
	
	private XYItemRenderer renderer;
	
	private JLabel lastPriceLabel;
	private JLabel changeLabel;
	private JLabel changePercentLabel;
	
	private JLabel openLabel;
	private JLabel highLabel;
	private JLabel lowLabel;
	private JLabel prevCloseLabel;
	
	/**
	 * Horizontal line at the previous close or previous index value, moved by the quote refresh
	 * methods; it sits at 0.0 until a quote is found.
	 */
	private ValueMarker rangeMarker;
	/**
	 * Vertical line at 13:00 of the day createContent runs; it stays at 0.0 if that time fails to
	 * parse.
	 */
	private ValueMarker middayMarker;
	
	/**
	 * integerFormat and twoDecimalFormat serve the stock summary labels, threeDecimalFormat the
	 * index labels; all three are static and shared by every panel.
	 */
	private static NumberFormat integerFormat = FeedSettings.createNumberFormat("#,##0  ");             
	private static NumberFormat twoDecimalFormat = FeedSettings.createNumberFormat("#,##0.00  ");             
	private static NumberFormat threeDecimalFormat = FeedSettings.createNumberFormat("#,##0.000  ");             
	
	/**
	 * Besides user typing, createContent, openWithData and removeFromContainer fill this field
	 * from saved or passed data just before calling loadStock.
	 */
	JTextField codeField;
	JLabel hintLabel;
	/**
	 * The code being shown: it keys both quote lookups, filters onUpdate records, is saved
	 * upper-cased by saveState, and is reset to an empty string by hide and dispose.
	 */
	String stockCode = "";
	
	Thread refreshThread = null;
	
	/**
	 * Registered with the STOCK_SUMMARY model in createContent and removed in dispose, which then
	 * nulls it so a repeated dispose skips the removal.
	 */
	private ModelListener modelListener;
	
	/**
	 * Together these turn a time of day into a chart second: dateFormat yields today's day, an
	 * HHmmss time is appended and parsed with compactDateTimeFormat, and dateTimeFormat renders
	 * the result for Second.parseSecond, so "093015" becomes 09:30:15 today.
	 */
	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	static SimpleDateFormat compactDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HHmmss");
	static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	/**
	 * Passes the title and id to DockableChild; the "name" property set below is the layout key
	 * that initComponents and saveState use.
	 */
	public IntradayChartPanel(String id) {
		
		super("Chart Intraday", id);
		
		type = TYPE_DEFAULT;
		
		setProperty("name", "ui.intraday");
		
	}
	
	

	@Override
	public void loadData() {
		SwingUtilities.invokeLater(new FocusCodeFieldTask(this));

	}

	@Override
	protected void afterInit() {
		
		popupMenu = new JPopupMenu();
		
		JMenuItem prop = new JMenuItem(new PropertiesAction(this));
		prop.setText("Properties");
		popupMenu.add(prop);
		
	}

	@Override
	protected void createContent() {

		afterInit();

		lastPriceLabel = new JLabel(" ", JLabel.RIGHT);
		changeLabel = new JLabel(" ", JLabel.RIGHT);
		changePercentLabel = new JLabel(" ", JLabel.RIGHT);
		
		openLabel = new JLabel(" ", JLabel.RIGHT);
		highLabel = new JLabel(" ", JLabel.RIGHT);
		lowLabel = new JLabel(" ", JLabel.RIGHT);
		prevCloseLabel = new JLabel(" ", JLabel.RIGHT);

		// Only the last price is enlarged, in 20-point bold.
		lastPriceLabel.setFont(new Font("dialog", Font.BOLD, 20));
		
		quotePanel = new JPanel(new BorderLayout());

		// Odd columns hold labels and values and even columns are gaps; the last price spans
		// columns 1 to 3 and rows 1 to 3, while the chg/%, high/low and open/prev pairs stack on
		// rows 1 and 3 around the 2dlu gap row.
		FormLayout quoteLayout = new FormLayout("pref,2dlu,50px:grow, 4dlu, pref, 2dlu, pref, 4dlu, pref, 2dlu, 30px:grow, 4dlu, pref, 2dlu, 30px:grow",
				"pref, 2dlu, pref");
		
		CellConstraints cc = new CellConstraints();

		PanelBuilder quotePanelBuilder = new PanelBuilder(quoteLayout, quotePanel);
		
		quotePanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		
		quotePanelBuilder.add(lastPriceLabel, cc.xywh(1, 1, 3, 3));
		quotePanelBuilder.add(new JLabel("chg"), cc.xy(5, 1));
		quotePanelBuilder.add(changeLabel, cc.xy(7, 1));
		quotePanelBuilder.add(new JLabel("%"), cc.xy(5, 3));
		quotePanelBuilder.add(changePercentLabel, cc.xy(7, 3));
		
		quotePanelBuilder.add(new JLabel("high"), cc.xy(9, 1));
		quotePanelBuilder.add(highLabel, cc.xy(11, 1));
		
		quotePanelBuilder.add(new JLabel("low"), cc.xy(9, 3));
		quotePanelBuilder.add(lowLabel, cc.xy(11, 3));
		
		quotePanelBuilder.add(new JLabel("open"), cc.xy(13, 1));
		quotePanelBuilder.add(openLabel, cc.xy(15, 1));
		quotePanelBuilder.add(new JLabel("prev"), cc.xy(13, 3));
		quotePanelBuilder.add(prevCloseLabel, cc.xy(15, 3));
		
		searchPanel = new JPanel(new BorderLayout());
		
		codeField = new JTextField("");
		hintLabel = new JLabel("please type a stock code");
		
		// The code field takes the first 50px column and the hint spans columns 3 to 5, leaving
		// the last pref column empty.
		FormLayout searchPanelLayout = new FormLayout("50px,2dlu,50px, 2dlu, pref:grow, pref", "pref");
		
		PanelBuilder searchBuilder = new PanelBuilder(searchPanelLayout, searchPanel);
		
		searchPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		
		searchBuilder.add(codeField, cc.xy(1, 1));
		searchBuilder.add(hintLabel, cc.xyw(3, 1, 3));
		
		codeField.addFocusListener(new CodeFieldGainFocusAdapter(this));
		// The third getKeyStroke argument is true, so loadStock fires when Enter is released, and
		// only while this field has focus.
		codeField.registerKeyboardAction(new CodeFieldEnterAction(this),null, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true), JComponent.WHEN_FOCUSED);

		refresh();

		// A code stored by saveState is put back in the field and loaded; loadStock only queues
		// the work on the Swing event thread.
		if(layout.get("stock") != null){
			codeField.setText((String)layout.get("stock"));
			loadStock();
		}
		
		chart = new SessionChart();

		chart.getRangeAxis().setNumberFormatOverride(FeedSettings.createNumberFormat("#,##0"));
		
		chart.getChartPanel().setPreferredSize(new java.awt.Dimension(200, 200));
		
		// The combined plot's domain axis is replaced by a TradingDateAxis for today that uses the
		// chart's own timeline.
		chart.getCombinedPlot().setDomainAxis(new TradingDateAxis("", new Date(), chart.getTimeline()));

		rangeMarker = new ValueMarker(0.0);
        rangeMarker.setLabelOffsetType(LengthAdjustmentType.EXPAND);
        rangeMarker.setPaint(java.awt.Color.green);
        rangeMarker.setOutlineStroke(new BasicStroke(2.0f));
        
        // The range marker goes on the price plot as a horizontal line, and the midday marker
        // below is added as a vertical domain marker.
        chart.getPricePlot().addRangeMarker(rangeMarker);
        
		middayMarker = new ValueMarker(0.0);
        middayMarker.setLabelOffsetType(LengthAdjustmentType.EXPAND);
        middayMarker.setPaint(java.awt.Color.green);
        middayMarker.setOutlineStroke(new BasicStroke(2.0f));
        
        chart.getPricePlot().addDomainMarker(middayMarker);
        
        try{
        	
        	// Example: today's day plus " 130000" parses to 13:00:00 today, stored as epoch
        	// milliseconds because the date axis measures time that way; any exception is ignored.
        	middayMarker.setValue(compactDateTimeFormat.parse(dateFormat.format(new Date()) + " " + "130000").getTime());
        	
        }
        catch(Exception e){
        	
        }
        
        // The darkness theme colours the chart as a whole; the renderer colours set below decide
        // how the price line is drawn.
        StandardChartTheme theme = (StandardChartTheme)StandardChartTheme.createDarknessTheme();
        theme.apply(chart.getChartPanel().getChart());
        
		// Draws lines between points without point shapes.
		renderer = new XYLineAndShapeRenderer(true, false);   
		
		series = new TimeSeries("");
		seriesCollection = new TimeSeriesCollection(series);
		
		// The series starts empty; points arrive later through onUpdate and refreshIndexQuote.
		chart.addSeries("", name, seriesCollection, null, renderer);

		// Tooltips show the point's time as HH:mm:ss and its value with two decimals.
		renderer.setBaseToolTipGenerator(new StandardXYToolTipGenerator("({1}, {2})", new SimpleDateFormat("HH:mm:ss"), FeedSettings.createNumberFormat("0.00")));
        
		// Series 0, the only series, is drawn in yellow with a 1-pixel stroke.
		renderer.setSeriesPaint(0, java.awt.Color.yellow);
		renderer.setBasePaint(java.awt.Color.white);
		renderer.setSeriesStroke(0, new BasicStroke(1.0f));
		
		// Search row on top, chart in the centre, quote labels at the bottom.
		contentPanel = new JSkinPnl();
		contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
		
		contentPanel.add(searchBuilder.getPanel(), BorderLayout.NORTH);
		
		contentPanel.add(chart.getChartPanel(), BorderLayout.CENTER);
		contentPanel.add(quotePanelBuilder.getPanel(), BorderLayout.SOUTH);

		modelListener = new ModelListener(this);
		((BrariZoContext) windowManager).getFeedContext().getModel(FeedConfigurator.STOCK_SUMMARY).addListener(modelListener);
		
		// Refreshes again now that the whole panel is built.
		refresh();

	}
	
	final void loadStock(){
		// Every caller in this class puts the code into codeField before calling this.
		SwingUtilities.invokeLater(new SymbolApplier(this));
	}
	
	/**
	 * Looks in the STOCK store first, then in the INDICES model. A store hit returns the record's
	 * code, an index hit returns its name, and a miss in both returns "".
	 */
	String lookupName(String stockCode){

		String name = "";
		
		// The key is a one-element array, and a negative index counts as no match.
		int idx = ((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.STOCK).findRowIndex(new Object[]{stockCode});
		
		if(idx > -1){
			
			name = ((TradeRecord2)((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.STOCK).getRow(idx)).getCode();
			
		}
		else{
		
			idx = ((BrariZoContext) windowManager).getFeedContext().getModel(FeedConfigurator.INDICES).findRowIndex(new Object[]{stockCode});
			
			if(idx > -1){
				
				name = ((Indices)((BrariZoContext) windowManager).getFeedContext().getModel(FeedConfigurator.INDICES).getRow(idx)).getName();
				
			}
			
		}
		
		return name;
		
	}
	
	/**
	 * Does nothing if stockCode is not an INDICES row. All values use three decimals. Change colours
	 * follow the sign of the change, open is compared with the previous close, and high and low
	 * are compared with the last price.
	 */
	private void refreshIndexQuote(){
		
		// findRow returns null when no INDICES row has this code, which is the only case the
		// method skips.
		Indices idx = (Indices)((BrariZoContext) windowManager).getFeedContext().getModel(FeedConfigurator.INDICES).findRow(new Object[]{stockCode});
		
		if(idx != null){
			
			// The range marker follows the index's previous value.
			rangeMarker.setValue(idx.getPreviousValue());
			
			lastPriceLabel.setText(threeDecimalFormat.format(idx.getLastValue()));

			changePercentLabel.setText(threeDecimalFormat.format(idx.getChangePercent()));
			changeLabel.setText(threeDecimalFormat.format(idx.getChangeValue()));

			openLabel.setText(threeDecimalFormat.format(idx.getOpen()));
			highLabel.setText(threeDecimalFormat.format(idx.getHighValue()));
			lowLabel.setText(threeDecimalFormat.format(idx.getLowValue()));
			prevCloseLabel.setText(threeDecimalFormat.format(idx.getPreviousValue()));

			lastPriceLabel.setForeground(idx.getChangeValue().doubleValue() > 0 ? FeedSettings.getColor("color.plus") :  idx.getChangeValue().doubleValue() < 0 ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));

			changePercentLabel.setForeground(idx.getChangeValue().doubleValue() > 0 ? FeedSettings.getColor("color.plus") : idx.getChangeValue().doubleValue() < 0 ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));

			changeLabel.setForeground(idx.getChangeValue().doubleValue() > 0 ? FeedSettings.getColor("color.plus") :  idx.getChangeValue().doubleValue() < 0 ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
			
			openLabel.setForeground(idx.getOpen().doubleValue() > idx.getPreviousValue().doubleValue() ? FeedSettings.getColor("color.plus") :  idx.getOpen().doubleValue() < idx.getPreviousValue().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
			highLabel.setForeground(idx.getHighValue().doubleValue() > idx.getLastValue().doubleValue() ? FeedSettings.getColor("color.plus") :  idx.getHighValue().doubleValue() < idx.getLastValue().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
			lowLabel.setForeground(idx.getLowValue().doubleValue() > idx.getLastValue().doubleValue() ? FeedSettings.getColor("color.plus") :  idx.getLowValue().doubleValue() < idx.getLastValue().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
			prevCloseLabel.setForeground(FeedSettings.getColor("color.zero"));
			
			try{
				
				// idx.getTime() is read as HHmmss after today's day, so "101500" puts the last
				// value at 10:15:00 today; a bad time prints the stack trace and adds no point.
				Date dt = compactDateTimeFormat.parse(dateFormat.format(new Date()) + " " + idx.getTime());
		        
		        series.addOrUpdate(Second.parseSecond(dateTimeFormat.format(dt)), idx.getLastValue());
		        
			}
			catch(Exception e){
				
				e.printStackTrace();
				
			}
			
		}

	}
	
	/**
	 * Reads the STOCK_SUMMARY row for (stockCode, "RG") and shows whole-number formats, except the average
	 * price, which uses two decimals.
	 */
	final void refreshStockQuote(){

		// The key is the code followed by the fixed second part "RG"; a missing row leads to the
		// dash branch.
		StockSummary sum = (StockSummary)((BrariZoContext) windowManager).getFeedContext().getModel(FeedConfigurator.STOCK_SUMMARY).findRow(new Object[]{stockCode, "RG"});
		
		if(sum != null){
			
			// The range marker follows the previous price.
			rangeMarker.setValue(sum.getPreviousPrice());
			
			lastPriceLabel.setText(integerFormat.format(sum.getLastPrice()));

			changePercentLabel.setText(twoDecimalFormat.format(sum.getAveragePrice()));
			changeLabel.setText(integerFormat.format(sum.getLowPrice()));

			openLabel.setText(integerFormat.format(sum.getOfferVolume()));
			highLabel.setText(integerFormat.format(sum.getOpenPrice()));
			lowLabel.setText(integerFormat.format(sum.getHighPrice()));
			prevCloseLabel.setText(integerFormat.format(sum.getPreviousPrice()));

			lastPriceLabel.setForeground(sum.getLowPrice().doubleValue() > 0 ? FeedSettings.getColor("color.plus") :  sum.getLowPrice().doubleValue() < 0 ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));

			changePercentLabel.setForeground(sum.getLowPrice().doubleValue() > 0 ? FeedSettings.getColor("color.plus") : sum.getLowPrice().doubleValue() < 0 ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));

			changeLabel.setForeground(sum.getLowPrice().doubleValue() > 0 ? FeedSettings.getColor("color.plus") :  sum.getLowPrice().doubleValue() < 0 ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
			
			openLabel.setForeground(sum.getOfferVolume().doubleValue() > sum.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") :  sum.getOfferVolume().doubleValue() < sum.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
			highLabel.setForeground(sum.getOpenPrice().doubleValue() > sum.getLastPrice().doubleValue() ? FeedSettings.getColor("color.plus") :  sum.getOpenPrice().doubleValue() < sum.getLastPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
			lowLabel.setForeground(sum.getHighPrice().doubleValue() > sum.getLastPrice().doubleValue() ? FeedSettings.getColor("color.plus") :  sum.getHighPrice().doubleValue() < sum.getLastPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
			prevCloseLabel.setForeground(FeedSettings.getColor("color.zero"));
			
		}
		else{
			
			// With no summary row every label shows "- " and keeps its previous colour, and the
			// range marker stays where it was.
			lastPriceLabel.setText("- ");

			changePercentLabel.setText("- ");
			changeLabel.setText("- ");

			openLabel.setText("- ");
			highLabel.setText("- ");
			lowLabel.setText("- ");
			prevCloseLabel.setText("- ");

		}

	}
	
	@Override
	public void initComponents() {
		
		// The layout table is looked up under the "name" property set in the constructor.
		layout = (Hashtable) FeedSettings.getLayoutItem((String) getProperty("name"));
		
		if (layout == null) {
			
			// A missing entry becomes an empty table, so the later layout.get and layout.put calls
			// elsewhere in the class, none of which check for null, have a target.
			layout = new Hashtable();
			
		}
		
		if (layout.get("size") == null) {
			
			// Default window: 800 by 300 pixels, placed where Utils.centeredLocation puts a box of
			// that size.
			Point centered = Utils.centeredLocation(new Dimension(800, 300));
			layout.put("size", new Rectangle(centered.x, centered.y, 800, 300));
			
		}
		
	}
	
	@Override
	public void saveState() {
		
		super.saveState();
		
		// The code is saved under "stock", the key that createContent, openWithData and
		// removeFromContainer read back.
		layout.put("stock", stockCode.toUpperCase());
		
		FeedSettings.putLayoutItem((String) getProperty("name"), layout);
		
	}
	
	@Override
	public void refresh() {
		
		// The background colour setting is reread on every refresh, then the stock quote labels
		// are refilled.
		quotePanel.setBackground(FeedSettings.getColor("color.background")); 
		
		refreshStockQuote();
		
	}
	
	/**
	 * Any running refresh thread is stopped and dropped before a new LoadStockTask thread
	 * starts.
	 */
	final void restartRefresh(){

		if(refreshThread != null){
			
			refreshThread.stop();
			refreshThread = null;
			
		}
	
		refreshThread = new Thread(new LoadStockTask(this));
		refreshThread.start();
				
	}
	
	@Override
	public void openWithData(Object data){
		
		if(data != null){
			
			// data must be a HashMap with a "STOCK" entry, whose toString becomes the code.
			HashMap map = (HashMap)data;
		
			codeField.setText(map.get("STOCK").toString());
			loadStock();
			
		}
		else{
			
			// This local stockCode shadows the field; it only feeds codeField with the saved
			// layout code, if there is one.
			String stockCode = (String)layout.get("stock");

			if(stockCode != null){
				codeField.setText(stockCode);
				loadStock();
			}
			
		}
		
		// Called with or without data, and show also joins the TYPE_2 queue.
		show();
		
	}
	
	@Override
	public void removeFromContainer(HashMap data){

		// Chooses the code the same way as openWithData, then joins the TYPE_2 queue before the
		// superclass handles the removal.
		if(data != null){
			
			codeField.setText(data.get("STOCK").toString());
			loadStock();
				
		}
		else{
			
			String stockCode = (String)layout.get("stock");

			if(stockCode != null){
				codeField.setText(stockCode);
				loadStock();
			}
			
		}

		((BrariZoContext) windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_2).addListener(this);

		super.removeFromContainer(data);

	}
	
	@Override
	public void show(){
		
		((BrariZoContext) windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_2).addListener(this);
		
		super.show();
		
	}
	
	@Override
	public void hide(){
		
		((BrariZoContext) windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_2).removeListener(this);
		
		// Clearing the code and field means the panel reopens empty unless openWithData finds a
		// code.
		stockCode = "";
		codeField.setText("");
		
	}
	
	@Override
	public void dispose(){

		((BrariZoContext) windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_2).removeListener(this);
		
		((BrariZoContext) windowManager).getFeedContext().unsubscribe(FeedManager.TYPE_5, FeedManager.TYPE_5);
		
		if(modelListener != null){
			((BrariZoContext) windowManager).getFeedContext().getModel(FeedConfigurator.STOCK_SUMMARY).removeListener(modelListener);
			modelListener = null;
		}
		
		super.dispose();
		
		stockCode = "";
		codeField.setText("");

	}
	
	@Override
	public void onUpdate(FeedRecord msg){
		
		// Queue records are cast to OrderRecord4, and only those whose getActionType equals
		// stockCode are plotted.
		OrderRecord4 order = (OrderRecord4)msg;
		
		if(order.getActionType().equals(stockCode)){
	        
			try{

				// getOrderNo is read as an HHmmss time after today's day, so "140501" gives
				// 14:05:01 today, and getPrice becomes the value at that second; a parse failure
				// prints the stack trace and adds no point.
				Date dt = compactDateTimeFormat.parse(dateFormat.format(new Date()) + " " + order.getOrderNo());
		        
		        series.addOrUpdate(Second.parseSecond(dateTimeFormat.format(dt)), order.getPrice());
				
			}
			catch(Exception e){
				
				e.printStackTrace();
				
			}
			
		}

	}
	
	@Override
	public void onBatch(Vector obj){
	}
	
	@Override
	public void onKeyValue(String key, String value){
	}
	
	@Override
	public int defaultSide(DockingContainer container) {
		
		// In a DefaultLayoutOne container the panel docks on SIDE_FLAG_2; in any other container
		// the superclass decides.
		if (container instanceof DefaultLayoutOne) 
		{
			return SIDE_FLAG_2;                                               
		}
		
		return super.defaultSide(container);
		
	}

}
