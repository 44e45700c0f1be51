/*
 * Dockable window showing the FIX5 trading limit table held by the trading context. initComponents
 * loads the saved layout, meaning the size and table definition, or falls back to defaults.
 * createContent builds the table from that definition, with a top bar holding a Refresh button,
 * and saveState writes the table's column layout back to the settings. Refresh triggers a
 * socket-side reload through ReconnectActionListener rather than redrawing locally.
 */
package brarizo.trading.ui;

import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.action.TradingUI;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.TradingLimitFix5Def;
import brarizo.trading.model.TradingLimitFix5Renderer;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class TradingLimitTableWindow extends DockableChild {
  private EQJideTable limitTable;
  private JButton refreshButton;
 
  public TradingLimitTableWindow(String id) {
    super("Trading Limit", id);
    super.type = TYPE_DEFAULT;
    setProperty("name", TradingUI.TRADING_LIMIT);
  }

  @Override
  protected void createContent() {
	// Uses the table definition that initComponents puts in layout under "table", with the FIX5
	// renderer for the rows.
	limitTable = createJideTable(
	          ((BrariZoContext)windowManager).getTradingContext().getTable(
	        		  TradingTableRegistry.TRADING_LIMIT_FIX5_KEY), null, 
	          (Hashtable)layout.get("table"),
	          new TradingLimitFix5Renderer());
	limitTable.setHiddenColumns(TradingLimitFix5Def.columnhidedetail);
	refreshButton = new JButton("Refresh");
	contentPanel = new JSkinPnl();
    contentPanel.setOpaque(true);		      
    contentPanel.add(buildTopPanel(), BorderLayout.NORTH);
    contentPanel.add(limitTable, BorderLayout.CENTER);
    refreshButton.addActionListener(new ReconnectActionListener(this));

  }
  public JPanel buildTopPanel() {
	    JPanel panel = new JPanel(new BorderLayout());
        // Three columns and three rows: the growing first column pushes the 80px by 25px button to
        // the right, with 4dlu margins around it.
        FormLayout layoutform = new FormLayout("pref:grow, 80px, 4dlu",
	              "4dlu,25px,4dlu"
	    );

	    CellConstraints cc1 = new CellConstraints();
	    PanelBuilder builder = new PanelBuilder(layoutform, panel);
	    builder.setBorder(new EmptyBorder(0, 0, 0, 0));
	    builder.add(refreshButton, cc1.xy(2,2,CellConstraints.RIGHT,CellConstraints.TOP));
	    return panel;
  }
@Override
public void initComponents() {
    layout = (Hashtable)TradingSetting.getLayoutValue((String)getProperty("name"));
    if(layout==null)layout = new Hashtable();
    // Missing entries get defaults, so a first run opens at 500 by 300 with the stock FIX5 table
    // definition.
    if(layout.get("size")==null) {
        layout.put("size", new Rectangle(20, 20, 500,  300));
    }
    if(layout.get("table")==null) {
    	layout.put("table",TradingLimitFix5Def.getTableDef());
    }
}

@Override
public void refresh() {
	
	
}

@Override
public void loadData() {
	
}
@Override
public void saveState() {
	super.saveState();
	// Captures the table's current column state before the whole layout is stored under the
	// window's name.
	layout.put("table", limitTable.getLayoutState());	  
    TradingSetting.putLayoutValue((String)getProperty("name"), layout);
}


}
