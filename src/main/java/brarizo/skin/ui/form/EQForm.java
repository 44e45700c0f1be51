/*
 * Builds an undecorated, image-skinned frame whose title bar, window buttons and edge resizing are
 * all drawn and handled in Swing rather than by the platform. The constructor first builds the
 * 2-pixel resize strips, then init lays a 3x3 grid of image tiles under the title panel, content
 * panel and strips, and wires dragging, double-click and state listeners. The fields X and Y are
 * shared: the title bar and the north and west strips each record the press point there, and their
 * drag handlers read it back. The static install and configureUI methods set up the look and feel
 * from a Settings object and its selected theme.
 */
package brarizo.skin.ui.form;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.looks.Options;
import com.jgoodies.looks.plastic.PlasticLookAndFeel;
import com.jidesoft.utils.Lm;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import brarizo.skin.black.BlackTheme;
import brarizo.skin.border.Background;
import brarizo.skin.ui.IFolder;
import brarizo.skin.ui.JSkinForm;
import brarizo.skin.ui.JSkinPnl;
import brarizo.skin.ui.Settings;
import brarizo.skin.ui.res.UIDataRes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowStateListener;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JToolBar;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class EQForm extends JSkinForm{

	private static final long serialVersionUID = 8896579821416038853L;	
	/**
	 * Resource folder for every skin image and button icon. It is public and mutable, and updateUI
	 * reloads all tiles from it, so changing it and then calling updateUI reskins a form that is
	 * already open.
	 */
	public static String FOLDER = "/brarizo/skin/ui/form/theme/";
	/**
	 * Mouse press position within the pressed component, written by the title, north and west
	 * press handlers and read by their drag handlers to turn pointer movement into a window
	 * offset.
	 */
	private int X=0,Y=0;
	
	private JSkinPnl pContent = new JSkinPnl(new BorderLayout());
	private JSkinPnl pSouth = new JSkinPnl(new BorderLayout());
	/**
	 * The four edge strips have null layouts because they are plain grab areas with no children,
	 * and each is sized to 2x2 by buildResizer.
	 */
	private JSkinPnl pSouthCenter = new JSkinPnl(null);
	private JSkinPnl pSouthEast = new JSkinPnl(null);
	private JSkinPnl pWest = new JSkinPnl(null);
    private JSkinPnl pEast = new JSkinPnl(null);
    private JSkinPnl pNorth=new JSkinPnl();
	
	/**
	 * pnlForm stacks the title panel over pnlFormInside, and pnlFormInside is the only place
	 * caller content goes (see setContent).
	 */
	private JSkinPnl pnlForm = new JSkinPnl(new BorderLayout());
	private JSkinPnl pnlFormInside = new JSkinPnl(new BorderLayout());
	/**
	 * Transparent overlay that spans the whole grid and carries the east, west and south strips.
	 * It is added only when the form is resizable.
	 */
	private JSkinPnl pResize = new JSkinPnl(new BorderLayout());
	
	protected JButton btnClose = new JButton(new ImageIcon(EQForm.class.getResource(FOLDER+"close.gif")));
	protected JButton btnMax = new JButton(new ImageIcon(EQForm.class.getResource(FOLDER+"max.gif")));
	protected JButton btnMin = new JButton(new ImageIcon(EQForm.class.getResource(FOLDER+"min.gif")));
	
	private JPanel pTitle = new JPanel(new BorderLayout());	
	private JLabel lblTitle = new JLabel("");
	
	/**
	 * Nine image tiles of the 3x3 background grid: back to back3 form the top row, back4 to back6
	 * the middle row and back7 to back9 the bottom row, in left, middle, right order.
	 */
	private Background back;
	private Background back2;
	private Background back3;
	private Background back4;
	private Background back5;
	private Background back6;
	private Background back7;
	private Background back8;
	private Background back9;


	protected JToolBar toolBar;
	
	
	
	public EQForm(String title) {
		this(title,true);
	} 	
	
	/**
	 * buildResizer must run before init, because init places pNorth in the title panel and pResize
	 * in the grid, and both need their listeners and sizes set first. With canResize false the
	 * strips are never built or added, so the edges do nothing.
	 */
	public EQForm(String title, boolean canResize) {
		buildResizer(canResize);
		init(title,canResize);
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setMinimumSize(new Dimension(150,116));
		// The title label uses the title panel's font family, in bold and one point smaller.
		lblTitle.setFont(new Font(pTitle.getFont().getFamily(), Font.BOLD, pTitle.getFont().getSize()-1));
		
		// Swaps the title colour between the look and feel's active and inactive caption colours
		// as the window gains or loses focus, because the platform title bar is hidden.
		addWindowFocusListener(new WindowFocusListener() {
			
			@Override
			public void windowLostFocus(WindowEvent e) {
				lblTitle.setForeground(UIManager.getColor("inactiveCaptionText"));
			}
			
			@Override
			public void windowGainedFocus(WindowEvent e) {
				lblTitle.setForeground(UIManager.getColor("activeCaptionText"));
			}
		});
		
		setBackground(Color.black);
	}

	public EQForm(String title, JComponent comp){
		this(title,true);
		setContent(comp);
	}

	public JButton getBtnClose() {
		return btnClose;
	}
	
	public JButton getBtnMax() {
		return btnMax;
	}

	public JButton getBtnMin() {
		return btnMin;
	}
	
	/**
	 * Hides the maximize button together with resizing, so a fixed-size form cannot be maximized
	 * from the toolbar.
	 */
	@Override
	public void setResizable(boolean resizable) {
		super.setResizable(resizable);
		btnMax.setVisible(resizable);
	}
	
	@Override
	public void setCloseable(boolean close) {
		btnClose.setVisible(close);
	}
	
	@Override
	public void setIconImage(Image image) {
		super.setIconImage(image);
	}
	
	@Override
	protected void buildResizer(boolean build) {
		
		if (build){
			
			pNorth.addMouseListener(new MouseAdapter() {
            	public void mouseEntered(java.awt.event.MouseEvent evt) {
            		if (isResizable() && (getExtendedState() != MAXIMIZED_BOTH)){
            			setCursor(new Cursor(Cursor.N_RESIZE_CURSOR));
            		}
            	}
            	public void mouseExited(java.awt.event.MouseEvent evt) {
            		if (isResizable() && (getExtendedState() != MAXIMIZED_BOTH)){
            			setCursor(Cursor.getDefaultCursor());
            		}
            	}
            });
            // Records the press point so the drag below can measure how far the pointer moved from
            // where the top edge was grabbed.
            pNorth.addMouseListener(new MouseAdapter() {
                public void mousePressed(java.awt.event.MouseEvent evt) {
                	if (isResizable() && (getExtendedState() != MAXIMIZED_BOTH)){
	                		X = evt.getX();
	                		Y = evt.getY();
	                	}
                }
            });
            pNorth.addMouseMotionListener(new MouseMotionAdapter() {
                public void mouseDragged(java.awt.event.MouseEvent evt) {
                	if (isResizable() && (getExtendedState() != MAXIMIZED_BOTH)){
	                		// Moves the top edge while keeping the bottom edge fixed. For example,
	                		// with y=100 and height 300 (bottom at 400), a press at Y=1 and a drag
	                		// to evt.getY()=-9 moves the window to y=90, and the height becomes
	                		// 400-90=310.
	                		int oldheight = getLocation().y+getHeight();
							setLocation(getLocation().x, getLocation().y+(evt.getY()-Y));
			                setSize(getWidth(), oldheight - getLocation().y);
			                setCursor(new Cursor(Cursor.N_RESIZE_CURSOR));
                	}
                }
            });

            // pNorth sits in the title panel's north slot, not in pResize, so it lies above the
            // title text.
            pNorth.setPreferredSize(new Dimension(2,2));
            
            pSouth.setPreferredSize(new Dimension(2,2));
            
			pResize.add(pSouth, BorderLayout.SOUTH);
			
			pSouth.add(pSouthCenter, BorderLayout.CENTER);
			pSouthCenter.addMouseListener(new MouseAdapter() {
            	public void mouseEntered(java.awt.event.MouseEvent evt) {
            		if (isResizable() && (getExtendedState() != MAXIMIZED_BOTH)){
            			setCursor(new Cursor(Cursor.S_RESIZE_CURSOR));
            		}
            	}
            	public void mouseExited(java.awt.event.MouseEvent evt) {
            		if (isResizable() && (getExtendedState() != MAXIMIZED_BOTH)){
            			setCursor(Cursor.getDefaultCursor());
            		}
            	}
            });
            pSouthCenter.addMouseMotionListener(new MouseMotionAdapter() {
                public void mouseDragged(java.awt.event.MouseEvent evt) {
                	if (isResizable() && (getExtendedState() != MAXIMIZED_BOTH)){
	                	// The strip is at the bottom edge, so evt.getY() is about how far the
	                	// pointer moved below it. A drag to y=15 adds 15 to the height and leaves
	                	// the location alone, which makes the position of the top edge irrelevant
	                	// here.
	                	setSize(getWidth(),getHeight()+evt.getY());
	                	setCursor(new Cursor(Cursor.S_RESIZE_CURSOR));
                	}
                }
            });
			
            pSouthEast.setPreferredSize(new Dimension(2,2));
            pSouth.add(pSouthEast, BorderLayout.EAST);
            pSouthEast.addMouseListener(new MouseAdapter() {
            	public void mouseEntered(java.awt.event.MouseEvent evt) {
            		if (isResizable() && (getExtendedState() != MAXIMIZED_BOTH)){ 
            			setCursor(new Cursor(Cursor.SE_RESIZE_CURSOR));
            		}
            	}
            	public void mouseExited(java.awt.event.MouseEvent evt) {
            		if (isResizable() && (getExtendedState() != MAXIMIZED_BOTH)){
            			setCursor(Cursor.getDefaultCursor());
            		}
            	}
            });
            pSouthEast.addMouseMotionListener(new MouseMotionAdapter() {
            	public void mouseDragged(java.awt.event.MouseEvent evt) {
            		if (isResizable() && (getExtendedState() != MAXIMIZED_BOTH)){
	                	// Corner drag grows width and height by the pointer's offset inside the
	                	// 2x2 corner, keeping the top-left corner fixed.
	                	setSize(getWidth()+evt.getX(), getHeight()+evt.getY());
	                	setCursor(new Cursor(Cursor.SE_RESIZE_CURSOR));
            		}
            	}
            }); 
            
            pEast.addMouseListener(new MouseAdapter() {
            	public void mouseEntered(java.awt.event.MouseEvent evt) {
            		if (isResizable() && (getExtendedState() != MAXIMIZED_BOTH)){
						setCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
            		}
						
            	}
            	public void mouseExited(java.awt.event.MouseEvent evt) {
            		if (isResizable() && (getExtendedState() != MAXIMIZED_BOTH)){
            			setCursor(Cursor.getDefaultCursor());
            		}
            	}
            });
            pEast.addMouseMotionListener(new MouseMotionAdapter() {
            	public void mouseDragged(java.awt.event.MouseEvent evt) {
            		if (isResizable() && (getExtendedState() != MAXIMIZED_BOTH)){
	                	// Right edge: only the width changes, by the pointer's x inside the strip,
	                	// and a negative x shrinks the window.
	                	setSize(getWidth()+evt.getX(), getHeight());
	                	setCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
            		}
            	}
            });
                        
			pEast.setPreferredSize(new Dimension(2,2));
			pResize.add(pEast, BorderLayout.EAST);
			
			pWest.addMouseListener(new MouseAdapter() {
            	public void mouseEntered(java.awt.event.MouseEvent evt) {
            		if (isResizable() && (getExtendedState() != MAXIMIZED_BOTH)){
            			setCursor(new Cursor(Cursor.W_RESIZE_CURSOR));
            		}
            	}
            	public void mouseExited(java.awt.event.MouseEvent evt) {
            		if (isResizable() && (getExtendedState() != MAXIMIZED_BOTH)){
            			setCursor(Cursor.getDefaultCursor());
            		}
            	}
            });
            pWest.addMouseListener(new MouseAdapter() {
                public void mousePressed(java.awt.event.MouseEvent evt) {
                	if (isResizable() && (getExtendedState() != MAXIMIZED_BOTH)){
                		X = evt.getX();
                		Y = evt.getY();
                	}
                }
            });
            pWest.addMouseMotionListener(new MouseMotionAdapter() {
                public void mouseDragged(java.awt.event.MouseEvent evt) {
                	if (isResizable() && (getExtendedState() != MAXIMIZED_BOTH)){
						// Mirrors the north strip on the x axis: the right edge stays fixed. With
						// x=100 and width 400 (right edge at 500), a press at X=1 and a drag to
						// evt.getX()=-9 gives x=90 and width 500-90=410.
						int oldwidth = getLocation().x+getWidth();
						setLocation(getLocation().x+(evt.getX()-X), getLocation().y);
		                setSize(oldwidth - getLocation().x, getHeight());
		                setCursor(new Cursor(Cursor.W_RESIZE_CURSOR));
                	}
                }
            });
            
			pWest.setPreferredSize(new Dimension(2,2));
			pResize.add(pWest, BorderLayout.WEST);
			
		}
		
	}

	/**
	 * Posts WINDOW_CLOSING rather than calling dispose, so the default close operation
	 * (DISPOSE_ON_CLOSE, set in the constructor) and any window listeners run just as for a native
	 * close.
	 */
	public void doClose() {
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}
	
	/**
	 * Builds the transparent, non-floating toolbar holding minimize, maximize and close, in that
	 * order. Each button draws a 1-pixel black border only while hovered, as a custom rollover.
	 */
	protected JToolBar buildToolBar(){		
		
		JToolBar toolBar = new JToolBar();
		toolBar.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		
		toolBar.setOpaque(false);
		toolBar.setFloatable(false);
		toolBar.putClientProperty("JToolBar.isRollover",Boolean.TRUE);
		btnClose.setOpaque(false);
		btnClose.setToolTipText("close");
		btnClose.setPreferredSize(new Dimension(22,24));
		btnClose.setFocusable(true);
		btnClose.setRolloverEnabled(false);
		btnClose.addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				btnClose.setBorder(BorderFactory.createLineBorder(Color.black, 1, true));
			}
			public void mouseExited(MouseEvent e) {
				btnClose.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
			}
		});
		btnClose.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				doClose();
			}
		});		
		
		btnMax.setOpaque(false);
		btnMax.setToolTipText("maximize");
		btnMax.setPreferredSize(new Dimension(23,24));
		btnMax.setFocusable(false);		
		btnMax.addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				btnMax.setBorder(BorderFactory.createLineBorder(Color.black, 1, true));
			}
			public void mouseExited(MouseEvent e) {
				btnMax.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
			}
		});		
		btnMax.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Only an exact NORMAL state maximizes. Any other state, such as MAXIMIZED_BOTH,
				// returns to NORMAL, and the icon swaps between restore and max to match.
				if (getExtendedState() == JFrame.NORMAL){
					setExtendedState(JFrame.MAXIMIZED_BOTH);
					btnMax.setIcon(new ImageIcon(EQForm.class.getResource(FOLDER+"restore.gif")));
				}else{
					setExtendedState(JFrame.NORMAL);
					btnMax.setIcon(new ImageIcon(EQForm.class.getResource(FOLDER+"max.gif")));
				}
			}
		});		
		
		btnMin.setOpaque(false);
		btnMin.setToolTipText("minimize");
		btnMin.setPreferredSize(new Dimension(24,24));
		btnMin.setFocusable(false);
		btnMin.addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				btnMin.setBorder(BorderFactory.createLineBorder(Color.black, 1, true));
			}
			public void mouseExited(MouseEvent e) {
				btnMin.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
			}
		});        
		btnMin.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Iconifying goes through the frame state, so the window state listener in init
				// sees it.
				setExtendedState(ICONIFIED);
			}
		});
		
		toolBar.add(btnMin);
		toolBar.add(btnMax);
		toolBar.add(btnClose);
		
		return toolBar;
	}
	
	/**
	 * Loads the nine tiles. Preferred heights of 50, 1 and 40 set the top, middle and bottom row
	 * heights, and the 20-pixel widths set the outer columns. The middle row and column grow, so
	 * the middle tiles stretch with the window.
	 */
	protected void drawBackground(){
		back = new Background(new ImageIcon(EQForm.class.getResource(FOLDER+"top_left.png")).getImage());
		back.setPreferredSize(new Dimension(20,50));
		back2 = new Background(new ImageIcon(EQForm.class.getResource(FOLDER+"top_middle.png")).getImage());
		back2.setPreferredSize(new Dimension(20,50));
		back3 = new Background(new ImageIcon(EQForm.class.getResource(FOLDER+"top_right.png")).getImage());
		back3.setPreferredSize(new Dimension(20,50));

		back4 = new Background(new ImageIcon(EQForm.class.getResource(FOLDER+"middle_left.png")).getImage());
		back4.setPreferredSize(new Dimension(20,1));
		back5 = new Background(new ImageIcon(EQForm.class.getResource(FOLDER+"middle_middle.png")).getImage());
		back5.setPreferredSize(new Dimension(20,1));
		back6 = new Background(new ImageIcon(EQForm.class.getResource(FOLDER+"middle_right.png")).getImage());
		back6.setPreferredSize(new Dimension(20,1));

		back7 = new Background(new ImageIcon(EQForm.class.getResource(FOLDER+"bottom_left.png")).getImage());
		back7.setPreferredSize(new Dimension(20,40));
		back8 = new Background(new ImageIcon(EQForm.class.getResource(FOLDER+"bottom_middle.png")).getImage());
		back8.setPreferredSize(new Dimension(20,40));
		back9 = new Background(new ImageIcon(EQForm.class.getResource(FOLDER+"bottom_right.png")).getImage());
		back9.setPreferredSize(new Dimension(20,40));
	}
	
	/**
	 * Reloads every tile image from FOLDER and refreshes the toolbar, then revalidates and
	 * repaints. It needs drawBackground and buildToolBar to have run, which init does in the
	 * constructor, because the tile and toolbar fields are null before that.
	 */
	public void updateUI(){	
		back.setImage(new ImageIcon(EQForm.class.getResource(FOLDER+"top_left.png")).getImage());
		back2.setImage(new ImageIcon(EQForm.class.getResource(FOLDER+"top_middle.png")).getImage());
		back3.setImage(new ImageIcon(EQForm.class.getResource(FOLDER+"top_right.png")).getImage());		
		back4.setImage(new ImageIcon(EQForm.class.getResource(FOLDER+"middle_left.png")).getImage());		
		back5.setImage(new ImageIcon(EQForm.class.getResource(FOLDER+"middle_middle.png")).getImage());
		back6.setImage(new ImageIcon(EQForm.class.getResource(FOLDER+"middle_right.png")).getImage());		
		back7.setImage(new ImageIcon(EQForm.class.getResource(FOLDER+"bottom_left.png")).getImage());
		back8.setImage(new ImageIcon(EQForm.class.getResource(FOLDER+"bottom_middle.png")).getImage());
		back9.setImage(new ImageIcon(EQForm.class.getResource(FOLDER+"bottom_right.png")).getImage());
		toolBar.updateUI();
		
		this.invalidate();
		this.validate();
		this.repaint();
	}
	
	protected void init(String title, boolean canResize) {       	
		// The frame is undecorated, so the title panel, toolbar and edge strips are its only title
		// bar and border controls.
		setUndecorated(true);
		getRootPane().setWindowDecorationStyle(JRootPane.NONE);		
		lblTitle.setText(title);	
		toolBar = buildToolBar();	
		pTitle.add(toolBar, BorderLayout.EAST);
		pTitle.add(lblTitle,BorderLayout.CENTER);
		pTitle.add(pNorth,BorderLayout.NORTH);
		// Three columns and three rows where only the middle ones grow. The same grid holds both
		// the stretched image tiles and the full-span form and resize panels.
		FormLayout layoutBackground = new FormLayout("pref, fill:pref:grow,pref","pref,fill:pref:grow,pref");
		PanelBuilder builderBackground = new PanelBuilder(layoutBackground, pContent);
		CellConstraints cc = new CellConstraints();
		drawBackground();		

		pnlForm.setOpaque(false);		
		pnlForm.add(pTitle, BorderLayout.NORTH);
		pnlForm.add(pnlFormInside, BorderLayout.CENTER);		
		
		pnlFormInside.setOpaque(false);
		pnlFormInside.setBorder(new EmptyBorder(4,4,4,4));
		
		pTitle.setOpaque(false);
		pTitle.setBorder(new EmptyBorder(5,8,0,8));
		
		// pnlForm, then pResize, then the tiles are added in this order because Swing paints
		// earlier-added children on top. The form stays above the resize overlay, and both stay
		// above the background images.
		builderBackground.add(pnlForm, cc.xywh(1, 1, 3, 3));

		if (canResize){
			pResize.setOpaque(false);		
			builderBackground.add(pResize, cc.xywh(1, 1, 3, 3));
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
		
		// The content minimum is 242 pixels tall, while the frame minimum set in the constructor
		// is 116. The layout's minimum therefore applies inside the frame, not to the frame size
		// itself.
		pContent.setMinimumSize(new Dimension(50,242));	
		super.getContentPane().setLayout(new BorderLayout());
		super.getContentPane().add(pContent,BorderLayout.CENTER);
		pTitle.addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent e) {
				//double click
				if (e.getButton() == MouseEvent.BUTTON1){
					if (e.getClickCount() == 2){	
						// Double-clicking the title goes through btnMax.doClick(), so it uses the
						// same toggle and icon swap as the button. It is ignored when the form was
						// built or later set non-resizable.
						if (canResize && isResizable()) btnMax.doClick();
					}
				}
			}
			public void mouseEntered(MouseEvent e) {				
				setCursor(new Cursor(Cursor.HAND_CURSOR));
			}
			
			public void mouseExited(MouseEvent e) {
				setCursor(Cursor.getDefaultCursor());
			}
			
			// Same X and Y as the strips use. Whichever component was pressed last supplies the
			// origin for its own drag.
			public void mousePressed(MouseEvent e) {
				X=e.getX();
				Y=e.getY();               	
			}
		});
		
		pTitle.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent evt) {
            	if (getExtendedState() != MAXIMIZED_BOTH){
            		setCursor(new Cursor(Cursor.HAND_CURSOR));
            	}
            }
			public void mouseDragged(MouseEvent evt) {
            	if (getExtendedState() != MAXIMIZED_BOTH){
            		setCursor(new Cursor(Cursor.MOVE_CURSOR));
            		// The title moves with the window, so evt stays relative to the pressed point,
            		// and adding (current - pressed) on each event keeps the grab point under the
            		// pointer.
            		setLocation(getLocation().x+(evt.getX()-X), getLocation().y+(evt.getY()-Y));
            	}
            }
		});
		
		addWindowStateListener(new WindowStateListener() {
			public void windowStateChanged(WindowEvent paramWindowEvent) {		
				// State 0 is JFrame.NORMAL. This resets the max icon however the window was
				// restored, for example from the taskbar, not only through btnMax.
				if (paramWindowEvent.getNewState() == 0){
								btnMax.setIcon(new ImageIcon(EQForm.class.getResource(FOLDER+"max.gif")));
				}
			}
		});
	}

	/**
	 * Adds to the center of the inner panel and replaces any earlier component there. Use this or
	 * getInsidePanel to place content inside the skin: the frame's own content pane holds pContent
	 * in its center, so adding there directly displaces the whole skin.
	 */
	public void setContent(JComponent comp) {
		pnlFormInside.add(comp, BorderLayout.CENTER);
	}

	public JComponent getInsidePanel() {
		return pnlFormInside;
	}

	public Container getContentPane() {
		return super.getContentPane();
	}

	public void setTitle(String title) {
		super.setTitle(title);
		lblTitle.setText(title);
	}
	
	
	/**
	 * Demonstration entry point: installs the theme with empty colour tables, then shows a form
	 * wrapping a coloured panel. pack() runs after setSize, so the packed preferred size decides
	 * the final size.
	 */
	public static void main(String[] args) {
		
		String theme = BlackTheme.class.getName();
		install(theme, new Hashtable(), new Hashtable());
		JPanel pnl = new JPanel();
		pnl.setSize(200, 300);
		pnl.setBackground(new ColorUIResource(40,20,19));
		EQForm form = new EQForm("test",pnl);
		form.setSize(500, 500);
		form.pack();
		form.setVisible(true);
	}
	
	/**
	 * Returns a 2-pixel padded, transparent panel with a 500-pixel-wide single-cell form. The cell
	 * holds an empty skin panel at its top-left and a left-aligned image loaded from a path
	 * relative to this class.
	 */
	private static JSkinPnl buildPanel(){
		JSkinPnl p2 = new JSkinPnl();
		JLabel image = new JLabel(new ImageIcon(EQForm.class.getResource("logon.png")), JLabel.LEFT);
		
		CellConstraints cc = new CellConstraints();
        
        JPanel panel2 = new JPanel();
        FormLayout layout2 = new FormLayout("500px", "pref");
        PanelBuilder builder2 = new PanelBuilder(layout2, panel2);
        
        builder2.add(p2, cc.xy(1, 1,"l t"));
        builder2.add(image, cc.xy(1, 1));
        
    	JSkinPnl pnlContent = new JSkinPnl(new BorderLayout());
        pnlContent.setOpaque(false);
        pnlContent.setBorder(new EmptyBorder(2,2,2,2));
        pnlContent.add(panel2, BorderLayout.CENTER); 
        return pnlContent;
	}
	
	/**
	 * Sets license entries in UIManager and with JIDE, then builds Settings for the named theme
	 * class. The selected theme must implement IFolder or the casts below fail. The two tables are
	 * handed to the theme's colour loaders, and initSetting returns the Settings used from then
	 * on. A failed look-and-feel switch is printed and the Settings are still returned.
	 */
	public static Settings install(String themes, Hashtable hcolorFeed, Hashtable hcolorTrading) {
		
		Lm.verifyLicense("Example Trading Company", "online trading system", "JIDE_LICENSE_KEY");
		
        String[] li = {"Licensee=Jane Example", "LicenseRegistrationNumber=LICENSE_REGISTRATION_NUMBER", "Product=Synthetica", "LicenseType=Small Business License", "ExpireDate=--.--.----", "MaxVersion=3.2.999" };
        UIManager.put("Synthetica.license.info", li);
        UIManager.put("Synthetica.license.key", "SYNTHETICA_LICENSE_KEY");
        
        String[] li2 = {"Licensee=Jane Example", "LicenseRegistrationNumber=LICENSE_REGISTRATION_NUMBER", "Product=SyntheticaAddons", "LicenseType=Small Business License", "ExpireDate=--.--.----", "MaxVersion=3.2.999" };
        UIManager.put("SyntheticaAddons.license.info", li2);
        UIManager.put("SyntheticaAddons.license.key", "SYNTHETICA_ADDONS_LICENSE_KEY");
        
		// Create the Settings for the selected theme
		Settings settings = new Settings();
		
		settings.setSelectedTheme(themes);
		System.out.println("createDefault "+((IFolder)settings.getSelectedTheme()).getFolder()+" theme "+themes);		
		((IFolder)settings.getSelectedTheme()).loadColor(hcolorFeed);
		((IFolder)settings.getSelectedTheme()).loadTradingColor(hcolorTrading);
		settings = ((IFolder)settings.getSelectedTheme()).initSetting(settings);
		

		LookAndFeel selectedLaf = settings.getSelectedLookAndFeel();
		try {
			
			UIManager.setLookAndFeel(selectedLaf);
			// Fetches the Synthetica instance before setting its global font: bold dialog, at the
			// size UIDataRes returns for a default of 12.
			SyntheticaLookAndFeel.getInstance();
			SyntheticaLookAndFeel.setFont(new Font("dialog", Font.BOLD, UIDataRes.getInstance().getDefaultFontSize(12).intValue()));
		} catch (Exception e) {
			System.out.println("Can't change L&F: " + e);
		}
		return settings;
	}
	/**
	 * Applies JGoodies options from the Settings: 16x16 icons, narrow buttons, tab icons and no
	 * popup shadows. It picks the Plastic theme when the chosen look and feel is Plastic and the
	 * default Metal theme otherwise. Finally it installs the look and feel, and a failure is only
	 * printed.
	 */
	public static void configureUI(Settings settings) {
		Options.setDefaultIconSize(new Dimension(16, 16));
		Options.setUseNarrowButtons(settings.isUseNarrowButtons());
		Options.setTabIconsEnabled(settings.isTabIconsEnabled());

		// Global options
		UIManager.put(Options.POPUP_DROP_SHADOW_ENABLED_KEY, new Boolean(false));

		LookAndFeel selectedLaf = settings.getSelectedLookAndFeel();
		if (selectedLaf instanceof PlasticLookAndFeel) {
			PlasticLookAndFeel.setPlasticTheme(settings.getSelectedTheme());
		} else {			
			MetalLookAndFeel.setCurrentTheme(new DefaultMetalTheme());
		}

		
		// A throwaway radio button and checkbox have their current UI delegates uninstalled just
		// before the look and feel is switched.
		JRadioButton radio = new JRadioButton();
		radio.getUI().uninstallUI(radio); 
		
		JCheckBox checkBox = new JCheckBox();
		checkBox.getUI().uninstallUI(checkBox);
		
		try {
			UIManager.setLookAndFeel(selectedLaf);
		} catch (Exception e) {
			System.out.println("Can't change L&F: " + e);
		}
		
	}
	

}
