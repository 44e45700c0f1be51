/*
 * Sets up the first preset workspace, a docking container titled "Layout 1". setDefaultChildren
 * asks the context's view manager for a live-trade view, four best-quote views and a top-stock
 * view, and docks them by side. The class can also build a standalone dockable quote panel. That
 * panel's header filters symbols from the feed store, and its grid holds labelled price values.
 * Refresh is passed on to every docked child, and createFrame resolves children by kind in the
 * same way as the other layouts.
 */
package brarizo.application.layout;

import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.table3.FilteredSortedTable;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.SelectOnFocusTextField;
import com.brarizo.fenbedor.framework.jide.AbstractUiManager;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.DockingContainer;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.icons.JideIconsFactory;
import com.jidesoft.swing.JideScrollPane;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.menu.FeedApplication;
import brarizo.feed.model.CodeNameColumns;
import brarizo.feed.ui.quote.QuoteFilter;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.action.TradingManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class DefaultLayoutOne extends DockingContainer {

	public DefaultLayoutOne(String code) {
		super("Layout 1", code);
		setProperty("name", "ui.default.worspace.1");
	}

	@Override
	protected void createContent() {
	}

	@Override
	public void saveState() {
	}

	@Override
	public void initComponents() {
		
	}

	@Override
	public void refresh() {
		// The cast treats every value in the children map as a DockableChild. A value of any other
		// type throws ClassCastException when the loop reaches it.
		for (DockableChild page : (Collection<DockableChild>) children2.values()) {
			page.refresh();
		}
	}

	@Override
	public void loadData() {
		
	}

	@Override
	public void show() {
		// This show only delegates to the container's own show. ComponentLayout docks its frames
		// itself, and DefaultLayoutTwo only adds itself to the main content.
		super.show();
	}

	@Override
	public void setDefaultChildren() {
		// Each view comes from getAndCreate with this container as parent, so windowManager must
		// be a BrariZoContext. Whether the four "ui.best.quote" calls give separate views depends
		// on that view manager.
		DockableChild liveTrade = (DockableChild) ((AbstractUiManager) ((BrariZoContext) windowManager)
				.getViewManager()).getAndCreate("ui.livetrade", this);
		DockableChild bestQuote1 = (DockableChild) ((AbstractUiManager) ((BrariZoContext) windowManager)
				.getViewManager()).getAndCreate("ui.best.quote", this);
		DockableChild bestQuote2 = (DockableChild) ((AbstractUiManager) ((BrariZoContext) windowManager)
				.getViewManager()).getAndCreate("ui.best.quote", this);
		DockableChild bestQuote3 = (DockableChild) ((AbstractUiManager) ((BrariZoContext) windowManager)
				.getViewManager()).getAndCreate("ui.best.quote", this);
		DockableChild bestQuote4 = (DockableChild) ((AbstractUiManager) ((BrariZoContext) windowManager)
				.getViewManager()).getAndCreate("ui.best.quote", this);
		DockableChild topStock = (DockableChild) ((AbstractUiManager) ((BrariZoContext) windowManager)
				.getViewManager()).getAndCreate("ui.top.stock", this);
		// All six views are created before any is docked. Live trade goes in first with side 8,
		// then the four best-quote views share side 1 in call order, and top stock goes last with
		// side 16.
		addFrameWithSide(liveTrade, 8);
		addFrameWithSide(bestQuote1, 1);
		addFrameWithSide(bestQuote2, 1);
		addFrameWithSide(bestQuote3, 1);
		addFrameWithSide(bestQuote4, 1);
		addFrameWithSide(topStock, 16);
	}

	@Override
	public int getAllowedDockSides() {
		// The three side flags are merged into one int mask, and every other flag bit stays clear.
		return DockableChild.SIDE_FLAG_16.intValue() | DockableChild.SIDE_FLAG_1.intValue()
				| DockableChild.SIDE_FLAG_8.intValue();
	}

	@Override
	protected void createForm() {
		super.createForm();
	}

	protected DockableFrame createDockableFrame(String title, int position, int width,
			int height, int index) {
		// The frame's context receives the init mode, side and index before any content is added.
		// Each call builds a fresh panel through loadChildFrames, and width and height set only
		// the preferred size.
		DockableFrame frame = new DockableFrame(title,
				JideIconsFactory.getImageIcon("jide/dockableframe_1.gif"));
		frame.setBackground(Color.black);
		frame.getContext().setInitMode(4);
		frame.getContext().setInitSide(position);
		frame.getContext().setInitIndex(index);

		frame.getContentPane().add(loadChildFrames());
		frame.setPreferredSize(new Dimension(width, height));
		return frame;
	}

	/**
	 * Value labels start as " " rather than empty so each row keeps its text height before data
	 * arrives.
	 */
	private Component loadChildFrames() {
		JSkinPnl panel = new JSkinPnl(new BorderLayout());
		JLabel lblClsV = new JLabel(" ", JLabel.RIGHT);
		JLabel lblHigV = new JLabel(" ", JLabel.RIGHT);
		JLabel lblLowV = new JLabel(" ", JLabel.RIGHT);
		JLabel lblChgV = new JLabel(" ", JLabel.LEFT);
		JLabel lblOpnV = new JLabel(" ", JLabel.RIGHT);
		JLabel lblLasV = new JLabel(" ", JLabel.RIGHT);
		JLabel lblAvgV = new JLabel(" ", JLabel.RIGHT);
		JLabel lblVolV = new JLabel(" ", JLabel.RIGHT);
		JLabel lblValV = new JLabel(" ", JLabel.RIGHT);
		JLabel lblLas2 = new JLabel("Last");
		JLabel lblHig2 = new JLabel("Hi");
		JLabel lblLow2 = new JLabel("Lo");
		JLabel lblOpn2 = new JLabel("Open");
		JLabel lblClos2 = new JLabel("Close");
		JLabel lblAvg2 = new JLabel("Avg");
		JLabel lblVol2 = new JLabel("Vol");
		JLabel lblVal2 = new JLabel("Val");
		JLabel lblChg2 = new JLabel("Chg   ");
		lblChg2.setHorizontalAlignment(JLabel.LEFT);

		// The table wraps the rows of the KEY_0 store under a QuoteFilter tied to contentPanel.
		// The first combo's model is built from the table's filtered list, so it offers only the
		// rows that pass that filter.
		FilteredSortedTable quoteTable = new FilteredSortedTable(
				((BrariZoContext) windowManager).getFeedContext().getStore(
						FeedConfigurator.KEY_0).getRows());
		quoteTable.setFilter(new QuoteFilter(contentPanel));
		AutoCompleteComboBox2 txtFilterQuote = new AutoCompleteComboBox2(
				new NotifyingModel(CodeNameColumns.getHeaders(), quoteTable
						.getFilteredList(), false), 1);
		txtFilterQuote.setBorder(new EmptyBorder(0, 0, 0, 0));
		txtFilterQuote.setSelectedIndex(0);
		AutoCompleteComboBox2 txtFilterName = new AutoCompleteComboBox2(
				((BrariZoContext) windowManager).getFeedContext().getFilterModel(
						FeedConfigurator.KEY_45), new int[] { 3, 4 }, true,
				" - ");
		txtFilterName.setBorder(new EmptyBorder(0, 0, 0, 0));
		SelectOnFocusTextField txtPrice = new SelectOnFocusTextField(false);
		JSkinPnl pnlHead = new JSkinPnl();
		// The header has seven columns. The quote combo sits in the fixed 50px column 1, and the
		// name combo spans columns 3 to 7 (xyw with width 5). On the second row the change value
		// spans columns 3 to 5, next to the 40px price field in column 7. Only column 5 grows, so
		// any extra width goes to the name combo and the change value.
		FormLayout layout2 = new FormLayout("50px,2dlu,pref, 2dlu,pref:grow,2dlu,40px",
				"pref,2dlu,pref");
		CellConstraints cc2 = new CellConstraints();

		PanelBuilder builder2 = new PanelBuilder(layout2, pnlHead);
		builder2.add(txtFilterQuote, cc2.xy(1, 1));
		builder2.add(txtFilterName, cc2.xyw(3, 1, 5));
		builder2.add(lblChg2, cc2.xy(1, 3));
		builder2.add(lblChgV, cc2.xyw(3, 3, 3));
		txtPrice.setHorizontalAlignment(SwingConstants.CENTER);
		builder2.add(txtPrice, cc2.xy(7, 3));

		JPanel pnlItem = new JPanel();
		// Each row holds two label/value pairs, with labels in columns 1 and 5 and values in the
		// growing columns 3 and 7, so the two value columns share extra width. Rows 3, 5, 7 and 9
		// are used with 2dlu gaps between them, and row 1 is left empty.
		FormLayout layout = new FormLayout(
				"50px,2dlu,pref:grow, 2dlu,pref,2dlu,pref:grow",
				"pref, 2dlu, pref, 2dlu, pref, 2dlu, pref,2dlu,pref");
		CellConstraints cc = new CellConstraints();

		PanelBuilder builder = new PanelBuilder(layout, pnlItem);
		pnlItem.setBorder(new EmptyBorder(5, 5, 5, 5));

		builder.add(lblLas2, cc.xy(1, 3));
		builder.add(lblLasV, cc.xy(3, 3));
		builder.add(lblHig2, cc.xy(1, 5));
		builder.add(lblHigV, cc.xy(3, 5));
		builder.add(lblLow2, cc.xy(1, 7));
		builder.add(lblLowV, cc.xy(3, 7));
		builder.add(lblOpn2, cc.xy(5, 3));
		builder.add(lblOpnV, cc.xy(7, 3));
		builder.add(lblClos2, cc.xy(5, 5));
		builder.add(lblClsV, cc.xy(7, 5));
		builder.add(lblAvg2, cc.xy(5, 7));
		builder.add(lblAvgV, cc.xy(7, 7));
		builder.add(lblVal2, cc.xy(1, 9));
		builder.add(lblValV, cc.xy(3, 9));
		builder.add(lblVol2, cc.xy(5, 9));
		builder.add(lblVolV, cc.xy(7, 9));

		// The header goes NORTH. The grid's rows are pref-sized, so it keeps its preferred height
		// in CENTER instead of stretching.
		panel.add(pnlHead, BorderLayout.NORTH);
		panel.add(pnlItem,BorderLayout.CENTER);
		return panel;
	}

	private static JScrollPane wrapScrollPane(Component table) {
		return new JideScrollPane(table);
	}
	
	@Override
	public int getInitSplitPriority() {
		return 3;
	}

	@Override
	public DockableChild createFrame(String type, String id,
			boolean multiChild, Integer index, int side, int width, int height) {
		// Resolution works as in the other layouts. A null type throws NullPointerException, an
		// unknown type returns null, and a windowManager that is not a FeedApplication must be a
		// TradingManager.
		if (type.equals("feed")) {
			if (windowManager instanceof FeedApplication)
				return (DockableChild) ((AbstractUiManager) ((FeedApplication) windowManager)
						.getViewManager()).getAndCreateIndexed(id, multiChild,
						index, side, width, height, this);
			else
				return (DockableChild) ((AbstractUiManager) ((TradingManager) windowManager)
						.getFeedSession().getViewManager()).getAndCreateIndexed(
						id, multiChild, index, side, width, height, this);
		} else if (type.equals("trading")) {
			if (windowManager instanceof FeedApplication)
				return (DockableChild) ((AbstractUiManager) ((FeedApplication) windowManager)
						.getAccount().getViewManager()).getAndCreateIndexed(id,
						multiChild, index, side, width, height, this);
			else
				return (DockableChild) ((AbstractUiManager) ((TradingManager) windowManager)
						.getViewManager()).getAndCreateIndexed(id, multiChild,
						index, side, width, height, this);
		}
		return null;
	}
}
