/*
 * An undecorated Swing frame that draws its own skinned window from nine image tiles in a 3x3
 * FormLayout grid, with a custom title bar holding maximize, optional minimize and close buttons.
 * The title-taking constructors install the resize-edge strips first, then set topPanel, then run
 * initLayout, which builds the button bar, loads the tiles and stacks the client area, resize
 * strips and tiles in the same grid cells. Public static fields (icon paths, button sizes,
 * margins, frame border, minimize flag) are shared by every instance and read only while a frame
 * is being built. Static helpers create theme Settings, apply a look-and-feel and build a
 * disclaimer panel that main shows in a JSkinForm.
 */
package com.brarizo.ux.ui;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.looks.Options;
import com.jgoodies.looks.plastic.PlasticLookAndFeel;
import com.jgoodies.looks.plastic.PlasticTheme;

import brarizo.skin.border.Background;
import brarizo.skin.ui.IFolder;
import brarizo.skin.ui.JSkinForm;
import brarizo.skin.ui.JSkinPnl;
import brarizo.skin.ui.Settings;
import brarizo.skin.ui.form.EQFormTopPanel;
import brarizo.skin.ui.res.UIDataRes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JSkinFormTest extends JFrame {
	protected final static long FORM_SERIAL_UID = 8896579821416038853L;

	protected int dragStartX = 0;
	protected int dragStartY = 0;

	// Panels
	protected JSkinPnl contentPanel = new JSkinPnl(new BorderLayout());
	protected JSkinPnl bottomPanel = new JSkinPnl(new BorderLayout());
	/**
	 * Null-layout panels used only as mouse hit areas for resizing; they hold no children, so no
	 * layout manager is needed.
	 */
	protected JSkinPnl bottomCenterPanel = new JSkinPnl(null);
	protected JSkinPnl bottomRightPanel = new JSkinPnl(null);
	protected JSkinPnl leftPanel = new JSkinPnl(null);
	protected JSkinPnl rightPanel = new JSkinPnl(null);
	/**
	 * In resizable mode this becomes a 4-pixel strip along the top of the title bar that carries
	 * the top-edge resize listeners.
	 */
	protected JSkinPnl titlePanel = new JSkinPnl();
	protected JSkinPnl centerPanel = new JSkinPnl(new BorderLayout());
	protected JSkinPnl clientPanel = new JSkinPnl(new BorderLayout());
	protected JSkinPnl borderPanel = new JSkinPnl(new BorderLayout());

	// Buttons
	protected JButton closeButton = new JButton(new ImageIcon(JSkinForm.class.getResource(JSkinForm.FOLDER+closeIconPath)));
	/**
	 * The static icon paths are concatenated when each frame is constructed, so changing them
	 * later does not affect buttons that already exist.
	 */
	protected JButton maximizeButton = new JButton(new ImageIcon(JSkinForm.class.getResource(JSkinForm.FOLDER+maximizeIconPath)));
	protected JButton minimizeButton = new JButton(new ImageIcon(JSkinForm.class.getResource(JSkinForm.FOLDER+minimizeIconPath)));

	/**
	 * Receives the title-bar click and drag-move listeners in initLayout.
	 */
	protected JPanel mousePanel = new JPanel(new BorderLayout());
	protected JLabel titleLabel = new JLabel("");

	// Border
	protected Background topLeftBorder;
	protected Background topMiddleBorder;
	protected Background topRightBorder;
	protected Background middleLeftBorder;

	protected Background middleMiddleBorder;
	protected Background middleRightBorder;
	protected Background bottomLeftBorder;
	protected Background bottomMiddleBorder;
	protected Background bottomRightBorder;

	protected Background lineBorder;

	/**
	 * Title bar; it must be non-null before initLayout, which adds the button bar and titlePanel
	 * to it.
	 */
	protected EQFormTopPanel topPanel;
	/**
	 * Only the single-boolean constructor stores this; the title-taking constructors pass their
	 * own resizable argument through instead.
	 */
	protected boolean windowResizable = true;
	protected boolean showBottomLine = false;
	/**
	 * Read in createButtonBar, so it must be set before a frame is constructed and then applies to
	 * every frame built afterwards.
	 */
	public static boolean showMinimizeButton = true;

	protected int savedX = -1;
	protected int savedY = -1;
	Logger logger = LoggerFactory.getLogger(this.getClass());

	protected JToolBar buttonBar;

	public static String themeFolder = "";
	public static String closeIconPath = "brarizo/skin/standard/close.gif";
	public static String maximizeIconPath = "brarizo/skin/standard/max.gif";
	public static String minimizeIconPath = "brarizo/skin/standard/min.gif";
	public static String restoreIconPath = "brarizo/skin/standard/restore.gif";
	/**
	 * Button sizes in pixels, each multiplied by getScaleX or getScaleY when the preferred size is
	 * set.
	 */
	public static Integer closeButtonWidth = 22;
	public static Integer minimizeButtonWidth = 24;
	public static Integer maximizeButtonWidth = 23;
	public static Integer closeButtonHeight = 24;
	public static Integer minimizeButtonHeight = 24;
	public static Integer maximizeButtonHeight = 24;
	/**
	 * Preferred height of a created title bar and of the three top border tiles; with scale 1 the
	 * top tiles come out 20x50.
	 */
	public static Integer titleBarHeight = 50;

	/**
	 * Applied with setMargin to the matching button in createButtonBar.
	 */
	public static Insets closeButtonMargin = new Insets(0, 0, 0, 0);

	public static Insets maximizeButtonMargin = new Insets(0, 0, 0, 0);

	public static Insets minimizeButtonMargin = new Insets(0, 0, 0, 0);

	/**
	 * When non-null, initLayout puts it on contentPanel; otherwise an empty zero border is used.
	 */
	public static Border frameBorder = null;

	public static IFolder theme;

	/**
	 * Runs neither initResizeHandles nor initLayout and leaves topPanel null, so the frame gets
	 * none of the skinned layout.
	 */
	public JSkinFormTest() {
	}

	/**
	 * Only records the flag; like the no-argument constructor it builds no layout.
	 */
	public JSkinFormTest(boolean resizable) {
		this.windowResizable = resizable;
	}

	public JSkinFormTest(String title) {
		this(title, true);
	}

	/**
	 * Resize strips go in first so borderPanel already has its children when initLayout adds it,
	 * and topPanel is created before initLayout because the button bar is added to it there.
	 */
	public JSkinFormTest(String title, boolean resizable) {
		initResizeHandles(resizable);
		topPanel = new EQFormTopPanel(title);
		topPanel.setPreferredSize(new Dimension(20, titleBarHeight));
		initLayout(title, resizable);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setMinimumSize(new Dimension(150,116));
		addWindowFocusListener(new WindowFocusColorListener(this));
	}

	/**
	 * Uses the caller's title bar without setting its preferred size, and stores bottomLine before
	 * initLayout because loadBorderImages reads it to decide whether to create lineBorder.
	 */
	public JSkinFormTest(String title, boolean resizable, EQFormTopPanel panel, boolean bottomLine) {
		initResizeHandles(resizable);
		topPanel = panel;
		this.showBottomLine = bottomLine;
		initLayout(title, resizable);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setMinimumSize(new Dimension(150,116));
		addWindowFocusListener(new FocusColorListener(this));
	}

	/**
	 * Scale factors, always 1 here, multiplied into every preferred size in createButtonBar and
	 * loadBorderImages, so an override enlarges buttons and tiles together.
	 */
	public int getScaleX() {
		return 1;
	}
	public int getScaleY() {
		return 1;
	}

	/**
	 * Content is added to clientPanel after the two-argument constructor has finished building the
	 * layout.
	 */
	public JSkinFormTest(String title, JComponent content) {
		this(title, true);
		addContent(content);
	}

	public JButton getCloseButton() {
		return closeButton;
	}

	public JButton getMaximizeButton() {
		return maximizeButton;
	}

	/**
	 * Hides the maximize button when resizing is off; the resize strips installed at construction
	 * stay in place.
	 */
	public void setResizable(boolean resizable) {
		super.setResizable(resizable);
		maximizeButton.setVisible(resizable);
	}

	public void setCloseButtonVisible(boolean visible) {
		closeButton.setVisible(visible);
	}

	public void setIconImage(Image image) {
		super.setIconImage(image);
	}

	/**
	 * Wires five strips: titlePanel for the top edge, bottomCenterPanel for the bottom edge,
	 * bottomRightPanel for the corner, rightPanel for the east edge and leftPanel for the west
	 * edge. When resizable is false nothing is added and borderPanel stays empty.
	 */
	protected void initResizeHandles(boolean resizable) {
		if (resizable) {
			titlePanel.addMouseListener(new TopEdgeHoverAdapter(this));
			titlePanel.addMouseListener(new TopEdgePressAdapter(this));
			titlePanel.addMouseMotionListener(new TopEdgeDragAdapter(this));
			titlePanel.setPreferredSize(new Dimension(2, 4));

			// The bottom strip is 4 pixels high; its center part handles vertical drags and its
			// east part the corner drag.
			bottomPanel.setPreferredSize(new Dimension(2, 4));
			borderPanel.add(bottomPanel, BorderLayout.SOUTH);
			bottomPanel.add(bottomCenterPanel, BorderLayout.CENTER);
			bottomCenterPanel.addMouseListener(new BottomEdgeHoverAdapter(this));
			bottomCenterPanel.addMouseMotionListener(new BottomEdgeDragAdapter(this));
			bottomPanel.add(bottomRightPanel, BorderLayout.EAST);
			bottomRightPanel.addMouseListener(new RightEdgeHoverAdapter(this));
			bottomRightPanel.addMouseMotionListener(new CornerDragAdapter(this));

			rightPanel.addMouseListener(new EastResizeCursorListener(this));
			rightPanel.addMouseMotionListener(new EastResizeDragListener(this));
			// Side strips are 4 pixels wide and stretch to the height of borderPanel.
			rightPanel.setPreferredSize(new Dimension(4, 2));
			borderPanel.add(rightPanel, BorderLayout.EAST);

			leftPanel.addMouseListener(new WestResizeCursorListener(this));
			leftPanel.addMouseListener(new FramePressAdapter(this));
			leftPanel.addMouseMotionListener(new FrameEastDragAdapter(this));
			leftPanel.setPreferredSize(new Dimension(4, 2));
			borderPanel.add(leftPanel, BorderLayout.WEST);
		}
	}

	/**
	 * Queues WINDOW_CLOSING on the system event queue instead of disposing directly, so window
	 * listeners and the DISPOSE_ON_CLOSE default operation run just as for a native close.
	 */
	public void postCloseEvent() {
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		return;
	}

	/**
	 * Builds a transparent, non-floatable toolbar holding maximize, minimize (only when
	 * showMinimizeButton is set) and close, from left to right. The buttons are made unfocusable
	 * so clicking them does not pull keyboard focus away from the content.
	 */
	protected JToolBar createButtonBar() {
		JToolBar bb = new JToolBar();
		bb.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		bb.setOpaque(false);
		bb.setFloatable(false);
		bb.putClientProperty("JToolBar.isRollover", Boolean.TRUE);

		closeButton.setOpaque(false);
		closeButton.setToolTipText("close");
		// Only the close button has its border replaced with an empty one; the other two keep
		// their default border and just get a margin.
		closeButton.setBorder(new EmptyBorder(0, 0, 0, 0));
		closeButton.setPreferredSize(new Dimension(closeButtonWidth * getScaleX(), closeButtonHeight * getScaleY()));
		closeButton.setFocusable(false);
		closeButton.setMargin(closeButtonMargin);
		closeButton.addActionListener(new FormActionListener(this));

		maximizeButton.setOpaque(false);
		maximizeButton.setToolTipText("maximize");
		maximizeButton.setPreferredSize(new Dimension(maximizeButtonWidth * getScaleX(),maximizeButtonHeight * getScaleY()));
		maximizeButton.setFocusable(false);
		maximizeButton.setMargin(maximizeButtonMargin);
		maximizeButton.addActionListener(new MaximizeToggleListener(this));

		minimizeButton.setOpaque(false);
		minimizeButton.setToolTipText("minimize");
		minimizeButton.setPreferredSize(new Dimension(minimizeButtonWidth * getScaleX(),minimizeButtonHeight * getScaleY()));
		minimizeButton.setMargin(minimizeButtonMargin);
		minimizeButton.setFocusable(false);
		minimizeButton.addActionListener(new FrameStateButtonListener(this, null, minimizeButton, null));

		bb.add(maximizeButton);
		if (showMinimizeButton) {
			bb.add(minimizeButton);
		}
		bb.add(closeButton);

		return bb;
	}

	/**
	 * Loads the nine tiles from fixed paths under JSkinForm.FOLDER, each 20 pixels wide times the
	 * scale. Heights are titleBarHeight for the top row, 1 for the middle row (the growing grid
	 * row stretches it) and 10 for the bottom row; with scale 1 a bottom tile is 20x10.
	 */
	protected void loadBorderImages() {
		Image topLeft = new ImageIcon(JSkinForm.class.getResource(JSkinForm.FOLDER+"brarizo/skin/standard/top_left.png")).getImage();
		topLeftBorder = new Background(topLeft);
		topLeftBorder.setPreferredSize(new Dimension(20*getScaleX(), titleBarHeight*getScaleY()));

		Image topMiddle = new ImageIcon(JSkinForm.class.getResource(JSkinForm.FOLDER+"brarizo/skin/standard/top_middle.png")).getImage();
		topMiddleBorder = new Background(topMiddle);
		topMiddleBorder.setPreferredSize(new Dimension(20*getScaleX(), titleBarHeight*getScaleY()));

		Image topRight = new ImageIcon(JSkinForm.class.getResource(JSkinForm.FOLDER+"brarizo/skin/standard/top_right.png")).getImage();
		topRightBorder = new Background(topRight);
		topRightBorder.setPreferredSize(new Dimension(20*getScaleX(), titleBarHeight*getScaleY()));

		Image leftCenter = new ImageIcon(JSkinForm.class.getResource(JSkinForm.FOLDER+"brarizo/skin/standard/middle_left.png")).getImage();
		middleLeftBorder = new Background(leftCenter);
		middleLeftBorder.setPreferredSize(new Dimension(20*getScaleX(), 1*getScaleY()));

		Image Center = new ImageIcon(JSkinForm.class.getResource(JSkinForm.FOLDER+"brarizo/skin/standard/middle_middle.png")).getImage();
		middleMiddleBorder = new Background(Center);
		middleMiddleBorder.setPreferredSize(new Dimension(20*getScaleX(), 1*getScaleY()));

		Image rightCenter = new ImageIcon(JSkinForm.class.getResource(JSkinForm.FOLDER+"brarizo/skin/standard/middle_right.png")).getImage();
		middleRightBorder = new Background(rightCenter);
		middleRightBorder.setPreferredSize(new Dimension(20*getScaleX(), 1*getScaleY()));

		Image bottomLeft = new ImageIcon(JSkinForm.class.getResource(JSkinForm.FOLDER+"brarizo/skin/standard/bottom_left.png")).getImage();
		bottomLeftBorder = new Background(bottomLeft);
		bottomLeftBorder.setPreferredSize(new Dimension(20*getScaleX(), 10*getScaleY()));

		Image bottomMiddle = new ImageIcon(JSkinForm.class.getResource(JSkinForm.FOLDER+"brarizo/skin/standard/bottom_middle.png")).getImage();
		bottomMiddleBorder = new Background(bottomMiddle);
		bottomMiddleBorder.setPreferredSize(new Dimension(20*getScaleX(), 10*getScaleY()));

		Image bottomRight = new ImageIcon(JSkinForm.class.getResource(JSkinForm.FOLDER+"brarizo/skin/standard/bottom_right.png")).getImage();
		bottomRightBorder = new Background(bottomRight);
		bottomRightBorder.setPreferredSize(new Dimension(20*getScaleX(), 10*getScaleY()));

		// The 2-pixel separator under the title bar exists only when showBottomLine is set;
		// initLayout checks lineBorder for null to decide whether to place it.
		if (showBottomLine) {
			Image line = new ImageIcon(JSkinForm.class.getResource(JSkinForm.FOLDER+"line.png")).getImage();
			lineBorder = new Background(line);
			lineBorder.setPreferredSize(new Dimension(20*getScaleX(), 2*getScaleY()));
		}
	}

	/**
	 * Requires initLayout to have run, since it reuses the existing tile objects and buttonBar; it
	 * reloads the same nine paths into them but leaves lineBorder as it is.
	 */
	public void refreshSkin() {
		topLeftBorder.setImage(new ImageIcon(JSkinForm.class.getResource(JSkinForm.FOLDER+"brarizo/skin/standard/top_left.png")).getImage());

		topMiddleBorder.setImage(new ImageIcon(JSkinForm.class.getResource(JSkinForm.FOLDER+"brarizo/skin/standard/top_middle.png")).getImage());

		topRightBorder.setImage(new ImageIcon(JSkinForm.class.getResource(JSkinForm.FOLDER+"brarizo/skin/standard/top_right.png")).getImage());

		middleLeftBorder.setImage(new ImageIcon(JSkinForm.class.getResource(JSkinForm.FOLDER+"brarizo/skin/standard/middle_left.png")).getImage());

		middleMiddleBorder.setImage(new ImageIcon(JSkinForm.class.getResource(JSkinForm.FOLDER+"brarizo/skin/standard/middle_middle.png")).getImage());

		middleRightBorder.setImage(new ImageIcon(JSkinForm.class.getResource(JSkinForm.FOLDER+"brarizo/skin/standard/middle_right.png")).getImage());

		bottomLeftBorder.setImage(new ImageIcon(JSkinForm.class.getResource(JSkinForm.FOLDER+"brarizo/skin/standard/bottom_left.png")).getImage());

		bottomMiddleBorder.setImage(new ImageIcon(JSkinForm.class.getResource(JSkinForm.FOLDER+"brarizo/skin/standard/bottom_middle.png")).getImage());

		bottomRightBorder.setImage(new ImageIcon(JSkinForm.class.getResource(JSkinForm.FOLDER+"brarizo/skin/standard/bottom_right.png")).getImage());

		// Reinstalls look-and-feel delegates across the frame, then forces a fresh layout pass and
		// repaint so the new images appear.
		SwingUtilities.updateComponentTreeUI(this);
		buttonBar.updateUI();
		invalidate();
		validate();
		repaint();

	}

	/**
	 * layout elements
	 */
	protected void initLayout(String title, boolean resizable) {

		// Must run before the frame becomes displayable, because Swing rejects setUndecorated on a
		// displayable frame.
		setUndecorated(true);
		super.setTitle(title);
		titleLabel.setText(title);

		buttonBar = createButtonBar();
		topPanel.add(buttonBar, BorderLayout.EAST);
		topPanel.add(titlePanel, BorderLayout.NORTH);
		// Outer grid: the outer columns and rows take the tiles' preferred sizes and the middle
		// ones grow. For a 400x400 frame with an empty frame border, columns are 20, 360 and 20
		// and rows are 50, 340 and 10.
		String layoutColSpec = "pref, fill:pref:grow,pref";
		String layoutRowSpec = "pref,fill:pref:grow,pref";
		FormLayout layout = new FormLayout(layoutColSpec, layoutRowSpec);

		PanelBuilder builder = new PanelBuilder(layout, contentPanel);

		CellConstraints cc = new CellConstraints();

		// Must come before the tiles are added below and before the lineBorder check.
		loadBorderImages();

		centerPanel.setOpaque(false);

		// Stacks the title bar in row 1 across both columns, a 1dlu gap, and the optional
		// separator line in row 3.
		JSkinPnl pnl = new JSkinPnl();
		pnl.setOpaque(false);
		FormLayout layout1 = new FormLayout("pref, fill:pref:grow", "pref,1dlu,pref");
		PanelBuilder builder1 = new PanelBuilder(layout1, pnl);
		CellConstraints cc1 = new CellConstraints();
		if (lineBorder != null) {
			builder1.add(topPanel, cc1.xyw(1, 1, 2));
			builder1.add(lineBorder, cc.xyw(1, 3, 2));
		} else {
			builder1.add(topPanel, cc1.xywh(1, 1, 2, 1));
		}

		centerPanel.add(pnl, BorderLayout.NORTH);
		centerPanel.add(clientPanel, BorderLayout.CENTER);

		clientPanel.setOpaque(false);
		clientPanel.setBorder(new EmptyBorder(4,4,4,4));

		if (frameBorder != null) {
			contentPanel.setBorder(frameBorder);
		} else {
			contentPanel.setBorder(new EmptyBorder(0,0,0,0));
		}

		// The client area and the resize strips span all nine cells and are added before the
		// tiles; Swing paints earlier children on top, so they overlay the tiles, and the
		// non-opaque panels let the tiles show through.
		builder.add(centerPanel, cc.xywh(1, 1, 3, 3));

		// borderPanel only holds children when initResizeHandles ran with the same flag, so it is
		// added only then.
		if (resizable) {
			borderPanel.setOpaque(false);
			builder.add(borderPanel, cc.xywh(1, 1, 3, 3));

		}
		builder.add(topLeftBorder, cc.xy(1, 1));
		builder.add(topMiddleBorder, cc.xy(2, 1));
		builder.add(topRightBorder, cc.xy(3, 1));

		builder.add(middleLeftBorder, cc.xy(1, 2));
		builder.add(middleMiddleBorder, cc.xy(2, 2));
		builder.add(middleRightBorder, cc.xy(3, 2));

		builder.add(bottomLeftBorder, cc.xy(1, 3));
		builder.add(bottomMiddleBorder, cc.xy(2, 3));
		builder.add(bottomRightBorder, cc.xy(3, 3));
		contentPanel.setMinimumSize(new Dimension(50,242));

		// Replaces the content pane's layout so contentPanel fills the whole frame.
		super.getContentPane().setLayout(new BorderLayout());
		super.getContentPane().add(contentPanel, BorderLayout.CENTER);

		mousePanel.addMouseListener(new TitleBarMouseAdapter(this,resizable));
		mousePanel.addMouseMotionListener(new DragMoveMotionAdapter(this));

		initTitleListeners();

		// A fresh state holder per frame, shared only with this window-state listener.
		WindowStateHolder windowState = new WindowStateHolder();
		this.addWindowStateListener(new WindowStateListener2(this,windowState));
	}

	/**
	 * Lets the title bar itself move the frame by dragging and set its cursor.
	 */
	protected void initTitleListeners() {
		topPanel.addMouseMotionListener(new MoveMotionAdapter(this));
		topPanel.addMouseListener(new TitleCursorMouseAdapter(this));
	}

	/**
	 * Replaces whatever border initLayout set with a 4-pixel matte on every side, so the tile grid
	 * loses 8 pixels in each dimension; the inner empty border adds no space.
	 */
	public void setBorderColor(Color borderColor) {
		CompoundBorder b = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(4, 4, 4, 4,borderColor), new EmptyBorder(0, 0, 0, 0));
		contentPanel.setBorder(b);
	}

	/**
	 * BorderLayout lays out only the component added to CENTER most recently, so a second call
	 * displaces the first.
	 */
	public void addContent(JComponent comp) {
		clientPanel.add(comp, BorderLayout.CENTER);
	}

	public JComponent getClientPanel() {
		return clientPanel;
	}

	/**
	 * Returns the real content pane that holds contentPanel, not the client area; content belongs
	 * in addContent.
	 */
	public Container getContentPane() {
		return super.getContentPane();
	}

	/**
	 * Keeps the native title, the label and the title bar in step; it needs topPanel, which only
	 * the title-taking constructors set.
	 */
	public void setTitle(String title) {
		super.setTitle(title);
		titleLabel.setText(title);
		topPanel.setTitle(title);
	}


	/**
	 * Selects the named theme, treats it as an IFolder and resolves the four button icons from its
	 * folder, discarding the ImageIcons; initSetting then returns the settings object that is
	 * handed back.
	 */
	public static Settings createDefaultSettings(String theme) {

			Settings settings = new Settings();
			settings.setSelectedTheme(theme);
			System.out.println("createDefault "+((IFolder) settings.getSelectedTheme()).getFolder()+" theme " +theme);
			new ImageIcon(JSkinForm.class.getResource(((IFolder) settings.getSelectedTheme()).getFolder()+"close.png"));
			new ImageIcon(JSkinForm.class.getResource(((IFolder) settings.getSelectedTheme()).getFolder()+"max.png"));
			new ImageIcon(JSkinForm.class.getResource(((IFolder) settings.getSelectedTheme()).getFolder()+"min.png"));
			new ImageIcon(JSkinForm.class.getResource(((IFolder) settings.getSelectedTheme()).getFolder()+"restore.png"));
			settings = ((IFolder) settings.getSelectedTheme()).initSetting(settings);
			System.out.println("cek data="+UIDataRes.getInstance().getDefaultRangeResByIcon(UIDataRes.DATA_ICON_CLOSE_SIZE, null));

			return settings;
	}

	/**
	 * Sets JGoodies Options first so they apply when the look-and-feel is installed. The Plastic
	 * branch uses instanceof and so also matches subclasses, while the Metal branch needs the
	 * exact class; in both, the selected theme must be of the matching theme type or the cast
	 * fails.
	 */
	public static void applyLookAndFeel(Settings settings) {
		// configure look and feel properties

		Options.setDefaultIconSize(new Dimension(16, 16));
		Options.setUseNarrowButtons(settings.isUseNarrowButtons());

		// Global options
		Options.setTabIconsEnabled(settings.isTabIconsEnabled());
		UIManager.put("jgoodies.popupDropShadowEnabled", new Boolean(false));

		// Swing Settings

		LookAndFeel selectedLaf = settings.getSelectedLookAndFeel();
		if (selectedLaf instanceof PlasticLookAndFeel) {
			PlasticLookAndFeel.setPlasticTheme((PlasticTheme)settings.getSelectedTheme());
			PlasticLookAndFeel.setTabStyle(settings.getPlasticTabStyle());
			PlasticLookAndFeel.setHighContrastFocusColorsEnabled(settings.isPlasticHighContrastFocusEnabled());
		} else if (selectedLaf.getClass() == MetalLookAndFeel.class) {

			MetalLookAndFeel.setCurrentTheme((MetalTheme)settings.getSelectedTheme());
		}

		// Uninstalls the current UI delegates of a throwaway radio button and check box before
		// switching.
		JRadioButton rb = new JRadioButton();
		rb.getUI().uninstallUI(rb);
		JCheckBox cb = new JCheckBox();
		cb.getUI().uninstallUI(cb);

		// A failed switch is only printed and the previous look-and-feel stays installed.
		try {
			UIManager.setLookAndFeel(selectedLaf);
		} catch (Exception e) {
			System.out.println("Can't change L&F: " + e);
		}

	}

	/**
	 * Reads disclaimer.txt from the working directory line by line, adding a newline after each
	 * line; if reading fails the error is printed and the text area shows whatever was read,
	 * possibly nothing. The reader is closed in finally whenever it was opened.
	 */
	public static JSkinPnl createDisclaimerPanel() {
		StringBuffer disclaimer = new StringBuffer("");
		BufferedReader b = null;
		try {
			b = new BufferedReader(new FileReader(new File("disclaimer.txt")));
			String s;
			while ((s = b.readLine()) != null) {
				disclaimer.append(s).append("\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (b != null) {
				try {
					b.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		JTextArea body = new JTextArea(disclaimer.toString());
		body.setEditable(false);
		body.setBackground(Color.white);
		body.setLineWrap(true);
		body.setWrapStyleWord(true);
		body.setFont(new Font(Font.DIALOG, Font.PLAIN, 12));

		JScrollPane scroller = new JScrollPane(body, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		JButton btnOK = new JButton("OK");
		btnOK.setPreferredSize(new Dimension(50,150));
		JButton btnCancel = new JButton("Cancel");

		JPanel panel = new JPanel();
		String layoutColSpec = "5dlu, fill:pref:grow, 2dlu, fill:pref:grow,pref,5dlu";
		// Extra height is split 95 to 5 between the text row and the button row; the two growing
		// columns share the width.
		String layoutRowSpec = "4dlu, fill:0:grow(0.95), 5dlu, fill:0:grow(0.05),5dlu";
		FormLayout layout = new FormLayout(layoutColSpec, layoutRowSpec);
		PanelBuilder builder = new PanelBuilder(layout,panel);
		// Obtain a reusable constraints object to place components in the grid.
		CellConstraints cc = new CellConstraints();
		builder.add(scroller, cc.xyw(2, 2, 3));
		// OK is right-aligned in column 2 and Cancel left-aligned in column 4, so the two buttons
		// sit together at the 2dlu gap.
		builder.add(btnOK, cc.xy(2, 4,CellConstraints.RIGHT,CellConstraints.TOP));
		builder.add(btnCancel, cc.xy(4, 4,CellConstraints.LEFT,CellConstraints.TOP));

				// OK does nothing when clicked, while Cancel is wired to the exit listener.
				btnOK.addActionListener(new NoOpActionListener());
				btnCancel.addActionListener(new ExitActionListener());

		JSkinPnl panel2 = new JSkinPnl(new BorderLayout());
		panel2.setBorder(new EmptyBorder(2,2,2,2));
		panel2.add(panel, BorderLayout.CENTER);

		// Enter triggers the OK button's action only while OK itself has focus.
		btnOK.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
		btnOK.getActionMap().put("enterAction", new ButtonClickAction("enterAction"));
		btnOK.requestFocus();

		return panel2;
	}

	/**
	 * Shows the disclaimer panel inside a 400x400 JSkinForm.
	 */
	public static void main(String[] args) {
		JSkinForm form = new JSkinForm("test",createDisclaimerPanel());
		form.setSize(400,400);
		form.setVisible(true);

	}


	/**
	 * Returns the bounds of the frame's current screen minus its insets; for a 1920x1080 screen at
	 * 0,0 with a 40-pixel bottom inset this gives 0,0,1920,1040.
	 */
	public Rectangle getMaximizedBounds() {
		Insets insets = getToolkit().getScreenInsets(getGraphicsConfiguration());
		Rectangle rect = getGraphicsConfiguration().getBounds();
		return new Rectangle(insets.left + rect.x, insets.top + rect.y, rect.width - insets.right - insets.left,
				rect.height - insets.bottom - insets.top);
	}
}
