/*
 * Builds the application's menu. registerActions fills the inherited actions map with one action
 * per Integer id, and setLevel passes a new level to each action whose enabled state follows the
 * level. The actions keep a reference to this menu and read isLoggedOut, host and showLogon from
 * it. The class also builds a static file chooser limited to one folder and one filter, and clears
 * three data folders. Its static helpers rebuild the running JVM's command line and restart the
 * program from a shutdown hook.
 */
package brarizo.feed.menu;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.brarizo.ux.app.ActionRegistry;
import com.brarizo.ux.app.AppContext;
import brarizo.ui.SortableAction;
import brarizo.ui.SortableEntry;

/**
 * The ids are Integer objects made with new Integer, so each constant is a distinct object.
 * isItemEnabled compares them by reference, while the actions map compares keys by value.
 */
public class FeedMenu extends ActionRegistry {
    /**
     * Each value is a key of the actions map, and registerActions puts one action per key. A
     * second put under an equal value would replace the first action. The values need not follow
     * menu order: tradingViewChartItem is 72 but is registered among the charts in the 20s.
     */
    public static final Integer 
            exitItem= new Integer(0),
            spareMenuId1= new Integer(1), spareMenuId2= new Integer(2), spareMenuId3= new Integer(3),
            spareMenuId4= new Integer(4), spareMenuId5= new Integer(5), spareMenuId6= new Integer(6),
            bestQuoteItem= new Integer(7),
            negotiationQuoteItem= new Integer(8),
            selectedQuoteItem= new Integer(9),
            quoteSummaryItem= new Integer(10),
            liveTradeItem= new Integer(11),
            liveTradeByStockItem= new Integer(12),
            timeTradeSummaryItem= new Integer(13),
            timeTradeSummaryByPriceItem= new Integer(14), 
            topStockItem= new Integer(15),
            buySellStockSummaryItem= new Integer(16),
            stockActivityByBrokerItem= new Integer(17),
            stockListItem= new Integer(18),
            buySellBrokerSummaryItem= new Integer(19),
            brokerListItem= new Integer(20),
            topBrokerItem= new Integer(21),
            brokerActivityByStockItem= new Integer(22),
            indicesSectoralItem= new Integer(23),
            marketChartItem= new Integer(24),
            technicalChartingItem= new Integer(25),
            tradingViewChartItem = new Integer(72),
            beiNewsItem= new Integer(26), 
            logonItem= new Integer(27),
            logoutItem= new Integer(28),
            spareMenuId29= new Integer(29),
            changePasswordItem= new Integer(30),
            spareMenuId31= new Integer(31),
            colourFontItem= new Integer(32),
            corporateInformationItem= new Integer(33),
            foreignDomesticMarketItem= new Integer(34), 
            dailyStockForeignItem= new Integer(35), 
            newsItem= new Integer(36) ,
            worldIndicesItem= new Integer(37) ,
            spareMenuId38 = new Integer(38) ,
            calculatorItem = new Integer(39) ,
            spareMenuId40 = new Integer(40) ,
            companyProfileItem = new Integer(41) ,
            spareMenuId42 = new Integer(42) ,
            spareMenuId43 = new Integer(43),
            intradayChartItem = new Integer(44) ,
            chartComparisonItem = new Integer(45) ,
            customShortcutItem = new Integer(46) ,
            spareMenuId47 = new Integer(47) ,
            spareMenuId48 = new Integer(48) ,
            logonTradingItem = new Integer(49) ,
            logoutTradingItem = new Integer(50) ,
            restoreAllItem = new Integer(51) ,
            spareMenuId52 = new Integer(52) ,
            brokerTlItem = new Integer(52) ,
            ipoItem    = new Integer(53) ,
            financialReportItem  = new Integer(54) ,
            spareMenuId55= new Integer(55) ,
            spareMenuId56= new Integer(56) ,
            spareMenuId57= new Integer(57) ,
            spareMenuId58= new Integer(58) ,
            spareMenuId59= new Integer(59) ,
            spareMenuId60 = new Integer(60),
            spareMenuId61 = new Integer(61),
            spareMenuId62 = new Integer(62),
            spareMenuId63 = new Integer(63),
            spareMenuId64 = new Integer(64),
            spareMenuId65 = new Integer(65),
            spareMenuId66 = new Integer(66),
            spareMenuId67 = new Integer(67),
            customClientShortcutItem = new Integer(69),
            spareMenuId70 = new Integer(70),
            clearCacheItem = new Integer(71),
            spareMenuId73 = new Integer(73),
            spareMenuId74 = new Integer(74),
            spareMenuId75 = new Integer(75),
            spareMenuId80 = new Integer(80),
            spareMenuId81 = new Integer(81),
            spareMenuId82 = new Integer(82),
            

            orderTrackingItem = new Integer(76),
            
            breakingHighLowItem = new Integer(83),
            goldenDeathCrossItem = new Integer(84),
            sharplyRiseByVolumeItem = new Integer(85),
            candleStickItem = new Integer(86),
            idxStockCardItem = new Integer(87),
            idxSectorCardItem = new Integer(88),
            spareMenuId89= new Integer(89) ,
            
            advertisingListItem = new Integer(90),
            foreignActivityItem = new Integer(91),
            topStockHistoryItem = new Integer(92),
            stockTradeHistoryItem = new Integer(93);

    /**
     * Private ids for the Manual Book, Contact Us and About items, registered in registerActions
     * like the public ones.
     */
    private static final Integer
            manualBookItem = 
                    new Integer(77),
            contactUsItem = new Integer(78),
            aboutItem = new Integer(79);
    
    /**
     * logger for this class
     */
    Logger logger = LoggerFactory.getLogger(this.getClass());
    
    /**
     * Static and replaced on each construction, so every FeedMenu instance, and any other class
     * that reads it, shares the chooser built by the last constructor.
     */
    public static JFileChooser fileChooser;
    /**
     * constructor create fileChooser filter
     */
    public FeedMenu(final AppContext ctx) {
        super(ctx);
        // The chooser opens in data/layout relative to the working directory; setCurrentDirectory
        // below names the same folder again.
        fileChooser = new JFileChooser(new File("data/layout/"));
        // ScrFileFilter is given this menu. Because the accept-all filter is turned off two lines
        // below, it is the only filter the user can pick.
        fileChooser.addChoosableFileFilter(new ScrFileFilter(this));
        fileChooser.enableInputMethods(false);
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.setCurrentDirectory(new File("data/layout/"));
        // Only single files can be chosen: directories cannot be selected and multi-selection is
        // off.
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChooser.setMultiSelectionEnabled(false);
        // Walks the chooser's own child components, hiding toggle buttons and buttons with icons,
        // and disabling combo boxes.
        hideComponents((Container)fileChooser);        	
        // Starting at level 0 makes isLoggedOut true and runs updateEnabled once on each
        // level-following action for that level.
        setLevel(0);
    }
    
    /**
     * hide component inside the container
     * @param cont
     */
    public static void hideComponents(Container cont)	{
    	// Recursive walk over the component tree. Only containers that are not a JButton,
    	// JComboBox or JToggleButton are descended into.
    	int count = cont.getComponentCount();
    	for(int i=0; i < count; i++)	{
    		Component c = cont.getComponent(i);
    		// Buttons without an icon, such as text-only buttons, stay visible; only buttons with
    		// an icon are hidden.
    		if(c instanceof JButton)	{
    			JButton b = (JButton) c;
    			if(b.getIcon() != null)	{
    				b.setVisible(false);
    			}
    		} else if (c instanceof JComboBox) {
    		    // Combo boxes stay visible but cannot be used.
    		    c.setEnabled(false);
    		} else if (c instanceof JToggleButton) {
                c.setVisible(false);
            } else {
    			// Every Swing JComponent is a Container, so this branch reaches nested panels. AWT
    			// components that are not containers are left alone.
    			if(c instanceof Container)	{
    				hideComponents((Container)c);
    			}
    		}
    	}	//for
    }

    /**
     * strip filename (without path) extension
     * @param file file name
     * @return file name without extension
     */
    public static final String stripExtension(final String file)	{
		// Uses the index of the last dot, so only the final extension is removed: "a.b.scr"
		// becomes "a.b".
		final int jj = file.lastIndexOf('.');
		// jj > 0 keeps a name whose only dot is its first character whole, as ".scr". jj < length
		// - 1 keeps a name ending in a dot whole, as "name.". A name with no dot gives -1 and is
		// returned unchanged.
		if (jj > 0 && jj < (file.length() - 1))	{
			return file.substring(0, jj);
		}
		return file;
    }

    /**
     * registers the menu actions
     */
    @Override
    public void registerActions(){
    	// Each put maps an id to an action built with this menu, the same id, a label, an optional
    	// key stroke, a SortableEntry and a group string of core, feed or trading. Within one
    	// entry path such as "Account" or "Quote|Chart", the third SortableEntry argument rises
    	// from item to item.
    	actions.put(logonItem, new LogonAction(this, logonItem, "Logon", KeyStroke.getKeyStroke("ctrl L"), new SortableEntry(0, "Account", 0.0d, false, false), "core"));
    	actions.put(logoutItem, new LogoutAction2(this, logoutItem, "Logout", new SortableEntry(0, "Account", 1.0d, false, false), "core"));
    	actions.put(logonTradingItem, new PinAction(this, logonTradingItem, "Logon Trading", new SortableEntry(0, "Account", 1.1d, true, false), "core"));
        actions.put(logoutTradingItem, new LogoutAction(this, logoutTradingItem, "Logout Trading", new SortableEntry(0, "Account", 1.2d, false, true), "core"));
    	actions.put(changePasswordItem, new ChangePasswordAction(this, changePasswordItem, "Change Password", new SortableEntry(0, "Account", 2f, false, false), "core"));

    	actions.put(colourFontItem, new ColourFontAction(this, colourFontItem, "Define Colours & Font Feed", new SortableEntry(0, "Account|Tools", 12f, false, false), "core"));
    	actions.put(customShortcutItem, new CustomShortcutAction(this, customShortcutItem, "Define Custom Shortcut", new SortableEntry(0, "Account|Tools", 12.1d, false, false), "core"));
    	actions.put(customClientShortcutItem, new CustomClientShortcutAction(this, customClientShortcutItem, "Define Custom Client Shortcut", new SortableEntry(0, "Account|Tools", 12.2d, false, false), "core"));
    	actions.put(restoreAllItem, new ConnectToggleAction(this, restoreAllItem, "Restore All", new SortableEntry(0, "Account|Tools", 12.3d, true, true), "feed"));
    	actions.put(calculatorItem, new CalculatorAction(this, calculatorItem, "Calculator", new SortableEntry(0, "Account|Tools", 12.4d, false, false), "feed"));
    	actions.put(clearCacheItem, new ClearCacheAction(this, clearCacheItem, "Clear Cache", new SortableEntry(0, "Account|Tools", 12.5d, false, false), "feed"));
        actions.put(manualBookItem, new ManualBookAction(this, manualBookItem, "Manual Book", new SortableEntry(0, "Account|Tools", 12.6d, false, false), "feed"));
        actions.put(contactUsItem, new BlankAction(this, contactUsItem, "Contact Us", new SortableEntry(0, "Account|Tools", 12.7d, false, false), "feed"));
        actions.put(aboutItem, new IdleAction(this, aboutItem, "About", new SortableEntry(0, "Account|Tools", 12.8d, false, false), "feed"));
        
        // Exit has the third entry value 13 in the Account path, after the Account items valued 0
        // to 2.
        actions.put(exitItem, new ExitAction(this, exitItem, "Exit", KeyStroke.getKeyStroke("ctrl X"), new SortableEntry(0, "Account", 13f, false, false), "core"));
        
        // Broker TL is a separator action with no SortableEntry or key stroke; its id value is 52.
        actions.put(brokerTlItem, new SeparatorAction(this, brokerTlItem, "Broker TL", "trading"));
        // Six items in this method get key strokes: ctrl L, ctrl X, ctrl Q, ctrl I, ctrl M and
        // ctrl C.
        actions.put(bestQuoteItem, new BestQuoteAction(this, bestQuoteItem, "Best Quote", KeyStroke.getKeyStroke("ctrl Q"), new SortableEntry(2f, "Quote", 0f, false, false), "feed"));
    	actions.put(negotiationQuoteItem, new NegotiationQuoteAction(this, negotiationQuoteItem, "Negotation Quote", new SortableEntry(2f, "Quote", 1f, false, false), "feed"));
		actions.put(foreignDomesticMarketItem, new InvestorMarketAction(this, foreignDomesticMarketItem, "Foreign/Domestic By Market", new SortableEntry(2f, "Quote", 3f, false, false), "feed"));
		
		actions.put(liveTradeItem, new LiveTradeAction(this, liveTradeItem, "Live Trade", new SortableEntry(2f, "Quote", 5f, false, false), "feed"));
		actions.put(liveTradeByStockItem, new LiveTradeStockAction(this, liveTradeByStockItem, "Live Trade By Stock", new SortableEntry(2f, "Quote", 6f, false, false), "feed"));
    	actions.put(indicesSectoralItem, new IndicesAction(this, indicesSectoralItem, "Indices Sectoral", KeyStroke.getKeyStroke("ctrl I"), new SortableEntry(2f, "Quote", 7.0d, false, false), "feed"));
        actions.put(worldIndicesItem, new GlobalIndicesCurrencyAction(this, worldIndicesItem, "World Indices, Commodity & Currency Rate", new SortableEntry(2f, "Quote", 8d, false, false), "feed"));
				
        actions.put(topBrokerItem, new TopBrokerAction(this, topBrokerItem, "Top Broker", new SortableEntry(2f, "Quote|Stock / Broker", 9d, false, false), "feed"));
        actions.put(topStockItem, new TopStockAction(this, topStockItem, "Top Stock", new SortableEntry(2f, "Quote|Stock / Broker", 10d, false, false), "feed"));
        actions.put(buySellStockSummaryItem, new StockSummaryAction(this, buySellStockSummaryItem, "Buy/Sell Stock Summary", new SortableEntry(2f, "Quote|Stock / Broker", 11d, false, false), "feed"));
		actions.put(stockActivityByBrokerItem, new StockActivityAction(this, stockActivityByBrokerItem, "Stock Activity by Broker", new SortableEntry(2f, "Quote|Stock / Broker", 12d, false, false), "feed"));
		actions.put(timeTradeSummaryItem, new TimeTradeAction(this, timeTradeSummaryItem, "Time & Trade Summary", new SortableEntry(2f, "Quote|Stock / Broker", 13d, false, false), "feed"));
		actions.put(timeTradeSummaryByPriceItem, new TimeTradePriceAction(this, timeTradeSummaryByPriceItem, "Time & Trade Summary By Price", new SortableEntry(2f, "Quote|Stock / Broker", 14d, false, false), "feed"));
		actions.put(topStockHistoryItem, new TopStockHistoryAction(this, topStockHistoryItem, "Top Stock History", new SortableEntry(2f, "Quote|Stock / Broker", 15d, false, false), "feed"));
		actions.put(stockTradeHistoryItem, new StockTradeHistoryAction(this, stockTradeHistoryItem, "Stock Trade History", new SortableEntry(2f, "Quote|Stock / Broker", 16d, false, false), "feed"));
        
        actions.put(stockListItem, new StockListAction(this, stockListItem, "Stock List", new SortableEntry(2f, "Quote|Stock / Broker", 17d, true, false), "feed"));
		actions.put(brokerListItem, new BrokerListAction(this, brokerListItem, "Broker List", new SortableEntry(2f, "Quote|Stock / Broker", 18d, false, false), "feed"));
		actions.put(buySellBrokerSummaryItem, new BrokerSummaryAction(this, buySellBrokerSummaryItem, "Buy/Sell Broker Summary", new SortableEntry(2f, "Quote|Stock / Broker", 19d, false, false), "feed"));
		actions.put(brokerActivityByStockItem, new BrokerActivityAction(this, brokerActivityByStockItem, "Broker Activity by Stock", new SortableEntry(2f, "Quote|Stock / Broker", 20d, false, false), "feed"));
    	actions.put(foreignActivityItem, new ForeignActivityAction(this, foreignActivityItem, "Foreign Activity", new SortableEntry(2f, "Quote|Stock / Broker", 21d, true, false), "feed"));
		actions.put(dailyStockForeignItem, new InvestorStockAction(this, dailyStockForeignItem, "Daily Stock Foreign", new SortableEntry(2f, "Quote|Stock / Broker", 22d, false, false), "feed"));
        
		// These two entries pass 2.0d rather than 2f as the first value; both equal two.
		actions.put(selectedQuoteItem, new SelectedQuoteAction(this, selectedQuoteItem, "Selected Quote", new SortableEntry(2.0d, "Quote|Stock Summary", 17d, false, false), "feed"));
        actions.put(quoteSummaryItem, new QuoteSummaryAction(this, quoteSummaryItem, "Quote Summary", new SortableEntry(2.0d, "Quote|Stock Summary", 18d, false, false), "feed"));
        
        // Advertising List is in the trading group, unlike the feed items around it.
        actions.put(advertisingListItem, new AdvertisingAction(this, advertisingListItem, "Advertising List", new SortableEntry(2f, "Quote", 20d, false, false), "trading"));
        actions.put(orderTrackingItem, new IdxMarketQueueAction(this, orderTrackingItem, "Order Tracking", new SortableEntry(2f, "Quote", 21d, false, false), "feed"));
        actions.put(idxStockCardItem, new StockCardAction(this, idxStockCardItem, "IDX Stock Card", new SortableEntry(2f, "Quote", 29d, true, false), "feed"));
        actions.put(idxSectorCardItem, new SectoralCardAction(this, idxSectorCardItem, "IDX Sector Card", new SortableEntry(2f, "Quote", 30d, false, true), "feed"));
       
		actions.put(marketChartItem, new MarketSummaryAction(this, marketChartItem, "Market Chart & Detail", KeyStroke.getKeyStroke("ctrl M"), new SortableEntry(2f, "Quote|Chart", 20d, false, false), "feed"));
        actions.put(technicalChartingItem, new TechnicalChartAction(this, technicalChartingItem, "Technical Charting", KeyStroke.getKeyStroke("ctrl C"), new SortableEntry(2f, "Quote|Chart", 21d, false, false), "feed"));
        actions.put(tradingViewChartItem, new TechnicalAdvChartAction(this, tradingViewChartItem, "Trading View Chart", new SortableEntry(2f, "Quote|Chart", 22d, false, false), "feed"));
        actions.put(chartComparisonItem, new ChartCompareAction(this, chartComparisonItem, "Chart Comparison", new SortableEntry(2f, "Quote|Chart", 23d, false, false), "feed"));
        actions.put(intradayChartItem, new IntradayAction(this, intradayChartItem, "Intraday Chart", new SortableEntry(2f, "Quote|Chart", 24d, false, false), "feed"));
        
        actions.put(newsItem, new NewsAndDetailAction(this, newsItem, "News/Research/Breaking News/Internal News", new SortableEntry(2f, "Quote|News", 22d, false, false), "feed"));
        actions.put(corporateInformationItem, new CorporateActionAction(this, corporateInformationItem, "Corporate Information", new SortableEntry(2f, "Quote|News", 23d, false, false), "feed"));
		actions.put(ipoItem, new IpoAction(this, ipoItem, "IPO", new SortableEntry(2f, "Quote|News", 25d, false, false), "feed"));
		actions.put(beiNewsItem, new NewsAction(this, beiNewsItem, "BEI News", new SortableEntry(2f, "Quote|News", 26d, true, false), "feed"));
		actions.put(companyProfileItem, new CompanyProfileAction(this, companyProfileItem, "Company Profile", new SortableEntry(2f, "Quote|News", 27d, false, false), "feed"));
		actions.put(financialReportItem, new FinancialReportAction(this, financialReportItem, "Financial Report", new SortableEntry(2f, "Quote|News", 28d, false, false), "feed"));
        
		// The four scanner actions share the Quote|Scanner path with third values 50 to 53. Each
		// one shows its view at level 0 and the logon view otherwise.
		actions.put(breakingHighLowItem, new BreakingHighLowAction(this, breakingHighLowItem, "Breaking High And Low Price", new SortableEntry(2f, "Quote|Scanner", 50d, false, false), "feed"));
        actions.put(goldenDeathCrossItem, new GoldenDeathCrossAction(this, goldenDeathCrossItem, "Golden And Death Cross", new SortableEntry(2f, "Quote|Scanner", 51d, false, false), "feed"));
        actions.put(sharplyRiseByVolumeItem, new SharplyRiseByVolumeAction(this, sharplyRiseByVolumeItem, "Sharply Rise By Volume", new SortableEntry(2f, "Quote|Scanner", 52d, false, false), "feed"));
        actions.put(candleStickItem, new CandleStickAction(this, candleStickItem, "CandleStick", new SortableEntry(2f, "Quote|Scanner", 53d, false, false), "feed"));
        
    }

    /**
     * update the enabled state of the actions for the given level
     */
    @Override
    public void setLevel(final int nLevel) {
        // The parent stores the level first, so getLevel and isLoggedOut already report the new
        // value while the actions update.
        super.setLevel(nLevel);        
        // Visits each registered action. The cast needs every value in the actions map to be a
        // SortableAction.
        for (final Iterator<Integer> itr= actions.keySet().iterator(); itr.hasNext(); ) {
            final Integer iKey= itr.next();
            final SortableAction act= (SortableAction)actions.get(iKey);
            // Items for which isItemEnabled is false keep whatever enabled state they had, because
            // setLevel never calls their updateEnabled.
            if (isItemEnabled(iKey))
                act.updateEnabled(nLevel);
        }

    }

    /**
     * items whose enabled state follows the level
     */
    public boolean isItemEnabled(final Integer nID) {
    	// Compares by reference with ==, so only the constant objects themselves match, and an
    	// equal Integer built elsewhere falls through to true. setLevel passes the map's own keys,
    	// which are these constants when the map keeps the objects given to put.
    	if (nID == logonItem ||
		    nID == logoutItem ||
		    nID == logoutTradingItem ||
	    	nID == logonTradingItem ||
	    	nID == changePasswordItem ||
	    	nID == spareMenuId43 ||
	    	nID == spareMenuId31 ||
	    	nID == spareMenuId48 ||
	    	nID == spareMenuId47 ||
	    	nID == spareMenuId74 ) return false;

    	
    	return true;
    }
    
    public boolean isLoggedOut() {
        // Level 0 counts as logged out; any other value, negative ones included, does not.
        return getLevel() == 0;
    }
    
    protected void showLogon() {
		// Called by the scanner, profile, report and colour actions when isLoggedOut is false.
		this.host.getViewManager().showView("ui.logon");
	}
    
    /**
     * Removes the files in data/session, data/static and data/temp. With onExit true each file is
     * only marked with deleteOnExit and is removed when the JVM ends; otherwise it is deleted at
     * once. The boolean results of delete are not read, so a file that cannot be removed is passed
     * over silently.
     */
    public void clearCache(final boolean onExit) {
    	try{
    		logger.info("clear cache");
    		File file;
    		File dir = new File("data/session");
    		// listFiles returns null when the folder is missing or cannot be read, and the null
    		// check then skips that folder.
    		File[] files = dir.listFiles();
    		if (files != null)
    		for (int i = 0; i < files.length; i++) {
    			file = files[i];
                if (onExit)
                    file.deleteOnExit();
                else
                    file.delete();
    		}
    		
    		dir = new File("data/static");
    		files = dir.listFiles();
    		if (files != null)
    		for (int i = 0; i < files.length; i++) {
    			file = files[i];
                // data/static is cleared one level deep. Subfolders themselves stay in place, and
                // a directory nested inside one is removed only if it is empty, since File.delete
                // removes only empty directories.
                if (file.isDirectory()) {
                    File[] subFolder = file.listFiles();
                    for (int j = 0; j < subFolder.length; j++) {
                        File subFile = subFolder[j];
                        if (onExit)
                            subFile.deleteOnExit();
                        else
                            subFile.delete();
                    }
                } else  {
                    if (onExit)
                        file.deleteOnExit();
                    else
                        file.delete();
                }
    		}
    		
    		dir = new File("data/temp");
    		if (dir != null) {
    			files = dir.listFiles();
    			if (files != null)
    			for (int i = 0; i < files.length; i++) {
    				file = files[i];
                    if (onExit)
                        file.deleteOnExit();
                    else
                        file.delete();
    			}
    		}
    		
    	} catch(final Exception ex) {
    		// An exception stops the sweep, so files not yet reached stay. The trace goes to
    		// standard error and the caller sees no failure.
    		ex.printStackTrace();
    	}
    }
    
    /**
     * The constant String for the java command line special property
     */
    public static final String commandLineProperty = "sun.java.command";
    
    /**
     * The command line that starts this program again: java with this JVM's options, classpath,
     * main class and arguments, split on spaces when it is run.
     */
    public static StringBuffer restartCommand() {
      // java binary
      final String java = System.getProperty("java.home") + "/bin/java";
      // vm arguments
      final List<String> vmArguments = 
          ManagementFactory.getRuntimeMXBean().getInputArguments();
      // Each kept VM argument is followed by a space. The buffer therefore ends in a space, and
      // the -jar or -cp part can be appended without one.
      final StringBuffer vmArgsOneLine = new StringBuffer();
      // Arguments containing -agentlib are dropped, so such native agents are not passed on to the
      // new process.
      for (final String arg : vmArguments) {
          // skip agent arguments
          if (!arg.contains("-agentlib")) {
              vmArgsOneLine.append(arg);
              vmArgsOneLine.append(" ");
          }
      }
      // Example: a java.home of /opt/jdk with the single input argument -Xmx512m gives
      // "/opt/jdk/bin/java -Xmx512m ".
      final StringBuffer cmd = new StringBuffer(java + " " + vmArgsOneLine);
 
      // program main and program arguments
      final String[] mainCommand = System.getProperty(commandLineProperty).split(" ");
      // program main is a jar
      if (mainCommand[0].endsWith(".jar")) {
          // if it's a jar, add -jar mainJar
          cmd.append("-jar " + new File(mainCommand[0]).getPath());
      } else {
          // else it's a .class, add the classpath and mainClass
          cmd.append("-cp " + System.getProperty("java.class.path") + " " + mainCommand[0]);
      }
      // finally add program arguments
      for (int i = 1; i < mainCommand.length; i++) {
          // Example: a sun.java.command of "app.jar --demo" completes the command to
          // "/opt/jdk/bin/java -Xmx512m -jar app.jar --demo".
          cmd.append(" ");
          cmd.append(mainCommand[i]);
      }
      // restartApplication hands this buffer to RestartCommand, which splits it on spaces to start
      // the new process.
      return cmd;
    }

    /**
     * Restart the current Java application
     * @param runBeforeRestart some custom code to be run before restarting
     * @throws IOException
     */
    public static void restartApplication(final Runnable runBeforeRestart) throws IOException {
      // Order matters: the hook is registered before runBeforeRestart and System.exit, so the new
      // process is started while this JVM shuts down. If runBeforeRestart throws, the exception is
      // rethrown as an IOException but the hook stays registered, so a later exit would still
      // start the program.
      try {
        final StringBuffer cmd = restartCommand();
        // add shutdown hook to restart
        Runtime.getRuntime().addShutdownHook(new RestartCommand(cmd));
 
        // execute some custom code before restarting
        if (runBeforeRestart!= null) {
            // Runs on the calling thread and finishes before System.exit starts any shutdown hook.
            runBeforeRestart.run();
        }
 
        // exit
        System.exit(0);
      } catch (final Exception e) {
        // something went wrong
        throw new IOException("Error while trying to restart the application", e);
      }
    }
}
