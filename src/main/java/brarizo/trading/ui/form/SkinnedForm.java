/*
 * Undecorated skinned window that draws its own title bar, frame and background images. init nests
 * the top panel and an optional separator line above the inner content, inside a grid that can
 * also hold a resize overlay. It then attaches three helpers that share this form:
 * TitleBarMouseAdapter records the press point in X and Y, TitleDragListener reads them to move
 * the window, and WindowMaximizeListener restores the maximize icon. drawBackground loads the nine
 * frame tiles and the optional line, all sized by the resolution factors.
 */
package brarizo.trading.ui.form;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.skin.border.Background;
import brarizo.skin.ui.JSkinForm;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class SkinnedForm extends JSkinForm {
	/** Press point of a title drag, set by TitleBarMouseAdapter and read by TitleDragListener. */
	int X = 0;
	/**
	 * Y coordinate of that press point, relative to the title component, paired with X.
	 */
	int Y = 0;

	public SkinnedForm(String title, JComponent comp) {
		super(title, true);
		setContent(comp);
	}

	protected void init(String title, boolean isMaximize) {
		setUndecorated(true);
		super.setTitle(title);
		lblTitle.setText(title);
		// The toolbar buttons go on the east side of the top panel, and pNorth goes above it.
		JPanel pToolKit = createToolbarPanelButton();
		eqFormTopPanel.add(pToolKit, BorderLayout.EAST);
		eqFormTopPanel.add(pNorth, BorderLayout.NORTH);
		// A 3x3 grid whose middle column and row grow. pnlForm spans all nine cells, so it fills
		// pContent.
		FormLayout layout = new FormLayout(
				"pref, fill:pref:grow,pref",
				"pref,fill:pref:grow,pref");
		PanelBuilder builder = new PanelBuilder(layout, pContent);
		CellConstraints cc = new CellConstraints();

		pnlForm.setOpaque(true);

		//Top component form
		JSkinPnl pnl=new JSkinPnl();
		pnl.setOpaque(false);
		
		FormLayout fl=new FormLayout("pref, fill:pref:grow",
									"pref,1dlu,pref");
		PanelBuilder pbl=new PanelBuilder(fl,pnl);
		CellConstraints tcs=new CellConstraints();
		// backline is non-null only when drawBackground created it with usingLine. When it exists,
		// the top panel takes row 1 and the line takes row 3, after a 1dlu gap. When it does not,
		// only row 1 is used.
		if(backline!=null){
			pbl.add(eqFormTopPanel, tcs.xyw(1,1,2));
			pbl.add(backline, cc.xyw(1,3,2));
		}else{
			pbl.add(eqFormTopPanel, tcs.xywh(1, 1, 2, 1));
		}
		pnlForm.add(pnl,BorderLayout.NORTH);
		pnlForm.add(pnlFormInside,BorderLayout.CENTER);
		
		pnlFormInside.setOpaque(true);
		pnlFormInside.setBorder(new EmptyBorder(4,4,4,4));

		pnlForm.setBorder(new EmptyBorder(0,2,2,2));	//remove the top of border

		pContent.setBorder(new EmptyBorder(0,0,0,0));
		
		
		builder.add(pnlForm, cc.xywh(1, 1, 3, 3));
		
		// The resize panel is placed over the same nine cells as pnlForm, so it covers the whole
		// form. Being non-opaque, it lets the form show through.
		if (isMaximize) {
			pResize.setOpaque(false);
			builder.add(pResize, cc.xywh(1, 1, 3, 3));
		}
		// Keeps the content at least 50 pixels wide and 242 high.
		pContent.setMinimumSize(new Dimension(50, 242));
		super.getContentPane().setLayout(new BorderLayout());
		super.getContentPane().add(pContent, BorderLayout.CENTER);
		// The title press handler must record X and Y before a drag arrives, because the drag
		// listener measures movement from those values.
		pTitle.addMouseListener(new TitleBarMouseAdapter(this, isMaximize));
		pTitle.addMouseMotionListener(new TitleDragListener(this));
		formTitleMove();
		addWindowStateListener(new WindowMaximizeListener(this));
	}

	/**
	 * The empty body means calls here change nothing; the frame and inner colors are set only
	 * through setColors.
	 */
	@Override
	public void setBorderFrameColor(Color color) {
	}
	/**
	 * setting the color of form
	 * @param borderFrame
	 * @param insideColor
	 */
	public void setColors(Color borderFrame, Color insideColor) {
		pnlForm.setBackground(borderFrame);
		pnlFormInside.setBackground(insideColor);		
	}
	/**
	 * Builds the nine frame tiles as three rows of left, middle and right. Every tile is 20 wide;
	 * top tiles are heightTopBackground high, middle tiles 1, and bottom tiles 10. Each size is
	 * multiplied by the width or height resolution factor. For example, with both factors at 2,
	 * top_left prefers 40 by twice heightTopBackground, and bottom_right prefers 40 by 20.
	 */
	protected void drawBackground() {
		back = new Background(new ImageIcon(SkinnedForm.class
				.getResource(FOLDER + "top_left.png")).getImage());
		back.setPreferredSize(new Dimension(20 * getWidthBasedOnResolution(),
				heightTopBackground * getHeightBasedOnResolution()));

		back2 = new Background(new ImageIcon(SkinnedForm.class
				.getResource(FOLDER + "top_middle.png")).getImage());
		back2.setPreferredSize(new Dimension(20 * getWidthBasedOnResolution(),
				heightTopBackground * getHeightBasedOnResolution()));

		back3 = new Background(new ImageIcon(SkinnedForm.class
				.getResource(FOLDER + "top_right.png")).getImage());
		back3.setPreferredSize(new Dimension(20 * getWidthBasedOnResolution(),
				heightTopBackground * getHeightBasedOnResolution()));

		back4 = new Background(new ImageIcon(SkinnedForm.class
				.getResource(FOLDER + "middle_left.png")).getImage());
		back4.setPreferredSize(new Dimension(20 * getWidthBasedOnResolution(),
				1 * getHeightBasedOnResolution()));

		back5 = new Background(new ImageIcon(SkinnedForm.class
				.getResource(FOLDER + "middle_middle.png")).getImage());
		back5.setPreferredSize(new Dimension(20 * getWidthBasedOnResolution(),
				1 * getHeightBasedOnResolution()));

		back6 = new Background(new ImageIcon(SkinnedForm.class
				.getResource(FOLDER + "middle_right.png")).getImage());
		back6.setPreferredSize(new Dimension(20 * getWidthBasedOnResolution(),
				1 * getHeightBasedOnResolution()));

		back7 = new Background(new ImageIcon(SkinnedForm.class
				.getResource(FOLDER + "bottom_left.png")).getImage());
		back7.setPreferredSize(new Dimension(20 * getWidthBasedOnResolution(),
				10 * getHeightBasedOnResolution()));

		back8 = new Background(new ImageIcon(SkinnedForm.class
				.getResource(FOLDER + "bottom_middle.png")).getImage());
		back8.setPreferredSize(new Dimension(20 * getWidthBasedOnResolution(),
				10 * getHeightBasedOnResolution()));

		back9 = new Background(new ImageIcon(SkinnedForm.class
				.getResource(FOLDER + "bottom_right.png")).getImage());
		back9.setPreferredSize(new Dimension(20 * getWidthBasedOnResolution(),
				10 * getHeightBasedOnResolution()));

		// backline
		if (usingLine) {
			backline = new Background(new ImageIcon(SkinnedForm.class
					.getResource(FOLDER + "line.png")).getImage());
			backline.setPreferredSize(new Dimension(20
					* getWidthBasedOnResolution(), 2
					* getHeightBasedOnResolution()));
		}
	}
}
