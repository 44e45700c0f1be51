/*
 * Builds an undecorated, draggable login window from image tiles. init makes the title panel,
 * calls drawBackground to load the tiles, then stacks the form panel, an optional resize panel and
 * the tiles into overlapping FormLayout cells on pContent, inside the frame's real content pane.
 * Caller content lives in pnlFormInside; addPanelAro clears it and fills it with logos, the form
 * from createFormLogin and the image from pnlAro. Mouse events on the title panel move the window
 * and share the press point in X and Y.
 */
package brarizo.skin.ui.form;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.skin.border.Background;
import brarizo.skin.ui.JSkinForm;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class EQFormLogin extends JSkinForm{

	/**
	 * Classpath prefix for every image here, resolved through EQForm.class; the tile names add a
	 * brarizo/skin/standard folder beneath it.
	 */
	public static String FOLDER = "/com/brarizo/skin/rhb/";
	private EQFormTopPanel eqFormTopPanel;
	private JSkinPnl pnlForm = new JSkinPnl(new BorderLayout());
	private JSkinPnl pnlFormInside =new JSkinPnl(new BorderLayout());
	/**
	 * Mouse press point inside the title panel, kept as the drag offset.
	 */
	private int X=0, Y=0;
	private JSkinPnl pContent = new JSkinPnl(new BorderLayout());
	private JSkinPnl pResize = new JSkinPnl(new BorderLayout());
	private Background back, back2, back3, back4, back5, back6, back7,back8,back9;
	private EQBackground backAro;
	

	/**
	 * The content goes into pnlFormInside before init attaches that panel to the window; the
	 * window never shrinks below 650 by 500.
	 */
	public EQFormLogin(String title, JComponent comp) {
		super(title,comp);
		setContent(comp);
		init(title, true);
		
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setMinimumSize(new Dimension(650, 500));
	}
	
	@Override
	protected void init(String title, boolean canResize) {
		setUndecorated(true);
		eqFormTopPanel = new EQFormTopPanel("Login");
		eqFormTopPanel.setPreferredSize(new Dimension(20, 60));
		pContent.setOpaque(false);
		// The middle row grows; tiles fill columns 1 to 3, so the fixed 130px fourth column has
		// only the form panel.
		FormLayout layoutBackground = new FormLayout(
				"pref, 400px,pref,130px",
				"pref,fill:pref:grow,pref");
		PanelBuilder builderBackground = new PanelBuilder(layoutBackground,pContent);

		CellConstraints cc = new CellConstraints();
		// Must come before the tile adds below, because drawBackground is what creates back
		// through back7.
		drawBackground();
		pnlForm.setOpaque(false);
		pnlForm.add(eqFormTopPanel, BorderLayout.NORTH);
		pnlForm.add(pnlFormInside, BorderLayout.CENTER);
		
		pnlFormInside.setOpaque(false);
		pnlFormInside.setBorder(new EmptyBorder(4, 4, 4, 4));
		
		// Added first, so Swing paints it above the tiles added later into the same cells.
		builderBackground.add(pnlForm, cc.xywh(1, 1, 4, 3));

		if (canResize) {
			pResize.setOpaque(false);
			// Covers the tiled columns 1 to 3 only; no listeners are attached to it here.
			builderBackground.add(pResize, cc.xywh(1, 1, 3, 3));
		}

		builderBackground.add(back, cc.xy(1, 1));
		builderBackground.add(back2, cc.xy(2, 1));
		builderBackground.add(back3, cc.xy(3, 1));
		builderBackground.add(back4, cc.xy(1, 2));
		builderBackground.add(back5, cc.xy(2, 2));
		builderBackground.add(back6, cc.xy(3, 2));
		builderBackground.add(back7, cc.xyw(1, 3, 3));
		
		pContent.setMinimumSize(new Dimension(50, 242));
		super.getContentPane().setLayout(new BorderLayout());
		super.getContentPane().add(pContent, "Center");

		// the undecorated window is moved by dragging its top panel
		eqFormTopPanel.addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent e) {}

			public void mouseEntered(MouseEvent e) {
				EQFormLogin.this.setCursor(new Cursor(Cursor.HAND_CURSOR));
			}

			public void mouseExited(MouseEvent e) {
				EQFormLogin.this.setCursor(Cursor
						.getDefaultCursor());
			}

			// Press coordinates are relative to the title panel, not the screen.
			public void mousePressed(MouseEvent e) {
				X = e.getX();
				Y = e.getY();
			}

		});

		eqFormTopPanel.addMouseMotionListener(new MouseMotionAdapter() {

			public void mouseMoved(MouseEvent e) {
				// Neither the hand cursor nor dragging applies while the window is maximized.
				if (getExtendedState() != JFrame.MAXIMIZED_BOTH)
					EQFormLogin.this.setCursor(new Cursor(
							Cursor.HAND_CURSOR));
			}

			public void mouseDragged(MouseEvent e) {
				if (getExtendedState() != JFrame.MAXIMIZED_BOTH) {
					EQFormLogin.this
							.setCursor(new Cursor(Cursor.MOVE_CURSOR));
					// The title panel moves with the window, so coordinates stay panel-relative:
					// pressed at x 100 and dragged to x 130 shifts the window 30 pixels right,
					// leaving the pointer near x 100 again.
					setLocation(getLocation().x
							+ (e.getX() - X), getLocation().y
							+ (e.getY() - Y));
				}
			}

		});

		addWindowStateListener(new WindowStateListener() {

			public void windowStateChanged(WindowEvent e) {
				e.getNewState();
			}

		});
		// A background with alpha 0 on an undecorated frame asks for per-pixel translucency, so
		// areas no tile paints stay see-through where the platform allows it.
		setBackground(new Color(0,0,0,0));
		super.getContentPane().setBackground(new Color(0,0,0,0));
	}
	
	/**
	 * Discards whatever pnlFormInside held, including the constructor's content, then adds the
	 * logo in row 2, the small logo in row 4, the form in row 6 and the side image spanning rows 2
	 * to 8.
	 */
	public void addPanelAro(){
		FormLayout layoutBackground = new FormLayout(
				"50px,pref,pref",
				"20dlu,80px,2dlu,pref,20dlu,pref,2dlu,fill:pref:grow");
		pnlFormInside.removeAll();
		PanelBuilder builderBackground = new PanelBuilder(layoutBackground,pnlFormInside);
		CellConstraints cc = new CellConstraints();
		JLabel lblimage = new JLabel(new ImageIcon(EQForm.class.getResource(EQFormLogin.FOLDER + "rhb_tradesmart_detail_logo.png")),JLabel.LEFT);
		lblimage.setPreferredSize(new Dimension(300,80));
		// Shrunk to fit within 80 by 29 while keeping its proportions.
		JLabel lblsyariah = new JLabel(scaleImage(new ImageIcon(EQForm.class.getResource(EQFormLogin.FOLDER + "syariah_logo.png")), 80, 29),JLabel.CENTER);
		builderBackground.add(lblimage,cc.xy(2, 2));
		builderBackground.add(lblsyariah,cc.xy(2, 4));
		builderBackground.add(createFormLogin(),cc.xy(2, 6));
		builderBackground.add(pnlAro(),cc.xywh(3, 2,1,7));

		
	}
	
	/**
	 * Labels sit in the left column and inputs in the growing right column, with the checkbox and
	 * button rows spanning both.
	 */
	private Component createFormLogin(){
		JPanel pnlform = new JPanel();
		FormLayout layoutBackground = new FormLayout(
				"pref,4dlu,fill:pref:grow",
				"pref,3dlu,pref,1dlu,pref,3dlu,pref");
		PanelBuilder builderBackground = new PanelBuilder(layoutBackground,pnlform);
		CellConstraints cc = new CellConstraints();
		JLabel username =new JLabel("Username");
		username.setForeground(Color.white);
		JTextField fieldUsername = new JTextField();
		fieldUsername.setPreferredSize(new Dimension(150, 35));
		JLabel password =new JLabel("Password");
		password.setForeground(Color.white);
		JCheckBox checkConfirm = new JCheckBox("Remember Me");
		checkConfirm.setOpaque(false);
		checkConfirm.setForeground(Color.white);
		JPanel pnlconfirm = new JPanel(new BorderLayout());
		pnlconfirm.add(checkConfirm,BorderLayout.EAST);
		JButton btnlogin = new JButton("LOGIN");
		btnlogin.setPreferredSize(new Dimension(80, 35));
		JButton btncancel = new JButton("CANCEL");
		btncancel.setPreferredSize(new Dimension(80, 35));
		JPasswordField fieldpassword = new JPasswordField();
		fieldpassword.setPreferredSize(new Dimension(150, 35));
		builderBackground.add(username,cc.xy(1, 1));
		builderBackground.add(fieldUsername,cc.xy(3, 1));
		builderBackground.add(password,cc.xy(1, 3));
		builderBackground.add(fieldpassword,cc.xy(3, 3));
		builderBackground.add(pnlconfirm,cc.xyw(1, 5,3));
		
		JSkinPnl pnlButtons = new JSkinPnl();
		// The growing column 3 pushes both buttons, in columns 5 and 7, to the right edge; column
		// 1 stays empty.
		FormLayout buttonLayout = new FormLayout("pref, 2dlu, pref:grow, 2dlu, pref, 2dlu, pref", "pref");
		PanelBuilder buttonBuilder = new PanelBuilder(buttonLayout, pnlButtons);
		buttonBuilder.add(btnlogin, cc.xy(5, 1));
		buttonBuilder.add(btncancel, cc.xy(7, 1));
	
		builderBackground.add(pnlButtons,cc.xyw(1, 7,3));
		
		return pnlform;
	}

	@Override
	public ImageIcon scaleImage(ImageIcon icon, int w, int h) {
		int nw = icon.getIconWidth();
		int nh = icon.getIconHeight();
		
		if (icon.getIconWidth() > w){ 
		  nw = w;
		  nh = (nw * icon.getIconHeight()) / icon.getIconWidth();
		}

		if(nh > h){
		  nh = h;
		  nw = ((icon.getIconWidth() * h) / icon.getIconHeight());
		}

		return new ImageIcon(icon.getImage().getScaledInstance(nw,nh, Image.SCALE_DEFAULT));
	}
	
	/**
	 * Returns the aro image at 190 by 300, centered in one fixed cell; this backAro is a local,
	 * not the field.
	 */
	public JPanel pnlAro(){
		EQBackground backAro = new EQBackground(new ImageIcon(EQForm.class.getResource(EQFormLogin.FOLDER + "aro.png")).getImage());
		backAro.setPreferredSize(new Dimension(190, 300));
		JPanel pnlb= new JPanel(new BorderLayout());
		pnlb.setBackground(new Color(0,0,0,0));

		FormLayout layoutBackground = new FormLayout(
				"190px",
				"300px");
		// The builder's result is unused, but constructing it sets the FormLayout on pnlb,
		// replacing the BorderLayout, which lets the CellConstraints add below work.
		new PanelBuilder(layoutBackground,pnlb);
		CellConstraints cc = new CellConstraints();
		pnlb.add(backAro,cc.xy(1, 1,CellConstraints.CENTER,CellConstraints.CENTER));
		
		return pnlb;
	}
	
	/**
	 * Places the field backAro, loaded by drawBackground, into one fixed 200 by 365 cell of a
	 * transparent panel.
	 */
	public JPanel getPanelImageAro(){
		JSkinPnl pnl = new JSkinPnl();
		FormLayout layoutBackground = new FormLayout(
				"200px",
				"365px");
		PanelBuilder builderBackground = new PanelBuilder(layoutBackground,pnl);
		CellConstraints cc = new CellConstraints();
		Background back = new Background(new ImageIcon(
				EQForm.class.getResource(EQFormLogin.FOLDER + "brarizo/skin/standard/top_left.png"))
				.getImage());
		back.setPreferredSize(new Dimension(20, 50));

		Background back2 = new Background(new ImageIcon(
				EQForm.class.getResource(EQFormLogin.FOLDER + "brarizo/skin/standard/middle_middle.png"))
				.getImage());
		back2.setPreferredSize(new Dimension(20, 50));
		
		Background back6 = new Background(new ImageIcon(
				EQForm.class.getResource(EQFormLogin.FOLDER + "brarizo/skin/standard/bottom_left.png"))
				.getImage());
		back6.setPreferredSize(new Dimension(20, 40));
		
		builderBackground.add(backAro,cc.xy(1, 1));
		return pnl;
		
	}


	@Override
	protected void drawBackground(){
		back = new Background(new ImageIcon(EQForm.class.getResource(EQFormLogin.FOLDER +"brarizo/skin/standard/top_left.png")).getImage());
		back.setPreferredSize(new Dimension(20,50));
		
		
		back2 = new Background(new ImageIcon(EQForm.class.getResource(EQFormLogin.FOLDER + "brarizo/skin/standard/top_middle.png")).getImage());
		back2.setPreferredSize(new Dimension(20,50));
		
		back3 = new Background(new ImageIcon(EQForm.class.getResource(EQFormLogin.FOLDER + "brarizo/skin/standard/top_right.png")).getImage());
		back3.setPreferredSize(new Dimension(20,50));
		
		back4 = new Background(new ImageIcon(
				EQForm.class.getResource(EQFormLogin.FOLDER + "brarizo/skin/standard/middle_left.png"))
				.getImage());
		back4.setPreferredSize(new Dimension(20,1));
		
		back5 = new Background(new ImageIcon(
				EQForm.class.getResource(EQFormLogin.FOLDER + "brarizo/skin/standard/middle_middle.png"))
				.getImage());
		back5.setPreferredSize(new Dimension(20,1));
		
		back6 = new Background(new ImageIcon(
				EQForm.class.getResource(EQFormLogin.FOLDER + "brarizo/skin/standard/middle_right.png"))
				.getImage());
		back6.setPreferredSize(new Dimension(20,1));
		
		back7 = new Background(new ImageIcon(
				EQForm.class.getResource(EQFormLogin.FOLDER + "brarizo/skin/standard/bottom_left.png"))
				.getImage());
		back7.setPreferredSize(new Dimension(20,40));
		
		
		backAro = new EQBackground(new ImageIcon(EQForm.class.getResource(EQFormLogin.FOLDER + "aro_crop.png")).getImage());
		backAro.setPreferredSize(new Dimension(210, 383));
	}


	@Override
	public void setContent(JComponent comp){
		pnlFormInside.add(comp,BorderLayout.CENTER);
	}

	@Override
	public JComponent getInsidePanel() {
		return pnlFormInside;
	}


	@Override
	public Container getContentPane() {
		return null;
	}


	public static void main(String[] args) {
		EQFormLogin eq = new EQFormLogin("test",new JPanel());
		eq.setVisible(true);
		
	}
}
