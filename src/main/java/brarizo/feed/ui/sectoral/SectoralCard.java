/*
 * Shows a dockable card with one row per sector index: the index figures come first and the
 * sector's stocks are laid out beside them, ordered by index percent change. createContent builds
 * groups and rows from the configurator's KEY_30 table and the INDICES and STOCK_SUMMARY stores,
 * places them on a grid in a scroll pane, and registers for the TYPE_6 and TYPE_5 feed queues.
 * onUpdate then swaps in new index records or stock summaries while holding a lock on groups,
 * re-sorts when an index changes, and hands each affected row to RowUpdateTask. groups and rows
 * are parallel by position: row i shows group i, and both onUpdate paths depend on this.
 */
package brarizo.feed.ui.sectoral;

import ca.odell.glazedlists.EventList;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FeedUpdateListener;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.FeedRecord;
import brarizo.feed.model.Indices;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.feed.model.StockSummary;
import brarizo.feed.model.TradeRecord2;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.brarizo.fenbedor.framework.jide.DockableChild;

public class SectoralCard extends DockableChild implements FeedUpdateListener {

	private Vector		spareList			= new Vector();

	static NumberFormat	priceFormat			= FeedSettings.createNumberFormat("#,##0.000");
	static NumberFormat	integerFormat		= FeedSettings.createNumberFormat("#,##0");

	/**
	 * Looked up by code in the INDICES store; isSectorCode also matches against these, ignoring
	 * case.
	 */
	private String[]	sectorIndexNames	= { "IDXENERGY", "IDXBASIC", "IDXINDUST", "IDXNONCYC", "IDXCYCLIC", "IDXHEALTH", "IDXFINANCE", "IDXPROPERT", "IDXTECHNO", "IDXINFRA", "IDXTRANS" };
	// sector codes, matched to sectorIndexNames by position
	private String[]	sectorCodes			= { "0001", "0002", "0003", "0004", "0005", "0006", "0007", "0008", "0009", "0010", "0011" };

	/**
	 * One SummaryPanel per group, in the same order as groups.
	 */
	private Vector		rows				= new Vector();
	/**
	 * One StockSummaryGroup per sector, kept sorted by change percent; it is also the lock that
	 * onUpdate holds while it replaces or updates a group.
	 */
	private Vector groups = new Vector();

	private Logger logger = LoggerFactory.getLogger(getClass());
	
	/**
	 * The name property is the key that initComponents and refresh use for the saved layout.
	 */
	public SectoralCard(String page) {
		super("IDX Sector Card", page);
		this.type = TYPE_DEFAULT;
		this.setProperty("name", (Object) "ui.card.sectoralcard");
	}

	@Override
	protected void createContent() {
		
		// buildInitialSectors and reloadSectors cast this panel's layout to BorderLayout, so it
		// must stay a BorderLayout.
		this.contentPanel = new JSkinPnl(new BorderLayout());
		this.contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));

		// This must run before buildSectorPanel, which lays out whatever rows already holds.
		buildInitialSectors();
		
		JScrollPane sectorPaneIdx = new JScrollPane(buildSectorPanel());
		sectorPaneIdx.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		sectorPaneIdx.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		// The queue listeners are registered after this, so the first updates already find groups
		// and rows filled.
		this.contentPanel.add(sectorPaneIdx, BorderLayout.CENTER);		

		((BrariZoContext)windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_6).addListener(this);
		((BrariZoContext)windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_5).addListener(this);

	}
	
	/**
	 * Always builds one group for each of the eleven sector names, because a missing index is
	 * replaced by a blank Indices carrying that name. Each stock in KEY_30 that matches the sector
	 * code is paired with its RG summary, or with a blank RG summary when the store has none.
	 */
	private void buildInitialSectors(){
		this.logger.info("---------createInitSectoralStock()--------");
		
		// Both vectors are cleared so that a repeat call does not append a second set of sectors.
		rows.clear();
		groups.clear();
		
		BorderLayout cp = (BorderLayout)this.contentPanel.getLayout();
		JScrollPane currentCenterPanel = (JScrollPane)cp.getLayoutComponent(BorderLayout.CENTER);
		this.logger.info("currentCenterPanel:"+currentCenterPanel);
		// On the first call from createContent the center slot is still empty, so
		// getLayoutComponent returns null and nothing is removed.
		if (currentCenterPanel != null){
			cp.removeLayoutComponent(currentCenterPanel);
			this.contentPanel.remove(currentCenterPanel);
			this.contentPanel.revalidate();
			this.contentPanel.repaint();
		}
		
		// The table's values are copied into a fresh list, and each sector loop below iterates
		// that copy.
		List<TradeRecord2> sums = new ArrayList<TradeRecord2>(((BrariZoContext)windowManager).getFeedContext().getContext().getConfigurator().getTable(FeedConfigurator.KEY_30).values());
		
		// get indices by sector name
		for(int idx = 0; idx<sectorIndexNames.length; idx++){
			Indices sectorIndex = (Indices)((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.INDICES).findRow(new Object[]{sectorIndexNames[idx]});
			if (sectorIndex == null) {
				sectorIndex = new Indices();
				sectorIndex.setActiontype(sectorIndexNames[idx]);
			}
			
			if (sectorIndex!=null) {
				String sectorCode = sectorCodes[idx];// get SectorCode index
				Vector stockSumms = new Vector();
				
				for(TradeRecord2 sum : sums) {
					
					// Every stock is tested against every sector, so one stock can appear in
					// several groups if hasSector accepts it for more than one code.
					if (StockInfoRenderer.hasSector(sum.getActiontype(), sectorCode)) {						
						StockSummary summ = (StockSummary)((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY).findRow(new Object[]{sum.getActiontype(),"RG"});
						if (summ == null){
							// The placeholder lets the row show the stock code before any summary
							// has arrived.
							summ = new StockSummary();
							summ.setCode(sum.getActiontype());
							summ.setBoard("RG");
						}	
						stockSumms.add(summ);						
					}					
				}
				StockSummaryGroup group = new StockSummaryGroup(sectorIndex, sectorCodes[idx], stockSumms);
				groups.add(group);
			}			
		}
		// sort based on the sector % change
		groups.sort(new InitialGroupComparator(this));
		
		for (int j = 0; j < groups.size(); j++) {
			StockSummaryGroup g = (StockSummaryGroup)groups.get(j);

			SummaryPanel row = new SummaryPanel();
			// The cells are the index code, a blank, the last value, the change percent with a
			// percent sign, and the change value.
			String[] values = { g.getIndices().getIndexCode(), "", priceFormat.format(g.getIndices().getLastValue()),	priceFormat.format(g.getIndices().getChangePercent()) + "%", priceFormat.format(g.getIndices().getChangeValue()) };
			// The color is chosen by the sign of the change value, not the percent; for example,
			// -12.5 takes color.minus.
			double change = g.getIndices().getChangeValue();
			Color color = FeedSettings.getColor("color.zero");
			if (change < 0) {
				color = FeedSettings.getColor("color.minus");
			} else if (change > 0) {
				color = FeedSettings.getColor("color.plus");
			}

			row.setValues(values, color);
			// A sector with fewer stocks than the panel has slots leaves the rest blank.
			if (g.getSummaries().size() > 0) {
				// Only as many stocks as the panel has SummaryRow slots are shown; with 5 slots
				// and 8 stocks, the last 3 are not drawn.
				for (int z = 0; z < row.getRows().length && z < g.getSummaries().size(); z++) {
					StockSummary sum = (StockSummary) g.getSummaries().get(z);
					Color lastc = FeedSettings.getColor("color.zero");
					if (sum.getLowPrice() < 0) {
						lastc = FeedSettings.getColor("color.minus");
					} else if (sum.getLowPrice() > 0) {
						lastc = FeedSettings.getColor("color.plus");
					} else if (sum.getPreviousPrice() <= 0.0) {
						lastc = Color.white;
					}
					row.getRow(z).setValues(new String[] {
							sum.getCode(), formatValue(sum.getValue().doubleValue()),
							integerFormat.format(sum.getLastPrice()),
							priceFormat.format(sum.getAveragePrice()) + "%",
							integerFormat.format(sum.getLowPrice()) }, lastc);
				}
			}

			// Adding the panels in sorted group order keeps rows lined up with groups.
			rows.add(row);
		}
	}
	
	/**
	 * Grid row i holds panel i in column 0 and its SummaryRows in columns 1 and up, anchored
	 * top-left, with no stretching and no extra space.
	 */
	private Component buildSectorPanel() {
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.weightx = 0.0d;
		c.weighty = 0.0d;

		for (int i = 0; i < rows.size(); i++) {
			SummaryPanel p = (SummaryPanel) rows.get(i);
			c.fill = GridBagConstraints.NONE;
			c.gridx = 0;
			c.gridy = i;
			c.anchor = GridBagConstraints.NORTHWEST;
			panel.add(p, c);

			// This local array hides the rows field for the rest of the loop.
			SummaryRow[] rows = p.getRows();
			for (int z = 0; z < rows.length; z++) {
				SummaryRow r = rows[z];
				c.fill = GridBagConstraints.NONE;
				c.gridx = z + 1;
				c.gridy = i;
				c.anchor = GridBagConstraints.NORTHWEST;
				panel.add(r, c);
			}
		}

		return panel;
	}

	/**
	 * Unlike buildInitialSectors, this skips sectors whose index is missing and reads only
	 * RG-board summaries from the STOCK_SUMMARY store. It also rebuilds and re-adds the scroll pane
	 * itself.
	 */
	private void reloadSectors() {
		this.rows.clear();
		
		BorderLayout cp = (BorderLayout)this.contentPanel.getLayout();
		JScrollPane currentCenterPanel = (JScrollPane)cp.getLayoutComponent(BorderLayout.CENTER);
		this.logger.info("currentCenterPanel:"+currentCenterPanel);
		if (currentCenterPanel != null){
			cp.removeLayoutComponent(currentCenterPanel);
			this.contentPanel.remove(currentCenterPanel);
			this.contentPanel.revalidate();
			this.contentPanel.repaint();
		}
		
		
		// The whole store is scanned once per sector, so the work grows with sectors times
		// summaries.
		EventList stockSummary = ((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY).getRows();

		// get indices by sector name
		for(int idx = 0; idx<sectorIndexNames.length; idx++){
			Indices sectorIndex = (Indices)((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.INDICES).findRow(new Object[]{sectorIndexNames[idx]});
			if (sectorIndex != null) {
				String sectorCode = sectorCodes[idx];// get SectorCode index
				Vector stockSumms = new Vector();
				for (Iterator iter = stockSummary.iterator(); iter.hasNext();) {
					StockSummary summary = (StockSummary) iter.next();
					// Filtering on the RG board keeps only one summary per stock code within each
					// sector.
					if (summary.getBoard().contentEquals("RG") && StockInfoRenderer.hasSector(summary.getCode(), sectorCode)) {
						stockSumms.add(summary);
					}
				}
				StockSummaryGroup group = new StockSummaryGroup(sectorIndex, sectorCodes[idx], stockSumms);
				groups.add(group);
			}			
		}
		// sort based on percentage change
		groups.sort(new RefreshGroupComparator(this));
		for (int j = 0; j < groups.size(); j++) {

			StockSummaryGroup g = (StockSummaryGroup) groups.get(j);

			SummaryPanel row = new SummaryPanel();
			String[] values = { g.getIndices().getIndexCode(), "", priceFormat.format(g.getIndices().getLastValue()),	priceFormat.format(g.getIndices().getChangePercent()) + "%", priceFormat.format(g.getIndices().getChangeValue()) };
			double change = g.getIndices().getChangeValue();
			Color color = FeedSettings.getColor("color.zero");
			if (change < 0) {
				color = FeedSettings.getColor("color.minus");
			} else if (change > 0) {
				color = FeedSettings.getColor("color.plus");
			}

			row.setValues(values, color);
			if (g.getSummaries().size() > 0) {
				for (int z = 0; z < row.getRows().length && z < g.getSummaries().size(); z++) {
					logger.info("sectoral_code=" + g.getName() + ":stocksumm_size=" + g.getSummaries().size());
					StockSummary sum = (StockSummary) g.getSummaries().get(z);
					Color lastc = FeedSettings.getColor("color.zero");
					if (sum.getLowPrice() < 0) {
						lastc = FeedSettings.getColor("color.minus");
					} else if (sum.getLowPrice() > 0) {
						lastc = FeedSettings.getColor("color.plus");
					} else if (sum.getPreviousPrice() <= 0.0) {
						lastc = Color.white;
					}
					row.getRow(z).setValues(new String[] {
							sum.getCode(), formatValue(sum.getValue().doubleValue()),
							integerFormat.format(sum.getLastPrice()),
							priceFormat.format(sum.getAveragePrice()) + "%",
							integerFormat.format(sum.getLowPrice()) }, lastc);
				}
			}

			rows.add(row);
		}

		// The pane is rebuilt only after rows is filled, and revalidate and repaint make the new
		// grid lay out and show.
		JScrollPane sectorPaneIdx = new JScrollPane(buildSectorPanel());
		sectorPaneIdx.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		sectorPaneIdx.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		this.contentPanel.add(sectorPaneIdx, BorderLayout.CENTER);
		
		this.contentPanel.revalidate();
		this.contentPanel.repaint();

	}

	// abbreviates values above a million or a billion with an M or B suffix
	public String formatValue(double value) {
		double virtualVal = new Double(value).doubleValue();
		// The bounds are strict and the sign is kept: exactly 1,000,000 falls through to the
		// integer format, 2,500,000 gives 2.500M, and -3,000,000,000 gives -3.000B.
		if (Math.abs(virtualVal) > 1000000000) {
			return priceFormat.format(virtualVal / 1000000000) + "B";
		} else if (Math.abs(virtualVal) > 1000000) {
			return priceFormat.format(virtualVal / 1000000) + "M";
		} else {
			return integerFormat.format(value);
		}
	}

	@Override
	public void initComponents()

	{
		// If no layout is saved, or the saved one has no size, the card falls back to a 400 by 300
		// bounds at 20,20.
		layout = (Hashtable) FeedSettings.getLayoutItem((String) this.getProperty("name"));
		if (layout == null) {
			layout = new Hashtable();
		}
		if (layout.get("size") == null) {
			layout.put("size", new Rectangle(20, 20, 400, 300));
		}

	}

	@Override
	public void refresh() {
		// Stores the layout under the same key that initComponents reads.
		FeedSettings.putLayoutItem((String) this.getProperty("name"), layout);
	}

	@Override
	public void onKeyValue(String id, String account) {
	}

	@Override
	public void loadData() {
	}

	@Override
	public void saveState() {

	}

	@Override
	public void dispose() {
		// Removing the card from both queues stops updates from reaching its disposed rows.
		super.dispose();

		((BrariZoContext)windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_6).removeListener(this);
		((BrariZoContext)windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_5).removeListener(this);		
	}

	@Override
	public void onUpdate(FeedRecord rec) {
		// Any exception is printed and dropped, so in onBatch one bad record does not stop the
		// records after it.
		try {
			if (rec instanceof Indices) {
				
				synchronized(groups) {
				Indices idx = (Indices) rec;
				// for sorting
				boolean needSorting = false;
				for (int j = 0; j < groups.size(); j++) {
					StockSummaryGroup g = (StockSummaryGroup)groups.get(j);

					// Codes are compared after trimming, and only the first matching group takes
					// the new record.
					if (g.getIndices().getIndexCode().trim().contentEquals(idx.getIndexCode().trim())) {
						needSorting = true;
						g.setIndices(idx);
						break;
					}
				}
				// Every row is rewritten because the sort can move any group; row i gets the
				// header and stocks of group i.
				if (needSorting){
					// sort
					groups.sort(new UpdateGroupComparator(this));
					
					for (int i = 0; i < rows.size(); i++) {
						StockSummaryGroup g2 = (StockSummaryGroup)groups.get(i);

						String[] values = { g2.getIndices().getIndexCode(), "", priceFormat.format(g2.getIndices().getLastValue()), priceFormat.format(g2.getIndices().getChangePercent()) + "%", priceFormat.format(g2.getIndices().getChangeValue()) };
						double change = g2.getIndices().getChangeValue();
						Color color = FeedSettings.getColor("color.zero");
						if (change < 0) {
							color = FeedSettings.getColor("color.minus");
						} else if (change > 0) {
							color = FeedSettings.getColor("color.plus");
						}
						// This call passes values and a color, so both the header and the stock
						// cells are redrawn.
						updateRow((SummaryPanel) rows.get(i), values, color, g2.getSummaries());
					}
					
				}
				
				}
			} else if (rec instanceof StockSummary) {
	
				StockSummary summ = (StockSummary) rec;
						
				if (summ.getBoard().contentEquals("RG")) {
					// Stock groups are found by comparing each group's name with the sector that
					// getSector returns for the code.
					String sectorName = StockInfoRenderer.getSector(summ.getCode());					
					synchronized (groups) {
					StockSummaryGroup g = null;			
					int j=0;
					boolean updated = false;	
					// When the loop breaks, j holds the position of the found group, which is also
					// the position of its row.
					for (j = 0; j < groups.size(); j++) {
						if(((StockSummaryGroup)groups.get(j)).getName().contentEquals(sectorName)){
							g = (StockSummaryGroup)groups.get(j);
							break;
						}
					}
					// A stock whose sector matches no group is ignored.
					if (g != null){
						g.updateSummary(summ);					
						updateRow((SummaryPanel)rows.get(j), null, null, g.getSummaries());
					}
					
					}
				}
			}
		
		
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

	/**
	 * Compares without case, so "idxenergy" returns true; a null name throws NullPointerException.
	 */
	public boolean isSectorCode(String name) {
		for (int i = 0; i < sectorIndexNames.length; i++) {
			if (sectorIndexNames[i].toUpperCase().contentEquals(name.toUpperCase())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The vector itself is passed, not a copy, so the task reads its contents when it runs.
	 */
	public void updateRow(SummaryPanel row, String[] values, final Color color, Vector summaries) {
		SwingUtilities.invokeLater(new RowUpdateTask(this,values, color, row, summaries));

	}

	@Override
	public void onBatch(Vector recs) {
		// A non-FeedRecord element throws ClassCastException here, outside onUpdate's catch.
		for (FeedRecord rec : (Vector<FeedRecord>)recs) {
			this.onUpdate(rec);
		}
	}
	
	@Override
	public void detach() {
		
		((BrariZoContext)windowManager).getFeedContext().subscribe(FeedManager.TYPE_6, FeedManager.TYPE_6);
		// The TYPE_6 subscription is made before the base class detaches the card; hide removes
		// it.
		super.detach();
	}
	
	/**
	 * Drops the TYPE_6 subscription made in detach and does not call the base hide.
	 */
	@Override
	public void hide() {
				
		((BrariZoContext)windowManager).getFeedContext().unsubscribe(FeedManager.TYPE_6, FeedManager.TYPE_6);
	}

}
