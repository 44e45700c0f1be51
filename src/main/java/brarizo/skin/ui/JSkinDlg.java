/*
 * Builds a dialog that, when the static isFrameUndecorated flag is set before construction, drops
 * the native frame and draws its own: a nine-tile image background, a title panel that carries a
 * close button and moves the window when dragged, and optional 4-pixel edge strips that resize it.
 * Otherwise the constructors only nest the inner content panel in a form layout. Callers add
 * content through setContent or getInsidePanel, because getContentPane is overridden. The skinned
 * constructors run buildResizer and then init, which calls buildToolBar and drawBackground;
 * updateUI later reloads the tiles from FOLDER.
 */
package brarizo.skin.ui;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.skin.border.Background;
import brarizo.skin.ext.ButtonScaledImage;
import brarizo.skin.ui.form.EQFormTopPanel;
import brarizo.skin.ui.res.UIDataRes;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Undecoratedable form
 */
public class JSkinDlg extends JDialog {
	private static final long serialVersionUID = 8896579821416038853L;

	/**
	 * Prefix put in front of every skin resource path used here. Being static, it is shared by all
	 * dialogs; setting it before a dialog is built or before updateUI selects the image set.
	 */
	public static String FOLDER = "";

	/**
	 * Read by the constructors to choose the layout, so it must be set before a dialog is created.
	 * setResizable, setTitle and updateUI read it again later, so it is shared by every dialog.
	 */
	public static boolean isFrameUndecorated = false;

	/**
	 * Press point in the pressed component's coordinates. The title panel and the west resize
	 * strip both record it here, and their drag handlers move the window by the offset from it.
	 */
	private int X = 0;

	private int Y = 0;

	private JPanel pContent = new JPanel(new BorderLayout());

	private JPanel pSouth = new JPanel(new BorderLayout());

	private JPanel pSouthCenter = new JPanel();

	private JPanel pSouthEast = new JPanel();

	private JPanel pWest = new JPanel();

	private JPanel pEast = new JPanel();

	/**
	 * Top resize strip. init later adds it to the title panel's north slot, and AWT then removes
	 * it from pResize, because a component has only one parent.
	 */
	private JSkinPnl pNorth = new JSkinPnl();

	/**
	 * Spans all nine background cells, holding the title area in its north and pnlFormInside in
	 * its center.
	 */
	private JPanel pnlForm = new JPanel(new BorderLayout());

	private JPanel pnlFormInside = new JPanel(new BorderLayout());

	/**
	 * Receives the edge strips from buildResizer. init lays it over the whole grid only when the
	 * dialog can be resized.
	 */
	private JPanel pResize = new JPanel(new BorderLayout());

	protected JButton btnClose;

	protected JButton btnMax;

	protected JButton btnMin;

	private JPanel pTitle = new JPanel(new BorderLayout());

	private JLabel lblTitle = new JLabel("");

	/**
	 * back and back2 to back9 are the nine background tiles, read row by row from top left to
	 * bottom right, and placed on the 3x3 grid by init.
	 */
	private Background back;
	private EQFormTopPanel eqFormTopPanel;

	/**
	 * When non-null, init puts this border around the whole background panel of every undecorated
	 * dialog.
	 */
	public static Border borderframe = null;

	public static String iconCloseName = "brarizo/skin/standard/close.gif";
	public static String iconMaxName = "brarizo/skin/standard/max.gif";
	public static String iconMinName = "brarizo/skin/standard/min.gif";
	public static String iconRestoreName = "brarizo/skin/standard/restore.gif";

	public static Integer widthClose = 22;
	public static Integer widthMin = 24;
	public static Integer widthMax = 23;

	/**
	 * Pixel height of the top tile row before the resolution factor is applied.
	 */
	public static Integer heightTopBackground = 50;

	private Background back2;

	private Background back3;

	private Background back4;

	private Background back5;

	private Background back6;

	private Background back7;

	private Background back8;

	private Background back9;

	private Background backline;

	public JSkinDlg(Frame owner, String title) {
		// canResize is false, so no resize strips are built.
		this(owner, title, false);
	}

	public JSkinDlg(String title) {
		this(null, title);
	}

	public JSkinDlg(Frame owner, String title, boolean canResize,
			EQFormTopPanel formtop) {
		// When undecorated, formtop becomes the title panel and must be non-null, because init
		// adds the toolbar and the drag listeners to it.
		super(owner, title);
		// Only in this branch is the dialog made modal and are the max and min buttons created.
		// buildResizer must come before init, since init then moves pNorth out of pResize into the
		// title panel; the reverse order would leave pNorth in pResize.
		if (isFrameUndecorated) {
			btnClose = new JButton(new ImageIcon(JSkinDlg.class.getResource(FOLDER
					+ iconCloseName)));
			btnMax = new JButton(new ImageIcon(JSkinDlg.class.getResource(FOLDER
					+ iconMaxName)));
			btnMin = new JButton(new ImageIcon(JSkinDlg.class.getResource(FOLDER
					+ iconMinName)));
			setModal(true);

			buildResizer(canResize);

			eqFormTopPanel = formtop;
			init(title, canResize);
			lblTitle.setFont(new Font(pTitle.getFont().getFamily(), Font.BOLD, pTitle
					.getFont().getSize() - 1));
		} else {
			// The native frame stays, so pnlFormInside is wrapped in pnlForm across the 3x3 grid
			// with no tiles, title panel or resize strips.
			FormLayout layoutBackground = new FormLayout("pref, fill:pref:grow,pref",
					"pref,fill:pref:grow,pref");
			PanelBuilder builderBackground = new PanelBuilder(layoutBackground, pContent);
			CellConstraints cc = new CellConstraints();
			pnlForm.add(pnlFormInside, BorderLayout.CENTER);
			pnlFormInside.setBorder(new EmptyBorder(0, 0, 0, 0));
			builderBackground.add(pnlForm, cc.xywh(1, 1, 3, 3));
			super.getContentPane().setLayout(new BorderLayout());
			super.getContentPane().add(pContent, BorderLayout.CENTER);
		}
		// With this setting, a native close or doClose disposes the dialog instead of hiding it.
		super.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		super.setMinimumSize(new java.awt.Dimension(150, 116));
	}

	/**
	 * Always modal. When undecorated it builds its own 20x20 title panel from the title; btnMax
	 * stays null here, so setResizable and the title double-click skip it.
	 */
	public JSkinDlg(Frame owner, String title, boolean canResize) {
		super(owner, title);
		setModal(true);
		buildResizer(canResize);
		if (isFrameUndecorated) {
			eqFormTopPanel = new EQFormTopPanel(title);
			eqFormTopPanel.setPreferredSize(new Dimension(20, 20));
			eqFormTopPanel.setPnlCenterBorder(new EmptyBorder(3, 0, 0, 8));
			init(title, canResize);

		} else {
			FormLayout layoutBackground = new FormLayout("pref, fill:pref:grow,pref",
					"pref,fill:pref:grow,pref");
			PanelBuilder builderBackground = new PanelBuilder(layoutBackground, pContent);
			CellConstraints cc = new CellConstraints();
			pnlForm.add(pnlFormInside, BorderLayout.CENTER);
			pnlFormInside.setBorder(new EmptyBorder(0, 0, 0, 0));
			builderBackground.add(pnlForm, cc.xywh(1, 1, 3, 3));
			super.getContentPane().setLayout(new BorderLayout());
			super.getContentPane().add(pContent, BorderLayout.CENTER);
		}
		super.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		super.setMinimumSize(new java.awt.Dimension(150, 116));
		lblTitle.setFont(new Font(pTitle.getFont().getFamily(), Font.BOLD, pTitle
				.getFont().getSize() - 1));
	}

	public JSkinDlg(Frame owner, String title, JComponent comp) {
		super(owner, title);
		// Uses super.getContentPane because the override returns null. The content is wrapped with
		// no skin, strips or title panel, whatever isFrameUndecorated says.
		super.getContentPane().add(pnlFormInside, BorderLayout.CENTER);
		setContent(comp);
	}

	public void setCloseable(boolean isclose) {
	}

	public void setMaximizeAble(boolean isclose) {
	}

	public void setMinimizeable(boolean isclose) {
	}

	/**
	 * btnMax is touched only when undecorated and created: only the undecorated constructor with a
	 * top panel creates it.
	 */
	public void setResizable(boolean resizable) {
		super.setResizable(resizable);
		if (isFrameUndecorated && btnMax != null) {
			btnMax.setVisible(resizable);
		}
	}

	public void setIconImage(Image image) {
		super.setIconImage(image);
	}

	private void buildResizer(boolean build) {
		// Every handler acts only while isResizable() is true, so setResizable(false) stops the
		// resizing without removing the strips. Sizes grow by the mouse offset inside a strip that
		// sits on the edge, so that offset equals how far the edge was dragged.
		if (build) {
			pNorth.setPreferredSize(new Dimension(2, 4));
			pResize.add(pNorth, BorderLayout.NORTH);
			pSouth.setPreferredSize(new Dimension(2, 4));
			pResize.add(pSouth, BorderLayout.SOUTH);
			pSouth.add(pSouthCenter, BorderLayout.CENTER);
			pSouthCenter.addMouseListener(new MouseAdapter() {

				@Override
				public void mouseEntered(MouseEvent e) {
					if (isResizable()) {
						setCursor(new Cursor(Cursor.S_RESIZE_CURSOR));
					}
				}

				@Override
				public void mouseExited(MouseEvent e) {
					if (isResizable()) {
						setCursor(Cursor.getDefaultCursor());
					}
				}

			});

			pSouthCenter.addMouseMotionListener(new MouseMotionAdapter() {

				@Override
				public void mouseDragged(MouseEvent e) {
					if (isResizable()) {
						// E.g. height 200, and the mouse dragged 10 px below the top of the south
						// strip (e.getY() = 10), gives height 210. Dragging upward gives a
						// negative offset and shrinks the dialog.
						setSize(getWidth(), getHeight() + e.getY());
						setCursor(new Cursor(Cursor.S_RESIZE_CURSOR));
					}
				}

			});

			pSouth.add(pSouthEast, BorderLayout.EAST);
			pSouthEast.addMouseListener(new MouseAdapter() {

				@Override
				public void mouseEntered(MouseEvent e) {
					if (isResizable()) {
						setCursor(new Cursor(Cursor.SE_RESIZE_CURSOR));
					}
				}

				@Override
				public void mouseExited(MouseEvent e) {
					if (isResizable()) {
						setCursor(Cursor.getDefaultCursor());
					}
				}

			});

			pSouthEast.addMouseMotionListener(new MouseMotionAdapter() {

				@Override
				public void mouseDragged(MouseEvent e) {
					if (isResizable()) {
						// The corner strip applies both offsets, so one drag changes width and
						// height together.
						setSize(getWidth() + e.getX(), getHeight() + e.getY());
						setCursor(new Cursor(Cursor.SE_RESIZE_CURSOR));
					}
				}

			});

			pEast.addMouseListener(new MouseAdapter() {

				@Override
				public void mouseEntered(MouseEvent e) {
					if (isResizable()) {
						setCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
					}
				}

				@Override
				public void mouseExited(MouseEvent e) {
					if (isResizable()) {
						setCursor(Cursor.getDefaultCursor());
					}
				}

			});

			pEast.addMouseMotionListener(new MouseMotionAdapter() {

				@Override
				public void mouseDragged(MouseEvent e) {
					if (isResizable()) {
						setSize(getWidth() + e.getX(), getHeight());
						setCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
					}
				}

			});
			pEast.setPreferredSize(new Dimension(4, 2));
			pResize.add(pEast, BorderLayout.EAST);
			pWest.addMouseListener(new MouseAdapter() {

				@Override
				public void mouseEntered(MouseEvent e) {
					if (isResizable()) {
						setCursor(new Cursor(Cursor.W_RESIZE_CURSOR));
					}
				}

				@Override
				public void mouseExited(MouseEvent e) {
					if (isResizable()) {
						setCursor(Cursor.getDefaultCursor());
					}
				}

			});

			// Unlike the south and east strips, the west edge moves the window, so the drag
			// handler below needs this press point to measure against.
			pWest.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					if (isResizable()) {
						X = e.getX();
						Y = e.getY();
					}
				}
			});

			pWest.addMouseMotionListener(new MouseMotionAdapter() {
				@Override
				public void mouseDragged(MouseEvent e) {
					if (isResizable()) {
						// keep the right edge fixed while the left edge moves
						int oldwidth = getLocation().x + getWidth();
						// E.g. x=100 and width 300 put the right edge at 400. A drag 10 px left of
						// the press point moves x to 90, and the width becomes 400 - 90 = 310.
						setLocation(getLocation().x + (e.getX() - X), getLocation().y);
						setSize(oldwidth - getLocation().x, getHeight());
						setCursor(new Cursor(Cursor.W_RESIZE_CURSOR));
					}
				}
			});
			pWest.setPreferredSize(new Dimension(4, 2));
			pResize.add(pWest, BorderLayout.WEST);
		}
	}

	public void doClose() {
		// Posts WINDOW_CLOSING instead of calling dispose, so window listeners see the same event
		// as a native close and the default close operation decides the outcome. The event is
		// handled later on the event thread, not before this method returns.
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
				new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}

	private JToolBar buildToolBar() {

		// Replaces any btnClose made by a constructor. The target size comes from UIDataRes, and
		// scaleImage fits the icon into it while keeping its aspect ratio.
		Dimension dclose = UIDataRes.getInstance().getDefaultRangeResByIcon(
				UIDataRes.DATA_ICON_CLOSE_SIZE, null);

		ImageIcon iconclose = scaleImage(new ImageIcon(JSkinForm.class
				.getResource(FOLDER + iconCloseName)), dclose.width, dclose.height);
		btnClose = new ButtonScaledImage(iconclose);

		// A transparent, non-floating toolbar, so only the button shows over the title tiles.
		JToolBar toolBar = new JToolBar();
		toolBar.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
		toolBar.setOpaque(false);
		toolBar.setFloatable(false);
		toolBar.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
		toolBar.putClientProperty("Synthetica.opaque", Boolean.FALSE);

		btnClose.setOpaque(false);
		btnClose.setToolTipText("close");
		btnClose.setBorder(new EmptyBorder(0, 0, 0, 0));
		btnClose.setFocusable(false);
		btnClose.setFocusable(false);

		btnClose.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Routing through doClose makes the button act exactly like a native close.
				doClose();
			}

		});

		toolBar.add(btnClose);
		return toolBar;
	}

	protected void drawBackground() {
		// Side tiles are 20 px wide. The rows are heightTopBackground, 1 and 10 px high, each
		// multiplied by the resolution factors. The middle column and row of init's grid grow, so
		// these sizes fix only the frame's sides, top and bottom.
		back = new Background(new ImageIcon(JSkinForm.class.getResource(FOLDER
				+ "brarizo/skin/standard/top_left.png")).getImage());
		back.setPreferredSize(new Dimension(20 * getWidthBasedOnResolution(),
				heightTopBackground * getHeightBasedOnResolution()));
		back2 = new Background(new ImageIcon(JSkinForm.class
				.getResource(FOLDER + "brarizo/skin/standard/top_middle.png"))
				.getImage());
		back2.setPreferredSize(new Dimension(20 * getWidthBasedOnResolution(),
				heightTopBackground * getHeightBasedOnResolution()));
		back3 = new Background(new ImageIcon(JSkinForm.class.getResource(FOLDER
				+ "brarizo/skin/standard/top_right.png")).getImage());
		back3.setPreferredSize(new Dimension(20 * getWidthBasedOnResolution(),
				heightTopBackground * getHeightBasedOnResolution()));
		back4 = new Background(new ImageIcon(JSkinForm.class.getResource(FOLDER
				+ "brarizo/skin/standard/middle_left.png")).getImage());
		back4.setPreferredSize(new Dimension(20 * getWidthBasedOnResolution(),
				1 * getHeightBasedOnResolution()));
		back5 = new Background(new ImageIcon(JSkinForm.class
				.getResource(FOLDER + "brarizo/skin/standard/middle_middle.png"))
				.getImage());
		back5.setPreferredSize(new Dimension(20 * getWidthBasedOnResolution(),
				1 * getHeightBasedOnResolution()));
		back6 = new Background(new ImageIcon(JSkinForm.class
				.getResource(FOLDER + "brarizo/skin/standard/middle_right.png"))
				.getImage());
		back6.setPreferredSize(new Dimension(20 * getWidthBasedOnResolution(),
				1 * getHeightBasedOnResolution()));
		back7 = new Background(new ImageIcon(JSkinForm.class
				.getResource(FOLDER + "brarizo/skin/standard/bottom_left.png"))
				.getImage());
		back7.setPreferredSize(new Dimension(20 * getWidthBasedOnResolution(),
				10 * getHeightBasedOnResolution()));
		back8 = new Background(new ImageIcon(JSkinForm.class
				.getResource(FOLDER + "brarizo/skin/standard/bottom_middle.png"))
				.getImage());
		back8.setPreferredSize(new Dimension(20 * getWidthBasedOnResolution(),
				10 * getHeightBasedOnResolution()));
		back9 = new Background(new ImageIcon(JSkinForm.class
				.getResource(FOLDER + "brarizo/skin/standard/bottom_right.png"))
				.getImage());
		back9.setPreferredSize(new Dimension(20 * getWidthBasedOnResolution(),
				10 * getHeightBasedOnResolution()));

		// Loaded directly under FOLDER, not under the standard subfolder, and updateUI does not
		// reload it.
		backline = new Background(new ImageIcon(JSkinForm.class.getResource(FOLDER
				+ "line.png")).getImage());
		backline.setPreferredSize(new Dimension(20 * getWidthBasedOnResolution(), 2
				* getHeightBasedOnResolution()));
	}

	public void updateUI() {
		// Reloads the tiles from FOLDER. Only an undecorated dialog has tiles (init draws them),
		// so a decorated one has nothing to reload.
		if (!isFrameUndecorated)
			return;
		back.setImage(new ImageIcon(JSkinForm.class.getResource(FOLDER
				+ "brarizo/skin/standard/top_left.png")).getImage());
		back2.setImage(new ImageIcon(JSkinForm.class.getResource(FOLDER
				+ "brarizo/skin/standard/top_middle.png")).getImage());
		back3.setImage(new ImageIcon(JSkinForm.class.getResource(FOLDER
				+ "brarizo/skin/standard/top_right.png")).getImage());
		back4.setImage(new ImageIcon(JSkinForm.class.getResource(FOLDER
				+ "brarizo/skin/standard/middle_left.png")).getImage());
		back5.setImage(new ImageIcon(JSkinForm.class.getResource(FOLDER
				+ "brarizo/skin/standard/middle_middle.png")).getImage());
		back6.setImage(new ImageIcon(JSkinForm.class.getResource(FOLDER
				+ "brarizo/skin/standard/middle_right.png")).getImage());
		back7.setImage(new ImageIcon(JSkinForm.class.getResource(FOLDER
				+ "brarizo/skin/standard/bottom_left.png")).getImage());
		back8.setImage(new ImageIcon(JSkinForm.class.getResource(FOLDER
				+ "brarizo/skin/standard/bottom_middle.png")).getImage());
		back9.setImage(new ImageIcon(JSkinForm.class.getResource(FOLDER
				+ "brarizo/skin/standard/bottom_right.png")).getImage());
		// Refreshes the toolbar, then revalidates and repaints so the swapped images appear at
		// once.
		toolBar.updateUI();
		invalidate();
		validate();
		repaint();
	}

	/**
	 * Multiplier for every tile width in drawBackground. It returns 1 here, so sizes stay in plain
	 * pixels unless a subclass overrides it.
	 */
	public int getWidthBasedOnResolution() {
		return 1;
	}

	public int getHeightBasedOnResolution() {
		return 1;
	}

	protected JToolBar toolBar;

	protected void init(String title, boolean canResize) {

		// eqFormTopPanel must already be set. setUndecorated is allowed only before the window
		// becomes displayable, so init has to run during construction.
		setUndecorated(true);
		super.setTitle(title);
		lblTitle.setText(title);
		toolBar = buildToolBar();

		eqFormTopPanel.add(toolBar, BorderLayout.EAST);
		eqFormTopPanel.add(pNorth, BorderLayout.NORTH);

		FormLayout layoutBackground = new FormLayout("pref, fill:pref:grow,pref",
				"pref,fill:pref:grow,pref");
		PanelBuilder builderBackground = new PanelBuilder(layoutBackground, pContent);
		CellConstraints cc = new CellConstraints();
		// Must run before the tiles and backline are placed below, or they would still be null.
		drawBackground();
		pnlForm.setOpaque(false);
		JSkinPnl pnlnorth = new JSkinPnl();

		pnlnorth.setOpaque(false);
		FormLayout layoutBackgroundnorth = new FormLayout("pref, fill:pref:grow",
				"pref,pref");
		PanelBuilder builderBackgroundnorth = new PanelBuilder(layoutBackgroundnorth,
				pnlnorth);
		CellConstraints ccnorth = new CellConstraints();

		builderBackgroundnorth.add(eqFormTopPanel, ccnorth.xyw(1, 1, 2));
		if (backline != null) {
			builderBackgroundnorth.add(backline, cc.xyw(1, 2, 2));
		}

		pnlForm.add(pnlnorth, BorderLayout.NORTH);
		pnlForm.add(pnlFormInside, BorderLayout.CENTER);
		pnlFormInside.setOpaque(false);
		pnlFormInside.setBorder(new EmptyBorder(0, 0, 0, 0));

		// Adding order sets paint order: Swing paints earlier children on top. So pnlForm, and
		// pResize after it, sit above the tiles added later, and the tiles show through because
		// those panels are not opaque.
		builderBackground.add(pnlForm, cc.xywh(1, 1, 3, 3));

		if (canResize) {
			pResize.setOpaque(false);
			builderBackground.add(pResize, cc.xywh(1, 1, 3, 3));
			// This 4-pixel inner border matches the 4-pixel strips, keeping the content clear of
			// the resize edges.
			pnlFormInside.setBorder(new EmptyBorder(4, 4, 4, 4));
		}

		builderBackground.add(back, cc.xy(1, 1));
		builderBackground.add(back2, cc.xy(2, 1));
		builderBackground.add(back3, cc.xy(3, 1));
		builderBackground.add(back4, cc.xy(1, 2));
		builderBackground.add(back5, cc.xy(2, 2));
		builderBackground.add(back6, cc.xy(3, 2));
		builderBackground.add(back7, cc.xy(1, 3));
		builderBackground.add(back8, cc.xy(2, 3));
		builderBackground.add(back9, cc.xy(3, 3));

		pContent.setMinimumSize(new java.awt.Dimension(50, 242));

		if (borderframe != null)
			pContent.setBorder(borderframe);

		super.getContentPane().setLayout(new BorderLayout());
		super.getContentPane().add(pContent, BorderLayout.CENTER);

		// the title panel doubles as the drag handle of the undecorated dialog
		eqFormTopPanel.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				// A left double click on a resizable dialog presses the maximize button, when one
				// was created.
				if (e.getButton() == MouseEvent.BUTTON1) {
					if (e.getClickCount() == 2 && isResizable() && btnMax != null) {
						btnMax.doClick();
					}
				}
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				setCursor(new Cursor(Cursor.HAND_CURSOR));
			}

			@Override
			public void mouseExited(MouseEvent e) {
				setCursor(Cursor.getDefaultCursor());
			}

			public void mousePressed(MouseEvent e) {
				// Press point for the drag below. Since the panel moves with the window, each drag
				// event's offset from this point is the distance still to move.
				X = e.getX();
				Y = e.getY();
			}
		});

		eqFormTopPanel.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent e) {
				setCursor(new Cursor(Cursor.HAND_CURSOR));
			}

			public void mouseDragged(MouseEvent e) {
				setCursor(new Cursor(Cursor.MOVE_CURSOR));
				setLocation(getLocation().x + (e.getX() - X), getLocation().y
						+ (e.getY() - Y));
			}
		});

		// When the window state returns to normal, btnMax gets its maximize icon back.
		JSkinDlg.this.addWindowStateListener(new WindowStateListener() {

			public void windowStateChanged(WindowEvent e) {
				if (e.getNewState() == Frame.NORMAL) {
					btnMax.setIcon(new ImageIcon(JSkinDlg.class.getResource(FOLDER
							+ iconMaxName)));
				}
			}

		});
	}

	private Component getPanelToolBar() {
		// Puts btnClose in the first column, with 5 dlu rows above and below it.
		JPanel pnl = new JPanel();
		FormLayout form = new FormLayout("pref,5dlu,", "5dlu,pref,5dlu");
		PanelBuilder builder = new PanelBuilder(form, pnl);
		CellConstraints cc = new CellConstraints();
		builder.add(btnClose, cc.xy(1, 2));

		return pnl;
	}

	public void setContent(JComponent comp) {
		// Adds at CENTER of a BorderLayout, so after a second call only the latest component is
		// laid out there.
		pnlFormInside.add(comp, BorderLayout.CENTER);
	}

	public JComponent getInsidePanel() {
		// Returns the panel itself, so callers can add to it or change its layout directly.
		return pnlFormInside;
	}

	/**
	 * Content is added through setContent; the real content pane is only used
	 * internally.
	 */
	public Container getContentPane() {
		return null;
	}

	public void setTitle(String title) {
		super.setTitle(title);
		// An undecorated dialog shows no native title bar, so the text is also pushed to the title
		// panel.
		if (isFrameUndecorated) {
			eqFormTopPanel.setTitle(title);
		}
	}

	/**
	 * This method scales the received icon to the given width and height.
	 */
	public ImageIcon scaleImage(ImageIcon icon, int w, int h) {
		// Fits the icon inside w x h while keeping its ratio. E.g. 32x16 into 20x20: the width is
		// cut to 20, and the height becomes 20*16/32 = 10. For 16x32, the height 32 exceeds 20, so
		// the height becomes 20 and the width 16*20/32 = 10. Icons already smaller keep their own
		// size.
		int nw = icon.getIconWidth();
		int nh = icon.getIconHeight();

		if (icon.getIconWidth() > w) {
			nw = w;
			nh = (nw * icon.getIconHeight()) / icon.getIconWidth();
		}

		if (nh > h) {
			nh = h;
			nw = (icon.getIconWidth() * nh) / icon.getIconHeight();
		} else {
			// Integer division can round a very flat icon's height to 0. For example, 100x1 into
			// width 20 gives 20*1/100 = 0, so the target height is used instead.
			if (nh <= 0) {
				nh = h;
			}
		}

		return new ImageIcon(icon.getImage().getScaledInstance(nw, nh,
				Image.SCALE_DEFAULT));
	}

}
