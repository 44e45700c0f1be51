/*
 * Supplies a dark skin: it extends a JGoodies inverted Plastic theme for its palette and
 * implements IFolder, so skin code can ask it for a resource folder, color tables and a look and
 * feel. loadColor and loadTradingColor fill caller-supplied Hashtables, where later puts win over
 * earlier ones. getLookAndFeedl builds a Synthetica dark look and feel, falling back to Plastic3D.
 * initSetting writes icon names, folders and flags into static fields of JSkinForm and JSkinDlg,
 * so it changes state shared by every form and dialog.
 */
package brarizo.skin.black;

import com.jgoodies.looks.plastic.Plastic3DLookAndFeel;
import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;
import com.jgoodies.looks.plastic.theme.InvertedColorTheme;
import com.jidesoft.plaf.LookAndFeelFactory;

import de.javasoft.synthetica.dark.SyntheticaDarkLookAndFeel;

import brarizo.skin.ui.IFolder;
import brarizo.skin.ui.JSkinDlg;
import brarizo.skin.ui.JSkinForm;
import brarizo.skin.ui.Settings;
import brarizo.skin.ui.res.UIDataRes;

import java.awt.Color;
import java.text.ParseException;
import java.util.Hashtable;

import javax.swing.LookAndFeel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

import org.jfree.chart.StandardChartTheme;

public class BlackTheme extends InvertedColorTheme implements IFolder
{
	public static final String C_BACKGROUND = "color.background";
	public static final String C_BACKGROUNDEVEN = "color.background.even";
	
	public final static String FOLDER= "/brarizo/skin/standard/";

	@Override
	public String getFolder() {
		return "/brarizo/skin/black/";
	}

	/**
	 * Each of these four text and logo getters returns null, so callers get no apps name,
	 * separator title, icon or logo from this theme.
	 */
	@Override
	public String getAppsName()
	{
		return null;
	}
	@Override
	public String getSeparatorTitle()
	{
		return null;
	}

	@Override
	public String getIconAfterApps()
	{
		return null;
	}

	@Override
	public String getAppsLogo()
	{
		return null;
	}

	/**
	 * Both background getters return primary1, grey (108,108,111), so odd and even rows get the
	 * same color here even though loadColor stores distinct row colors.
	 */
	@Override
	public Color getBackgroundColor()
	{
		return primary1;
	}

	@Override
	public Color getBackgroundColorEven()
	{
		return primary1;
	}

	
	
	@Override
	public void loadColor(Hashtable hcolor) {
		hcolor.put("color.foreground", Color.white.darker());
		
		hcolor.put("color.plus", Color.green);
		hcolor.put("color.minus", Color.red);
		hcolor.put("color.zero", Color.yellow);
		hcolor.put("color.ts", new Color(155,155,155));
		
		hcolor.put("color.broker1"            , Color.darkGray);
		hcolor.put("color.broker2"            , Color.darkGray);
		hcolor.put("color.foreign"            , Color.yellow); 
		hcolor.put("color.bgov"                , Color.green);
		hcolor.put("color.bforeign"            , Color.red);
		hcolor.put("color.blocal"              , Color.magenta.darker()); 
		
		hcolor.put("color.background.match" , new Color(155,155,155));
		hcolor.put("color.background.button" , new Color(51, 51, 51));
		hcolor.put("color.background.menu.item" , new Color(67, 81, 93));
		hcolor.put("color.background.selected" , new Color(43, 43, 43));
		
		hcolor.put("color.foreground", Color.white);
		
		hcolor.put(C_BACKGROUND, new Color(0, 0, 0));
		hcolor.put(C_BACKGROUNDEVEN, new Color(13, 13, 13));
		
		// This key holds a JFreeChart ChartTheme rather than a Color, so readers must cast per
		// key.
		hcolor.put("jfreechart.theme", StandardChartTheme.createDarknessTheme());

		hcolor.put("color.ts", new Color(14, 30, 99));
		hcolor.put("color.broker1"           , new Color(0, 0, 0)   ) ; 
		hcolor.put("color.broker2"           , new Color(0, 0, 0) ) ; 

		hcolor.put("color.idx.energy"  , new Color(162,0,237)); 
		hcolor.put("color.idx.basic"   , Color.red.darker());
		hcolor.put("color.idx.industry", Color.red.darker());
		hcolor.put("color.idx.noncyc"  , Color.magenta.darker());
		hcolor.put("color.idx.cyclic"  , Color.yellow);
		hcolor.put("color.idx.health"  , Color.white);
		hcolor.put("color.idx.finance" , new Color(14,77,235));
		hcolor.put("color.idx.propert" , Color.gray.brighter());
		hcolor.put("color.idx.techno"  , Color.ORANGE.brighter());
		hcolor.put("color.idx.infras"  , Color.green.darker());
		hcolor.put("color.idx.trans"   , Color.orange.darker());
		
		hcolor.put("color.background.selected", new Color(173, 173, 173));
		hcolor.put("color.form.background.pnl.entry.client", new Color(225, 229, 234));
		hcolor.put("color.foreign"            , Color.yellow); 
		
		hcolor.put("color.background.match" , new Color(14, 30, 99)); 
		
	}

	
	
	@Override
	public void loadTradingColor(Hashtable hcolor)
	{
		hcolor.put(C_BACKGROUND, new Color(11, 16, 16));
		hcolor.put(C_BACKGROUNDEVEN, new Color(11, 16, 16));
		hcolor.put("color.plus", Color.green);
		hcolor.put("color.minus", Color.red);
		hcolor.put("color.zero", Color.yellow);
		hcolor.put("color.foreground", Color.white.darker());
		
		hcolor.put("default.color.portfolio", Color.WHITE.brighter()); 
		hcolor.put("default.color.order.highlight", new Color(14, 30, 99)); 
		hcolor.put("default.color.order.received", Color.yellow); 
	    hcolor.put("default.color.order.rejected", new Color(196, 145, 6));
	    hcolor.put("default.color.order.withdraw", new Color(106, 7, 168));
	    hcolor.put("default.color.order.other",  Color.yellow);
	    hcolor.put("default.color.order.matched.buy",  Color.red);
	    hcolor.put("default.color.order.matched.sell", Color.green.darker());
	    hcolor.put("default.color.order.amend", Color.white.darker() );
	    
	    hcolor.put("color.foreground", Color.white);
		hcolor.put(C_BACKGROUND, new Color(0, 0, 0));
	    hcolor.put("default.color.label.portfolio.background", Color.DARK_GRAY.brighter());
	}

	
	
	
	
	@Override
	public LookAndFeel getLookAndFeedl() {
		try{
			// The Synthetica window-shape and opacity keys go into UIManager before the look and
			// feel is constructed.
			UIManager.put("Synthetica.window.shape", "ROUND_RECT");
			UIManager.put("Synthetica.window.arcW", 6);
			UIManager.put("Synthetica.window.arcH", 6);

			UIManager.put("Synthetica.textComponents.useSwingOpaqueness", false);
			return new SyntheticaDarkLookAndFeel(){ 
				@Override
				protected void loadXMLConfig(Class<?> resourceBase, String fileName) throws ParseException { 
					super.loadXMLConfig(resourceBase, fileName); 
					super.loadXMLConfig(BlackTheme.class, "custom.xml");
				}
			};
			
		}catch (ParseException e) {
			// If constructing the Synthetica look and feel throws ParseException, the trace is
			// printed and a Plastic3DLookAndFeel is returned instead.
			e.printStackTrace();
		}
		return new Plastic3DLookAndFeel();
		
	}

	
	@Override
	public Settings initSetting(Settings settings) {
		settings.setSelectedLookAndFeel(	((IFolder)settings.getSelectedTheme()).getLookAndFeedl());
		System.out.println("((IFolder) settings.getSelectedTheme()).getFolder()  "+ ((IFolder) settings.getSelectedTheme()).getFolder());
		// These static fields are shared by every JSkinForm and JSkinDlg, so a later call for
		// another theme overwrites them.
		JSkinForm.FOLDER = ((IFolder) settings.getSelectedTheme()).getFolder();
		
		JSkinForm.ifolderApps = ((IFolder) settings.getSelectedTheme());
		
		JSkinForm.iconCloseName = "close.png";
		JSkinForm.iconMaxName = "max.gif";
		JSkinForm.iconRestoreName= "restore.gif";
		JSkinForm.iconMinName = "min.gif";
		JSkinForm.isusinghide=false;
		JSkinForm.isFrameDecorated = false;

		JSkinDlg.isFrameUndecorated=false;
		JSkinDlg.iconCloseName ="close.png";
		JSkinDlg.iconMaxName= "max.gif";
		JSkinDlg.iconRestoreName="restore.gif";
		JSkinDlg.iconMinName ="min.gif";
		JSkinDlg.heightTopBackground = UIDataRes.getInstance().getDefaultPanelTitleHeight(22);

		JSkinForm.FOLDER = ((IFolder) settings.getSelectedTheme()).getFolder();
		JSkinDlg.FOLDER  = ((IFolder) settings.getSelectedTheme()).getFolder();
		// Class.getResource resolves these names against this class's package and yields null if
		// the file is absent.
		UIManager.put("icon.button.dropdown.up", this.getClass().getResource("arrowUpWhite.png"));
		UIManager.put("icon.logo.atas", this.getClass().getResource("logo-atas.png"));
		UIManager.put("JDesktopPane.Background", new Color(92, 92, 92));
		JSkinDlg.borderframe = null;
		// The look and feel is requested again after the JIDE extension is installed; any
		// exception here falls back to PlasticXPLookAndFeel instead of propagating.
		LookAndFeelFactory.installJideExtension();
		try {
			settings.setSelectedLookAndFeel(((IFolder) settings.getSelectedTheme()).getLookAndFeedl());
		} catch (Exception e) {
			e.printStackTrace();
			settings.setSelectedLookAndFeel(new PlasticXPLookAndFeel());
		}
		
		return settings;
	
	
	}
	
	/**
	 * Calls the superclass first so its entries exist, then putDefaults replaces
	 * ScrollBar.maxBumpsWidth with 0.
	 */
	@Override
	public void addCustomEntriesToTable( UIDefaults table ) {

	    Object[] uiDefaults;

	    super.addCustomEntriesToTable( table );

	    uiDefaults = new Object[] {
	            "ScrollBar.maxBumpsWidth", new Integer( 0 ),
	    };

	    table.putDefaults( uiDefaults );

	}

	
	//Primary colors.
	    private final ColorUIResource primary1 = new ColorUIResource( 108, 108, 111 );

	    private final ColorUIResource primary2 = new ColorUIResource( 83, 83, 86);

	    private final ColorUIResource primary3 = new ColorUIResource( 159, 159, 162 );

	    //Secondary colors.
	    private final ColorUIResource secondary1 = new ColorUIResource( 51, 53, 53 );

	    private final ColorUIResource secondary2 = new ColorUIResource( 49, 56, 56 );

	    private final ColorUIResource secondary3 = new ColorUIResource( 55, 55, 56 );

	    //White.
	    private final ColorUIResource softWhite = new ColorUIResource( 165, 157,143);

	    /**
	     * Each palette getter returns one of the fixed ColorUIResource fields above.
	     */
	    protected ColorUIResource getPrimary1() {
	        return primary1;
	    }

	    protected ColorUIResource getPrimary2() {
	        return primary2;
	    }

	    protected ColorUIResource getPrimary3() {
	        return primary3;
	    }

	    protected ColorUIResource getSecondary1() {
	        return secondary1;
	    }

	    protected ColorUIResource getSecondary2() {
	        return secondary2;
	    }

	    protected ColorUIResource getSecondary3() {
	        return secondary3;
	    }

	    protected ColorUIResource getSoftWhite() {
	        return softWhite;
	    }

}
