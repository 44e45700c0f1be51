/*
 * Builds a skinnable top-level window. When the static isFrameDecorated flag is set, it replaces
 * the native frame with its own painted chrome: nine image tiles loaded from FOLDER form a
 * stretchable border, an EQFormTopPanel acts as the title bar with maximize, minimize and close
 * buttons, and thin edge panels let the user drag to resize. The constructors call buildResizer
 * first and then init, which creates the buttons, loads the tiles through drawBackground, stacks
 * everything in one 3x3 FormLayout grid on pContent and wires title-bar dragging through
 * formTitleMove. Caller content goes into pnlFormInside through setContent. The static fields are
 * shared configuration for every instance and are read during construction, so they must be set
 * before a frame is built.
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
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JSkinForm extends JFrame {

	protected static final long serialVersionUID = 8896579821416038853L;
	/**
	 * Prefix put before every image name. Class.getResource resolves a name without a leading
	 * slash against this class's package, and each result is passed straight into an ImageIcon, so
	 * every named image is expected to exist there.
	 */
	public static String FOLDER = "";
	/**
	 * Read by the title constructor and by setResizable, setTitle and setTitleColor. When false,
	 * the frame keeps its native decoration and no custom title panel or buttons are built.
	 */
	public static boolean isFrameDecorated = true;

	/**
	 * Icon file names looked up under FOLDER. The maximize button swaps in the restore image while
	 * the window is maximized and swaps back on restore.
	 */
	public static String iconCloseName = "close.gif";
	public static String iconMaxName = "max.gif";
	public static String iconMinName = "min.gif";
	public static String iconRestoreName = "restore.gif";

	public static Font defaultFont = new Font("Verdana", Font.PLAIN, 11);
	/**
	 * Base button sizes in pixels, read only by buildToolBar, where each is multiplied by the
	 * resolution factor; with factors of 1 the close button is 22 by 24.
	 */
	public static Integer widthClose = 22;
	public static Integer widthMin = 24;
	public static Integer widthMax = 23;
	public static Integer heightClose = 24;
	public static Integer heightMin = 24;
	public static Integer heightMax = 24;
	/**
	 * Pixel height of the top row of tiles and the preferred height given to the title panel by
	 * the title constructor.
	 */
	public static Integer heightTopBackground = 50;
	/**
	 * When non-null, this border is applied to pContent on both construction paths; otherwise an
	 * empty zero-width border is used.
	 */
	public static javax.swing.border.Border borderframe = null;

	public static IFolder ifolderApps;

	/**
	 * Press position in the coordinates of whichever strip or title panel was pressed. The title
	 * drag and the north and west resize handlers all read and write these two fields, so each
	 * drag measures from the most recent press.
	 */
	protected int X = 0;
	protected int Y = 0;
	/**
	 * Root panel placed in the content pane; it holds the 3x3 grid in which the tiles, the form
	 * and the resize strips overlap.
	 */
	protected JSkinPnl pContent = new JSkinPnl(new BorderLayout());

	protected JSkinPnl pSouth = new JSkinPnl(new BorderLayout());
	protected JSkinPnl pSouthCenter = new JSkinPnl(null);
	protected JSkinPnl pSouthEast = new JSkinPnl(null);

	protected JSkinPnl pWest = new JSkinPnl(null);
	protected JSkinPnl pEast = new JSkinPnl(null);
	protected JSkinPnl pNorth = new JSkinPnl();
	protected JSkinPnl psouthGap = new JSkinPnl();

	/**
	 * pnlForm carries the title area in its north slot and pnlFormInside in its centre;
	 * pnlFormInside holds the caller's content inside 4 pixels of padding.
	 */
	protected JSkinPnl pnlForm = new JSkinPnl(new BorderLayout());
	protected JSkinPnl pnlFormInside = new JSkinPnl(new BorderLayout());

	/**
	 * Holds the west, east and south resize strips and is laid over the whole grid only when the
	 * frame is built as resizable.
	 */
	protected JSkinPnl pResize = new JSkinPnl(new BorderLayout());

	protected JButton btnClose;
	protected JButton btnMax;
	protected JButton btnMin;
	protected JPanel pTitle = new JPanel(new BorderLayout());
	protected JLabel lblTitle = new JLabel("");

	protected Background back;
	protected boolean isUsingHeader = true;
	/**
	 * When true, drawBackground creates the backline tile and init places it under the title
	 * panel.
	 */
	protected boolean usingLine = false;

	/**
	 * Decides whether buildToolBar adds the minimize button.
	 */
	public static boolean isusinghide = true;

	protected int screenHeight = -1;
	protected int screenWidth = -1;
	private Logger log = LoggerFactory.getLogger(this.getClass());

	protected EQFormTopPanel eqFormTopPanel;
	public static Insets btnCloseMargin = new Insets(0, 0, 0, 0);
	public static Insets btnMaxMargin = new Insets(0, 0, 0, 0);
	public static Insets btnMinMargin = new Insets(0, 0, 0, 0);

	/**
	 * Icons scaled by createToolbarPanelButton to the sizes that UIDataRes reports for each
	 * button.
	 */
	protected ImageIcon iconclose;
	protected ImageIcon iconMax;
	protected ImageIcon iconMin;
	protected ImageIcon iconRestore;
	/**
	 * Together with back, these are the nine tiles of the frame border in row order, top left to
	 * bottom right. backline is the optional separator under the title panel.
	 */
	protected Background back2;
	protected Background back3;
	protected Background back4;
	protected Background back5;
	protected Background back6;
	protected Background back7;
	protected Background back8;
	protected Background back9;
	protected Background backline;

	protected JToolBar toolBar;

	/**
	 * Builds nothing: neither buildResizer nor init runs, so no panels are placed and no buttons
	 * exist.
	 */
	public JSkinForm() {

	}

	/**
	 * Records only the header flag; like the no-argument constructor, it builds no layout.
	 */
	public JSkinForm(boolean usingheader) {
		isUsingHeader = usingheader;
	}

	/**
	 * @param title
	 */
	public JSkinForm(String title) {
		this(title, true);
	}

	/**
	 * initilaize componnet form
	 * 
	 * @param title
	 * @param canResize
	 */
	public JSkinForm(String title, boolean canResize) {
		// The branch is chosen once, from the static flag's value at construction; changing the
		// flag later does not rebuild an existing frame.
		if (isFrameDecorated) {
			btnClose = new JButton(new ImageIcon(JSkinForm.class.getResource(FOLDER + iconCloseName)));
			btnMax = new JButton(new ImageIcon(JSkinForm.class.getResource(FOLDER + iconMaxName)));
			btnMin = new JButton(new ImageIcon(JSkinForm.class.getResource(FOLDER + iconMinName)));

			// Must come before init. It places the south, east and west strips in pResize, which
			// init adds to the grid, and it attaches the listeners to pNorth, which init puts into
			// the title panel.
			buildResizer(canResize);
			// EQFormTopPanel
			eqFormTopPanel = new EQFormTopPanel(title);
			eqFormTopPanel.setPreferredSize(new Dimension(50, heightTopBackground.intValue()));

			init(title, canResize);

			setDefaultCloseOperation(DISPOSE_ON_CLOSE);

			// Tints the title label with the look and feel's active or inactive caption colour as
			// the window gains or loses focus.
			addWindowFocusListener(new WindowFocusListener() {

				public void windowGainedFocus(WindowEvent e) {
					lblTitle.setForeground(UIManager.getColor("activeCaptionText"));
				}

				public void windowLostFocus(WindowEvent e) {
					lblTitle.setForeground(UIManager.getColor("inactiveCaptionText"));
				}
			});
		} else {
			// Native-frame path: no tiles, buttons or title panel are made. pnlForm alone fills
			// all nine cells of the grid, and content still gets 4 pixels of padding.
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			super.setTitle(title);
			pnlForm.setOpaque(false);
			pnlForm.add(pnlFormInside, BorderLayout.CENTER);
			pnlFormInside.setOpaque(false);
			pnlFormInside.setBorder(new EmptyBorder(4, 4, 4, 4));

			// layout for background
			FormLayout layoutBackground = new FormLayout("pref, fill:pref:grow,pref",
					"pref,fill:pref:grow,pref");
			PanelBuilder builderBackground = new PanelBuilder(layoutBackground, pContent);
			CellConstraints cc = new CellConstraints();

			builderBackground.add(pnlForm, cc.xywh(1, 1, 3, 3));
			// / end background

			pContent.setMinimumSize(new Dimension(50, 242));
			super.getContentPane().setLayout(new BorderLayout());
			super.getContentPane().add(pContent, BorderLayout.CENTER);
			if (borderframe != null) {
				pContent.setBorder(borderframe);
			} else {
				pContent.setBorder(new EmptyBorder(0, 0, 0, 0));
			}
		}
	}

	/**
	 * Builds the custom chrome around a title panel supplied by the caller. The panel must be
	 * non-null because init adds the buttons and the north strip to it. This path runs regardless
	 * of isFrameDecorated, and closing the window exits the application instead of only disposing
	 * the frame.
	 */
	public JSkinForm(String title, boolean canResize, EQFormTopPanel eqFormTopPanel, boolean usingLine) {
		buildResizer(canResize);
		this.eqFormTopPanel = eqFormTopPanel;
		// Must be set before init, because drawBackground reads it to decide whether to create the
		// separator.
		this.usingLine = usingLine;
		init(title, canResize);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		addWindowFocusListener(new WindowFocusListener() {
			public void windowGainedFocus(WindowEvent e) {
				lblTitle.setForeground(UIManager.getColor("activeCaptionText"));
			}

			public void windowLostFocus(WindowEvent e) {
				lblTitle.setForeground(UIManager.getColor("inactiveCaptionText"));
			}
		});
	}

	/**
	 * Multiplier for the pixel sizes in buildToolBar and drawBackground. Returning 1 keeps the
	 * base sizes, for example 20 pixels for each tile width; an override returning 2 would double
	 * them.
	 */
	public int getWidthBasedOnResolution() {
		return 1;
	}

	public int getHeightBasedOnResolution() {
		return 1;
	}

	/**
	 * initialize with content
	 * 
	 * @param title
	 * @param comp
	 */
	public JSkinForm(String title, JComponent comp) {
		// The title constructor must already have built pnlFormInside into the layout before the
		// component is placed in it.
		this(title, true);
		setContent(comp);
	}

	public void setEnableBtnClose(boolean isc) {
	}

	public void setEnableBtnMax(boolean isc) {
	}

	public void setEnableBtnMin(boolean isc) {
	}

	public JButton getBtnClose() {
		return this.btnClose;
	}

	public JButton getBtnMax() {
		return this.btnMax;
	}

	public JButton getBtnMin() {
		return this.btnMin;
	}

	/**
	 * Also hides the maximize button on a non-resizable frame. The flag check matters because
	 * btnMax is only assigned on the decorated path.
	 */
	public void setResizable(boolean resizable) {
		super.setResizable(resizable);
		if (isFrameDecorated) {
			this.btnMax.setVisible(resizable);
		}
	}

	public void setCloseable(boolean close) {
		this.btnClose.setVisible(close);
	}

	public void setIconImage(java.awt.Image image) {
		super.setIconImage(image);
	}

	/**
	 * Attaches drag handlers to the four edge strips and the bottom-right corner. When build is
	 * false nothing is attached, and init also leaves pResize out of the grid. Every handler acts
	 * only while the frame is resizable and not maximized, so cursors and drags are ignored
	 * otherwise.
	 */
	protected void buildResizer(boolean build) {
		if (build) {
			pNorth.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseEntered(MouseEvent e) {
					if (isResizable() && getExtendedState() != MAXIMIZED_BOTH) {
						setCursor(new Cursor(Cursor.N_RESIZE_CURSOR));
					}
				}

				@Override
				public void mouseExited(MouseEvent e) {
					if (isResizable() && getExtendedState() != MAXIMIZED_BOTH) {
						setCursor(Cursor.getDefaultCursor());
					}
				}
			});
			pNorth.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					if (isResizable() && getExtendedState() != MAXIMIZED_BOTH) {
						X = e.getX();
						Y = e.getY();
					}
				}
			});
			// Moves the top edge and keeps the bottom edge fixed. For a frame at y 100 with height
			// 400, the bottom is at 500; with a press at Y 2 and a drag event at Y -8, the frame
			// moves to y 90 and its height becomes 500 - 90 = 410.
			pNorth.addMouseMotionListener(new MouseMotionAdapter() {
				public void mouseDragged(MouseEvent e) {
					if (isResizable() && getExtendedState() != MAXIMIZED_BOTH) {
						int oldheight = getLocation().y + getHeight();
						setLocation(getLocation().x, getLocation().y + (e.getY() - Y));
						setSize(getWidth(), oldheight - getLocation().y);
						setCursor(new Cursor(Cursor.N_RESIZE_CURSOR));
					}
				}
			});
			// Gives each edge strip a thickness of 4 pixels.
			pNorth.setPreferredSize(new Dimension(2, 4));
			psouthGap.setPreferredSize(new Dimension(2, 4));
			pSouth.setPreferredSize(new Dimension(2, 4));
			// pSouth holds the bottom strip in its centre and the corner grip at its east end, so
			// the rightmost 4 pixels of the bottom edge resize in both directions.
			pResize.add(pSouth, BorderLayout.SOUTH);
			pSouth.add(pSouthCenter, BorderLayout.CENTER);
			pSouthCenter.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseEntered(MouseEvent e) {
					if (isResizable() && getExtendedState() != MAXIMIZED_BOTH) {
						setCursor(new Cursor(Cursor.S_RESIZE_CURSOR));
					}
				}

				@Override
				public void mouseExited(MouseEvent e) {
					if (isResizable() && getExtendedState() != MAXIMIZED_BOTH) {
						setCursor(Cursor.getDefaultCursor());
					}
				}
			});
			pSouthCenter.addMouseMotionListener(new MouseMotionAdapter() {
				@Override
				public void mouseDragged(MouseEvent e) {
					if (isResizable() && getExtendedState() != MAXIMIZED_BOTH) {
						// Adds the pointer's offset from the top of the strip to the height.
						// Because the strip moves down with the new bottom edge, the next event is
						// measured from its new position.
						setSize(getWidth(), getHeight() + e.getY());
						setCursor(new Cursor(Cursor.S_RESIZE_CURSOR));
					}
				}
			});
			pSouth.add(pSouthEast, BorderLayout.EAST);
			pSouthEast.setPreferredSize(new Dimension(4, 4));
			pSouthEast.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseEntered(MouseEvent e) {
					if (isResizable() && getExtendedState() != MAXIMIZED_BOTH) {
						setCursor(new Cursor(Cursor.SE_RESIZE_CURSOR));
					}
				}

				@Override
				public void mouseExited(MouseEvent e) {
					if (isResizable() && getExtendedState() != MAXIMIZED_BOTH) {
						setCursor(Cursor.getDefaultCursor());
					}
				}
			});
			pSouthEast.addMouseMotionListener(new MouseMotionAdapter() {
				@Override
				public void mouseDragged(MouseEvent e) {
					if (isResizable() && getExtendedState() != MAXIMIZED_BOTH) {
						// Grows width and height together by the pointer's offset inside the 4 by
						// 4 corner grip.
						setSize(getWidth() + e.getX(), getHeight() + e.getY());
						setCursor(new Cursor(Cursor.SE_RESIZE_CURSOR));
					}
				}
			});
			pEast.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseEntered(MouseEvent e) {
					if (isResizable() && getExtendedState() != MAXIMIZED_BOTH) {
						setCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
					}
				}

				@Override
				public void mouseExited(MouseEvent e) {
					if (isResizable() && getExtendedState() != MAXIMIZED_BOTH) {
						setCursor(Cursor.getDefaultCursor());
					}
				}
			});
			pEast.addMouseMotionListener(new MouseMotionAdapter() {
				@Override
				public void mouseDragged(MouseEvent e) {
					if (isResizable() && getExtendedState() != MAXIMIZED_BOTH) {
						// Adds the pointer's horizontal offset within the east strip to the width;
						// the left edge does not move.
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
					if (isResizable() && getExtendedState() != MAXIMIZED_BOTH) {
						setCursor(new Cursor(Cursor.W_RESIZE_CURSOR));
					}
				}

				@Override
				public void mouseExited(MouseEvent e) {
					if (isResizable() && getExtendedState() != MAXIMIZED_BOTH) {
						setCursor(Cursor.getDefaultCursor());
					}
				}
			});
			pWest.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					if (isResizable() && getExtendedState() != MAXIMIZED_BOTH) {
						X = e.getX();
						Y = e.getY();
					}
				}
			});
			pWest.addMouseMotionListener(new MouseMotionAdapter() {
				public void mouseDragged(MouseEvent e) {
					if (isResizable() && getExtendedState() != MAXIMIZED_BOTH) {
						int oldwidth = getLocation().x + getWidth();
						// Mirrors the north strip on the left edge. For a frame at x 200 with
						// width 600, the right edge is at 800; with a press at X 1 and a drag at X
						// -9, the frame moves to x 190 with width 610.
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

	/**
	 * The close buttons call this method, so overriding it changes what they do.
	 */
	public void doClose() {
		dispose();
	}

	/**
	 * Builds a non-floatable toolbar with maximize, an optional minimize, and close, in that
	 * order. btnMin is configured here but not created, so it must already be assigned before this
	 * runs.
	 */
	protected JToolBar buildToolBar() {
		JToolBar toolBar = new JToolBar();
		toolBar.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
		toolBar.setFloatable(false);
		// add close button

		ImageIcon iconclose = new ImageIcon(JSkinForm.class.getResource(FOLDER + iconCloseName));
		btnClose = new ButtonScaledImage(iconclose);
		btnClose.setOpaque(false);
		btnClose.setToolTipText("close");
		btnClose.setBorder(new EmptyBorder(0, 0, 0, 0));
		btnClose.setPreferredSize(new Dimension(widthClose.intValue() * getWidthBasedOnResolution(),
				heightClose.intValue() * getHeightBasedOnResolution()));
		btnClose.setFocusable(false);
		btnClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				doClose();
			}
		});
		// add max button
		ImageIcon iconmax = new ImageIcon(JSkinForm.class.getResource(FOLDER + iconMaxName));
		btnMax = new ButtonScaledImage(iconmax);

		btnMax.setOpaque(false);
		btnMax.setToolTipText("maximize");
		btnMax.setFocusable(false);
		btnMax.setBorder(new EmptyBorder(0, 0, 0, 0));
		btnMax.setPreferredSize(new Dimension(widthMax.intValue() * getWidthBasedOnResolution(),
				heightMax.intValue() * getHeightBasedOnResolution()));
		btnMax.setFocusable(false);
		btnMax.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// From the normal state this maximizes and shows the restore image; from any other
				// state it returns to normal and shows the maximize image.
				if (getExtendedState() == Frame.NORMAL) {
					setExtendedState(MAXIMIZED_BOTH);
					btnMax.setIcon(new ImageIcon(JSkinForm.class.getResource(FOLDER + iconRestoreName)));
				} else {
					setExtendedState(Frame.NORMAL);
					btnMax.setIcon(new ImageIcon(JSkinForm.class.getResource(FOLDER + iconMaxName)));
				}
			}
		});
		// add min button
		btnMin.setOpaque(false);
		btnMin.setToolTipText("minimize");
		btnMin.setPreferredSize(new Dimension(widthMin.intValue() * getWidthBasedOnResolution(),
				heightMin.intValue() * getHeightBasedOnResolution()));
		btnMin.setFocusable(false);
		btnMin.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setExtendedState(Frame.ICONIFIED);
			}
		});
		toolBar.add(btnMax);
		if (isusinghide) {
			toolBar.add(btnMin);

		}
		toolBar.add(btnClose);

		return toolBar;
	}

	/**
	 * Loads the nine tiles and optionally the separator. Widths are 20 pixels; heights are
	 * heightTopBackground for the top row, 1 for the middle row and 10 for the bottom row. The
	 * grid stretches the middle column and row, so these act as minimums.
	 */
	protected void drawBackground() {
		back = new Background(new ImageIcon(JSkinForm.class.getResource(FOLDER + "top_left.png")).getImage());
		back.setPreferredSize(new Dimension(20 * getWidthBasedOnResolution(),
				heightTopBackground.intValue() * getHeightBasedOnResolution()));

		back2 = new Background(new ImageIcon(JSkinForm.class.getResource(FOLDER + "top_middle.png")).getImage());
		back2.setPreferredSize(new Dimension(20 * getWidthBasedOnResolution(),
				heightTopBackground.intValue() * getHeightBasedOnResolution()));

		back3 = new Background(new ImageIcon(JSkinForm.class.getResource(FOLDER + "top_right.png")).getImage());
		back3.setPreferredSize(new Dimension(20 * getWidthBasedOnResolution(),
				heightTopBackground.intValue() * getHeightBasedOnResolution()));

		back4 = new Background(new ImageIcon(JSkinForm.class.getResource(FOLDER + "middle_left.png")).getImage());
		back4.setPreferredSize(new Dimension(20 * getWidthBasedOnResolution(), 1 * getHeightBasedOnResolution()));

		back5 = new Background(new ImageIcon(JSkinForm.class.getResource(FOLDER + "middle_middle.png")).getImage());
		back5.setPreferredSize(new Dimension(20 * getWidthBasedOnResolution(), 1 * getHeightBasedOnResolution()));

		back6 = new Background(new ImageIcon(JSkinForm.class.getResource(FOLDER + "middle_right.png")).getImage());
		back6.setPreferredSize(new Dimension(20 * getWidthBasedOnResolution(), 1 * getHeightBasedOnResolution()));

		back7 = new Background(new ImageIcon(JSkinForm.class.getResource(FOLDER + "bottom_left.png")).getImage());
		back7.setPreferredSize(new Dimension(20 * getWidthBasedOnResolution(), 10 * getHeightBasedOnResolution()));

		back8 = new Background(new ImageIcon(JSkinForm.class.getResource(FOLDER + "bottom_middle.png")).getImage());
		back8.setPreferredSize(new Dimension(20 * getWidthBasedOnResolution(), 10 * getHeightBasedOnResolution()));

		back9 = new Background(new ImageIcon(JSkinForm.class.getResource(FOLDER + "bottom_right.png")).getImage());
		back9.setPreferredSize(new Dimension(20 * getWidthBasedOnResolution(), 10 * getHeightBasedOnResolution()));

		if (usingLine) {
			backline = new Background(new ImageIcon(JSkinForm.class.getResource(FOLDER + "line.png")).getImage());
			backline.setPreferredSize(new Dimension(20 * getWidthBasedOnResolution(), 2 * getHeightBasedOnResolution()));
		}
	}

	/**
	 * Reloads every tile image from the current FOLDER, so assigning a new FOLDER and then calling
	 * this reskins an open frame. The tiles must already exist from drawBackground, because only
	 * their images are replaced. The component tree then picks up the look and feel again and is
	 * laid out and repainted.
	 */
	public void updateUI() {
		back.setImage(new ImageIcon(JSkinForm.class.getResource(FOLDER + "top_left.png")).getImage());

		back2.setImage(new ImageIcon(JSkinForm.class.getResource(FOLDER + "top_middle.png")).getImage());

		back3.setImage(new ImageIcon(JSkinForm.class.getResource(FOLDER + "top_right.png")).getImage());

		back4.setImage(new ImageIcon(JSkinForm.class.getResource(FOLDER + "middle_left.png")).getImage());

		back5.setImage(new ImageIcon(JSkinForm.class.getResource(FOLDER + "middle_middle.png")).getImage());

		back6.setImage(new ImageIcon(JSkinForm.class.getResource(FOLDER + "middle_right.png")).getImage());

		back7.setImage(new ImageIcon(JSkinForm.class.getResource(FOLDER + "bottom_left.png")).getImage());

		back8.setImage(new ImageIcon(JSkinForm.class.getResource(FOLDER + "bottom_middle.png")).getImage());

		back9.setImage(new ImageIcon(JSkinForm.class.getResource(FOLDER + "bottom_right.png")).getImage());

		SwingUtilities.updateComponentTreeUI(this);
		invalidate();
		validate();
		repaint();
	}

	protected void init(String title, boolean canResize) {
		// Frame only allows this while the window is not displayable and throws otherwise, so init
		// must run before the frame is packed or shown.
		setUndecorated(true);
		super.setTitle(title);
		lblTitle.setText(title);

		// Builds the three buttons and their panel, which sits at the east side of the title
		// panel.
		JPanel pnlToolbar = createToolbarPanelButton();
		eqFormTopPanel.add(pnlToolbar, BorderLayout.EAST);

		// The north resize strip lives inside the title panel, not in pResize, so it moves with
		// the title row.
		eqFormTopPanel.add(pNorth, BorderLayout.NORTH);
		eqFormTopPanel.add(psouthGap, BorderLayout.SOUTH);

		// layout for background
		FormLayout layoutBackground = new FormLayout("pref, fill:pref:grow,pref",
				"pref,fill:pref:grow,pref");
		PanelBuilder builderBackground = new PanelBuilder(layoutBackground, pContent);
		CellConstraints cc = new CellConstraints();
		// Must come before the backline check below, because this call creates backline when
		// usingLine is set.
		drawBackground();

		pnlForm.setOpaque(false);
		JSkinPnl pnlnorth = new JSkinPnl();
		pnlnorth.setOpaque(false);

		if (backline != null) {
			// layout for background
			FormLayout layoutBackgroundnorth = new FormLayout("pref, fill:pref:grow", "pref,1dlu,pref");
			// Two rows separated by 1dlu: the title panel on top and the separator line below,
			// each spanning both columns.
			PanelBuilder builderBackgroundnorth = new PanelBuilder(layoutBackgroundnorth, pnlnorth);
			CellConstraints ccnorth = new CellConstraints();

			builderBackgroundnorth.add(eqFormTopPanel, ccnorth.xyw(1, 1, 2));
			builderBackgroundnorth.add(backline, cc.xyw(1, 3, 2));
		} else {
			// layout for background
			FormLayout layoutBackgroundnorth = new FormLayout("pref, fill:pref:grow", "pref:grow");
			PanelBuilder builderBackgroundnorth = new PanelBuilder(layoutBackgroundnorth, pnlnorth);
			CellConstraints ccnorth = new CellConstraints();

			builderBackgroundnorth.add(eqFormTopPanel, ccnorth.xyw(1, 1, 2));
		}

		pnlForm.add(pnlnorth, BorderLayout.NORTH);
		pnlForm.add(pnlFormInside, BorderLayout.CENTER);
		pnlFormInside.setOpaque(false);
		pnlFormInside.setBorder(new EmptyBorder(4, 4, 4, 4));
		if (borderframe != null) {
			pContent.setBorder(borderframe);
		} else {
			pContent.setBorder(new EmptyBorder(0, 0, 0, 0));
		}

		// pnlForm and pResize span all nine cells and are added before the tiles. Swing paints
		// earlier-added children on top, so the transparent form and the resize strips lie above
		// the tiles that draw the frame.
		builderBackground.add(pnlForm, cc.xywh(1, 1, 3, 3));
		if (canResize) {
			pResize.setOpaque(false);
			builderBackground.add(pResize, cc.xywh(1, 1, 3, 3));

		}

		// The corner and edge tiles keep their preferred sizes, while the middle column and row
		// grow with the window because of the fill:pref:grow specs.
		builderBackground.add(back, cc.xy(1, 1));
		builderBackground.add(back2, cc.xy(2, 1));
		builderBackground.add(back3, cc.xy(3, 1));
		builderBackground.add(back4, cc.xy(1, 2));
		builderBackground.add(back5, cc.xy(2, 2));
		builderBackground.add(back6, cc.xy(3, 2));
		builderBackground.add(back7, cc.xy(1, 3));
		builderBackground.add(back8, cc.xy(2, 3));
		builderBackground.add(back9, cc.xy(3, 3));
		// / end background

		pContent.setMinimumSize(new Dimension(50, 242));
		// Only pContent goes into the content pane; everything else is reached through it.
		super.getContentPane().setLayout(new BorderLayout());
		super.getContentPane().add(pContent, BorderLayout.CENTER);

		pTitle.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// A left-button double-click toggles maximize through btnMax, but only on a frame
				// built and currently set as resizable.
				if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
					if (canResize && isResizable()) {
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

			@Override
			public void mousePressed(MouseEvent e) {
				X = e.getX();
				Y = e.getY();
			}
		});
		pTitle.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				if (getExtendedState() != MAXIMIZED_BOTH) {
					setCursor(new Cursor(Cursor.HAND_CURSOR));
				}
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				if (getExtendedState() != MAXIMIZED_BOTH) {
					setCursor(new Cursor(Cursor.MOVE_CURSOR));
					// Moves the window by the pointer's offset from the press point. Because the
					// panel moves with the window, each event measures from the new position.
					setLocation(getLocation().x + (e.getX() - X), getLocation().y + (e.getY() - Y));
				}
			}
		});

		// Gives the title panel the same press, drag and double-click behaviour as pTitle.
		formTitleMove();

	}

	/**
	 * Wraps a toolbar in the middle cell of a grid with a 5dlu right margin and a 2dlu bottom gap.
	 */
	private JSkinPnl createToolbarPanel(JToolBar toolbar) {
		JSkinPnl pnltoolbar = new JSkinPnl();
		FormLayout layoutBackgroundnorth = new FormLayout("pref, fill:pref:grow,5dlu", "0dlu,fill:pref:grow,2dlu");
		PanelBuilder builderBackgroundnorth = new PanelBuilder(layoutBackgroundnorth, pnltoolbar);
		CellConstraints ccnorth = new CellConstraints();

		builderBackgroundnorth.add(toolbar, ccnorth.xy(2, 2));
		return pnltoolbar;
	}

	/**
	 * Creates and sizes the maximize, minimize and close buttons and lays them out in one row. It
	 * reassigns btnClose, btnMax and btnMin, so later callers of the getters receive these
	 * instances.
	 */
	public JPanel createToolbarPanelButton() {
		Dimension dclose = UIDataRes.getInstance().getDefaultRangeResByIcon(UIDataRes.DATA_ICON_CLOSE_SIZE,
				null);
		Dimension dmin = UIDataRes.getInstance().getDefaultRangeResByIcon(UIDataRes.DATA_ICON_MIN_SIZE, null);
		Dimension dmax = UIDataRes.getInstance().getDefaultRangeResByIcon(UIDataRes.DATA_ICON_MAX_SIZE, null);
		Dimension drestore = UIDataRes.getInstance().getDefaultRangeResByIcon(UIDataRes.DATA_ICON_RESTORE_SIZE, null);
		// Each icon is shrunk to fit the size that UIDataRes reports for it; the null second
		// argument is passed as given.
		iconclose = scaleImage(
				new ImageIcon(JSkinForm.class.getResource(FOLDER + iconCloseName)), dclose.width,
				dclose.height);
		iconMax = scaleImage(new ImageIcon(JSkinForm.class.getResource(FOLDER + iconMaxName)),
				dmax.width, dmax.height);
		iconMin = scaleImage(new ImageIcon(JSkinForm.class.getResource(FOLDER + iconMinName)),
				dmin.width, dmin.height);
		iconRestore = scaleImage(
				new ImageIcon(JSkinForm.class.getResource(FOLDER + iconRestoreName)), drestore.width,
				drestore.height);

		JSkinPnl pnltoolbar = new JSkinPnl();

		// This local shadows the scaled field, so the close button starts with the image as
		// loaded, while its preferred size still comes from dclose.
		ImageIcon iconclose = new ImageIcon(JSkinForm.class.getResource(FOLDER + iconCloseName));
		btnClose = new ButtonScaledImage(iconclose);
		btnClose.setOpaque(false);
		btnClose.setToolTipText("close");
		btnClose.setBorder(new EmptyBorder(0, 0, 0, 0));
		btnClose.setPreferredSize(new Dimension(dclose.width, dclose.height));
		btnClose.setFocusable(false);
		btnClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				doClose();
			}
		});
		// add max button
		btnMax = new ButtonScaledImage(iconMax);

		btnMax.setOpaque(false);
		btnMax.setToolTipText("maximize");
		btnMax.setFocusable(false);
		btnMax.setBorder(new EmptyBorder(0, 0, 0, 0));
		btnMax.setPreferredSize(new Dimension(dmax.width, dmax.height));
		btnMax.setFocusable(false);
		btnMax.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (getExtendedState() == Frame.NORMAL) {
					setExtendedState(MAXIMIZED_BOTH);
					btnMax.setIcon(
							new ImageIcon(JSkinForm.class.getResource(FOLDER + iconRestoreName)));
				} else {
					setExtendedState(Frame.NORMAL);
					btnMax.setIcon(
							new ImageIcon(JSkinForm.class.getResource(FOLDER + iconMaxName)));
				}
			}
		});
		// add min button
		btnMin = new ButtonScaledImage(iconMin);
		btnMin.setOpaque(false);
		btnMin.setToolTipText("minimize");
		btnMin.setPreferredSize(new Dimension(dmin.width, dmin.height));
		btnMin.setFocusable(false);
		btnMin.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setExtendedState(Frame.ICONIFIED);
			}
		});

		// Buttons go in columns 1, 3 and 5 with 4dlu gaps, below a 2dlu top row, centred in their
		// cells: maximize, minimize, close.
		FormLayout layoutBackgroundnorth = new FormLayout("pref,4dlu,pref,4dlu,pref,4dlu", "2dlu,pref");
		PanelBuilder builderBackgroundnorth = new PanelBuilder(layoutBackgroundnorth, pnltoolbar);
		CellConstraints ccnorth = new CellConstraints();
		builderBackgroundnorth.add(btnMax, ccnorth.xy(1, 2, CellConstraints.CENTER, CellConstraints.CENTER));
		builderBackgroundnorth.add(btnMin, ccnorth.xy(3, 2, CellConstraints.CENTER, CellConstraints.CENTER));
		builderBackgroundnorth.add(btnClose, ccnorth.xy(5, 2, CellConstraints.CENTER, CellConstraints.CENTER));

		return pnltoolbar;
	}

	/**
	 * Shrinks an icon to fit inside w by h while keeping its aspect ratio, and never enlarges a
	 * fitting icon. A 40 by 20 icon in a 24 by 24 box: width 40 exceeds 24, so nw = 24 and nh = 24
	 * * 20 / 40 = 12, which fits, giving 24 by 12. A 10 by 40 icon: the width fits, nh 40 exceeds
	 * 24, so nh = 24 and nw = 10 * 24 / 40 = 6.
	 */
	public ImageIcon scaleImage(ImageIcon icon, int w, int h) {
		int nw = icon.getIconWidth();
		int nh = icon.getIconHeight();

		if (icon.getIconWidth() > w) {
			nw = w;
			nh = (nw * icon.getIconHeight()) / icon.getIconWidth();
		}

		if (nh > h) {
			nh = h;
			nw = (icon.getIconWidth() * nh) / icon.getIconHeight();
		} else if (nh <= 0) {
			nh = h;
		}

		return new ImageIcon(icon.getImage().getScaledInstance(nw, nh, Image.SCALE_FAST));
	}

	/**
	 * Lets the user drag the window by its title panel. A press at (30, 10) followed by a drag
	 * event at (45, 12) shifts the window by (15, 2). A left-button double-click toggles maximize
	 * when the frame is resizable.
	 */
	protected void formTitleMove() {
		eqFormTopPanel.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				if (getExtendedState() != MAXIMIZED_BOTH) {
					setCursor(new Cursor(Cursor.HAND_CURSOR));
				}
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				if (getExtendedState() != MAXIMIZED_BOTH) {
					setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					setLocation(getLocation().x + (e.getX() - X), getLocation().y + (e.getY() - Y));
				}
			}
		});
		eqFormTopPanel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
					if (isResizable()) {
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

			@Override
			public void mousePressed(MouseEvent e) {
				X = e.getX();
				Y = e.getY();
			}
		});
	}

	/**
	 * Replaces whatever border pContent had, including borderframe, with a 4-pixel frame in the
	 * given colour.
	 */
	public void setBorderFrameColor(Color c) {
		Border border = BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder(4, 4, 4, 4, c), new EmptyBorder(0, 0, 0, 0));
		pContent.setBorder(border);
	}

	/**
	 * BorderLayout keeps a single centre component, so a later call takes over the slot from the
	 * earlier one.
	 */
	public void setContent(JComponent comp) {
		pnlFormInside.add(comp, BorderLayout.CENTER);

	}

	public JComponent getInsidePanel() {
		return pnlFormInside;
	}

	@Override
	public Container getContentPane() {
		return super.getContentPane();
	}

	/**
	 * Always sets the native title; the label and the custom title panel exist, and are updated,
	 * only on the decorated path.
	 */
	public void setTitle(String title) {
		super.setTitle(title);
		if (isFrameDecorated) {
			lblTitle.setText(title);
			eqFormTopPanel.setTitle(title);
		}
	}

	/**
	 * The colour set here holds only until the next focus change, because the focus listener
	 * recolours the label.
	 */
	public void setTitleColor(Color c) {
		if (isFrameDecorated) {
			lblTitle.setForeground(c);
			eqFormTopPanel.setForeground(c);
		}
	}

	public synchronized void setExtendedState(int state) {

		// Triggers only when both the horizontal and vertical maximize bits are set. The maximized
		// size becomes the screen minus its insets, so the undecorated window does not cover a
		// taskbar. For a 1920 by 1080 screen with a 40-pixel bottom inset, the bounds are (0, 0,
		// 1920, 1040).
		if ((state & MAXIMIZED_BOTH) == MAXIMIZED_BOTH) {
			GraphicsConfiguration cfg = getGraphicsConfiguration();
			Insets screenInsets = getToolkit().getScreenInsets(cfg);

			Rectangle screenBounds = cfg.getBounds();

			int x = screenInsets.left + screenBounds.x * 0;
			int y = screenInsets.top + screenBounds.y * 0;
			int w = screenBounds.width - screenInsets.right - screenInsets.left;
			int h = screenBounds.height - screenInsets.bottom - screenInsets.top;

			Rectangle maximizedBounds = new Rectangle(x, y, w, h);

			super.setMaximizedBounds(maximizedBounds);
		}

		// The maximized bounds are set before the state change, so the new bounds apply to this
		// maximize.
		super.setExtendedState(state);
	}

}
