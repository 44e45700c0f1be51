/*
 * A JButton that opens a popup menu below or above itself and draws a down-arrow inside a compound
 * border wrapped around its look-and-feel border. init routes both clicks and Alt+Down through one
 * "openPopup" action, which toggles the popup. The button listens to its own property changes and
 * its model so it can reload the arrow icon and reinstall the arrow border. Each time the popup
 * opens, the button registers itself as a PopupMenuListener. It removes itself when the popup
 * hides, and while the popup is open it holds the rollover highlight.
 */
package brarizo.skin.ext;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.painter.SyntheticaBasicIconPainter;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.geom.GeneralPath;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.synth.SynthContext;

public class SimpleDropDownButton extends JButton implements
PropertyChangeListener, PopupMenuListener, ChangeListener {

	private static final long serialVersionUID = 9122091784625141251L;

	public static final String uiClassID = "SimpleDropDownButtonUI";

	/**
	 * Copies the "doNotCancelPopup" client property of a fresh JComboBox. Put on this button in
	 * init, it keeps a press on the button from closing an open popup as an outside click, so the
	 * openPopup action can close it instead.
	 */
	private static Object HIDE_POPUP_KEY = new JComboBox<Object>()
	.getClientProperty("doNotCancelPopup");

	protected JPopupMenu popup;
	/**
	 * The gap in pixels between the arrow and the content. It is added to the icon size in the
	 * arrow border's insets.
	 */
	private int arrowIconSpace;
	private boolean useLargeArrowIcon = false;
	private Icon arrowIcon = null;
	private Border originalBorder;
	/**
	 * The arrow placement. getBorderInsets tests hPos first, so vPos decides the inset only when
	 * hPos is neither LEFT nor RIGHT.
	 */
	private int hPos = SwingConstants.RIGHT;
	private int vPos = SwingConstants.CENTER;
	/**
	 * When true, the popup opens only if the pointer is in the arrow strip, as tested by
	 * isMouseInArrowArea.
	 */
	private boolean openPopupByArrow = false;
	private boolean arrowVisible = true;
	private int horizontalPopupMenuPosition = SwingConstants.LEFT;
	private int verticalPopupMenuPosition = SwingConstants.BOTTOM;

	/**
	 * The JButton constructor calls updateUI before init and before this class's field
	 * initialisers run. At that point arrowVisible still reads false, so no arrow border is
	 * installed, and this flag keeps that call from building the popup early.
	 */
	private boolean initDone;
	/**
	 * Remembers the rollover setting from before the popup opened, so it can be restored when the
	 * popup closes.
	 */
	private boolean rolloverEnabled;

	public SimpleDropDownButton() {
		init();
	}

	public SimpleDropDownButton(Action action) {
		super(action);
		init();
	}

	public SimpleDropDownButton(String text) {
		super(text);
		init();
	}

	public SimpleDropDownButton(Icon icon) {
		super(icon);
		init();
	}

	public SimpleDropDownButton(String text, Icon icon) {
		super(text, icon);
		init();
	}

	private void init() {
		updateArrowIcon();
		setArrowIconSpace(SyntheticaLookAndFeel.getInt(
				"SimpleDropDownButton.arrowIconGap", this, 4));
		putClientProperty("doNotCancelPopup", HIDE_POPUP_KEY);
		addPropertyChangeListener(this);
		// Model changes such as press and rollover trigger stateChanged, which reloads the arrow
		// icon for the pressed or hover variants.
		getModel().addChangeListener(this);

		getInputMap().put(
				KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, KeyEvent.ALT_DOWN_MASK),
				"openPopup");
		getActionMap().put("openPopup", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// A second trigger while the popup is showing only hides it, so the action works
				// as a toggle.
				if (getPopupMenu().isVisible()) {
					popup.setVisible(false);
				} else if (!getOpenPopupByArrow()
						|| (getOpenPopupByArrow() && isMouseInArrowArea())) {
					// Reached when arrow-only mode is off, or when it is on and the pointer is
					// over the arrow strip.
					final JComponent source = (JComponent) e.getSource();

					// Closes any open menu path first, so no other menu stays open next to this
					// popup.
					MenuSelectionManager.defaultManager()
					.clearSelectedPath();
					source.requestFocusInWindow();

					if (SyntheticaLookAndFeel.isToplevelPopupMenu(popup)) {
						popup.updateUI();
					}
					// Added on every opening and removed in popupMenuWillBecomeInvisible, so only
					// one registration is live for each showing.
					popup.addPopupMenuListener(SimpleDropDownButton.this);

					final boolean preferLeft = horizontalPopupMenuPosition == SwingConstants.LEFT;
					final boolean isLTR = source.getComponentOrientation()
							.isLeftToRight();
					final boolean isLeft = preferLeft ? !isLTR : isLTR;
					// With the left preference, left-to-right aligns right edges and right-to-left
					// aligns left edges; the right preference swaps them. For
					// example, a button 80 wide with a popup 120 wide gives x = 80 - 120 = -40.
					int x = isLeft ? 0
							: SimpleDropDownButton.this.getWidth()
							- popup.getPreferredSize().width;

					// CENTER overrides the edge alignment. For example, a button 80 wide with a
					// popup 120 wide gives x = 40 - 60 = -20.
					if (horizontalPopupMenuPosition == SwingConstants.CENTER) {
						x = SimpleDropDownButton.this.getWidth() / 2
								- popup.getPreferredSize().width / 2;
					}
					// y is the bottom edge of the source in this button's coordinates. For TOP,
					// with height 24 and a popup 100 high, y = 24 - 124 = -100, so the popup's
					// bottom meets the button's top.
					int y = SwingUtilities.convertPoint(source, 0,
							source.getHeight(), SimpleDropDownButton.this).y;
					if (verticalPopupMenuPosition == SwingConstants.TOP) {
						y -= source.getHeight()
								+ popup.getPreferredSize().height;
					}
					// The horizontal offset is mirrored: it is added for left alignment and
					// subtracted for right alignment. A positive value therefore moves the popup
					// inward from the edge it is aligned to.
					int xOffset = SyntheticaLookAndFeel
							.getInt("DropDownButton.popup.xOffset",
									SimpleDropDownButton.this, 0);
					int yOffset = SyntheticaLookAndFeel
							.getInt("DropDownButton.popup.yOffset",
									SimpleDropDownButton.this, 0);
					popup.show(SimpleDropDownButton.this, x
							+ (isLeft ? xOffset : -xOffset), y + yOffset);

				}
			}
		});
		// Every action event, including doClick, goes through the same openPopup action as the
		// keystroke.
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SimpleDropDownButton.this.getActionMap().get("openPopup")
				.actionPerformed(e);
			}
		});

		initDone = true;
	}

	public void setPreferredHorizontalPopupMenuPosition(int position) {
		horizontalPopupMenuPosition = position;
	}

	public int getPreferredHorizontalPopupMenuPosition() {
		return horizontalPopupMenuPosition;
	}

	public void setPreferredVerticalPopupMenuPosition(int position) {
		verticalPopupMenuPosition = position;
	}

	public int getPreferredVerticalPopupMenuPosition() {
		return verticalPopupMenuPosition;
	}

	public boolean isMouseInArrowArea() {
		Point location = MouseInfo.getPointerInfo().getLocation();
		SwingUtilities.convertPointFromScreen(location, this);
		return isMouseInArrowArea(location);
	}

	/**
	 * calculateInnerArea excludes all border insets, so a point inside it is over the content and
	 * does not count. The rectangle is then grown by the arrow border's insets only. With hPos
	 * RIGHT, a 9-wide icon and a gap of 4, this adds a 13-pixel strip on the right. When no arrow
	 * border is installed, the result is false, so arrow-only mode never opens the popup.
	 */
	private boolean isMouseInArrowArea(Point location) {
		Rectangle rect = SwingUtilities.calculateInnerArea(this, null);
		if (rect.contains(location)) {
			return false;
		}

		final Border border = getArrowBorder();
		if (border != null) {
			final Insets borderInsets = border.getBorderInsets(this);
			rect.x -= borderInsets.left;
			rect.y -= borderInsets.top;
			rect.width += borderInsets.left + borderInsets.right;
			rect.height += borderInsets.top + borderInsets.bottom;

			return rect.contains(location);
		}
		return false;
	}

	@Override
	public void updateUI() {
		super.updateUI();
		if (initDone) {
			updateChildrenUI(getPopupMenu());
		}
		updateArrowIcon();
		// Captures the new UI's border before it is wrapped, so setArrowVisible(false) can put it
		// back.
		originalBorder = getBorder();
		if (isArrowVisible()) {
			installBorder(isToolBarButton());
		}
	}

	/**
	 * Calls updateUI on the component and then recurses depth-first through its JComponent
	 * children.
	 */
	public static void updateChildrenUI(JComponent component) {
		component.updateUI();
		for (Component c : component.getComponents()) {
			if (c instanceof JComponent) {
				updateChildrenUI((JComponent) c);
			}
		}
	}

	private boolean isToolBarButton() {
		if (getParent() != null && getParent() instanceof JToolBar) {
			return true;
		}
		return false;
	}

	private void installBorder(boolean isToolBarButton) {
		Border border = originalBorder;

		// Under Metal, a toolbar button keeps its outer border but gets a 3-pixel empty inner
		// border. A Windows toolbar button gets just the 3-pixel padding. In every other case the
		// original border, which may be null, is wrapped as it is.
		if ((UIManager.getLookAndFeel() instanceof MetalLookAndFeel)
				&& isToolBarButton && border instanceof CompoundBorder) {
			border = new CompoundArrowBorder(new CompoundBorder(
					((CompoundBorder) border).getOutsideBorder(),
					new EmptyBorder(3, 3, 3, 3)), new ArrowBorder());
		} else if ("Windows".equals(UIManager.getLookAndFeel().getID())
				&& isToolBarButton) {
			border = new CompoundArrowBorder(new EmptyBorder(3, 3, 3, 3),
					new ArrowBorder());
		} else {
			border = new CompoundArrowBorder(border, new ArrowBorder());
		}

		// Stored as InsetsUIResource, so a later look-and-feel install may replace it. A missing
		// key leaves the margin as it is.
		Insets margin = SyntheticaLookAndFeel.getInsets(
				"SimpleDropDownButton.margin", this, true);
		if (margin != null) {
			setMargin(new InsetsUIResource(margin.top, margin.left,
					margin.bottom, margin.right));
		}

		setBorder(border);
	}

	/**
	 * Returns the ArrowBorder only while the installed border is a CompoundArrowBorder. Otherwise
	 * it returns null, for example when the arrow is hidden.
	 */
	private Border getArrowBorder() {
		final Border border = getBorder();
		if (border instanceof CompoundArrowBorder) {
			final CompoundArrowBorder compoundArrowBorder = (CompoundArrowBorder) border;
			return compoundArrowBorder.getInsideBorder();
		}
		return null;
	}

	/**
	 * Being a UIResource, this wrapper counts as a look-and-feel border, so the "name" handler in
	 * propertyChange resets and rebuilds it.
	 */
	private static class CompoundArrowBorder extends CompoundBorder implements
	UIResource {

		private static final long serialVersionUID = -7456112460542420750L;

		public CompoundArrowBorder(Border outside, Border inside) {
			super(outside, inside);
		}
	}

	private class ArrowBorder implements Border {

		public void paintBorder(Component c, Graphics g, int x, int y,
				int width, int height) {
			paintArrow(g, x, y, width, height);
		}

		/**
		 * Works from the full box passed to paintBorder. For example, RIGHT with width 100 and a
		 * 9-wide icon gives xPaint = x + 91. CENTER with height 24 and a 4-high icon gives yPaint
		 * = y + 10.
		 */
		private void paintArrow(Graphics g, int x, int y, int width, int height) {
			int xPaint = 0, yPaint = 0;
			switch (getHorizontalArrowPosition()) {
			case SwingConstants.CENTER:
				xPaint = x + (width - getArrowIcon().getIconWidth()) / 2;
				break;
			case SwingConstants.RIGHT:
				xPaint = x + width - getArrowIcon().getIconWidth();
				break;
			default:
				xPaint = x;
			}

			switch (getVerticalArrowPosition()) {
			case SwingConstants.CENTER:
				yPaint = y + (height - getArrowIcon().getIconHeight()) / 2;
				break;
			case SwingConstants.BOTTOM:
				yPaint = y + height - getArrowIcon().getIconHeight();
				break;
			default:
				yPaint = y;
			}

			int textShiftOffset = SyntheticaLookAndFeel.getInt(
					"Button.textShiftOffset", SimpleDropDownButton.this);
			// The arrow shifts by the theme's text offset only while the model is both armed and
			// pressed, so it moves together with a pressed label.
			if (!(getModel().isArmed() && getModel().isPressed())) {
				textShiftOffset = 0;
			}
			getArrowIcon().paintIcon(SimpleDropDownButton.this, g,
					xPaint + textShiftOffset, yPaint + textShiftOffset);
		}

		/**
		 * Reserves the icon size plus the gap on one side only. With the default RIGHT placement,
		 * a 9-wide icon and a gap of 4, the right inset is 13. When both positions are CENTER,
		 * nothing is reserved.
		 */
		public Insets getBorderInsets(Component c) {
			if (hPos == SwingConstants.LEFT) {
				return new Insets(0, getArrowIcon().getIconWidth()
						+ getArrowIconSpace(), 0, 0);
			} else if (hPos == SwingConstants.RIGHT) {
				return new Insets(0, 0, 0, getArrowIcon().getIconWidth()
						+ getArrowIconSpace());
			} else if (vPos == SwingConstants.TOP) {
				return new Insets(getArrowIcon().getIconHeight()
						+ getArrowIconSpace(), 0, 0, 0);
			} else if (vPos == SwingConstants.BOTTOM) {
				return new Insets(0, 0, getArrowIcon().getIconHeight()
						+ getArrowIconSpace(), 0);
			} else {
				return new Insets(0, 0, 0, 0);
			}
		}

		public boolean isBorderOpaque() {
			return false;
		}
	}

	public void setArrowVisible(boolean b) {
		arrowVisible = b;
		if (b) {
			installBorder(isToolBarButton());
		} else {
			setBorder(originalBorder);
		}
	}

	public boolean isArrowVisible() {
		return arrowVisible;
	}

	public void setOpenPopupByArrow(boolean b) {
		openPopupByArrow = b;
	}

	public boolean getOpenPopupByArrow() {
		return openPopupByArrow;
	}

	/**
	 * Stored inverted. The event carries the old and new small-icon flags, and propertyChange then
	 * reloads the icon.
	 */
	public void setUseSmallArrowIcon(boolean b) {
		boolean old = !useLargeArrowIcon;
		useLargeArrowIcon = !b;
		firePropertyChange("useSmallArrowIcon", old, b);
	}

	public boolean getUseSmallArrowIcon() {
		return !useLargeArrowIcon;
	}

	/**
	 * Through propertyChange, this calls updateArrowIcon. That method keeps an icon that is not a
	 * UIResource as given, but replaces null or a UIResource icon with a theme or painted icon.
	 */
	public void setArrowIcon(Icon icon) {
		Icon oldArrowIcon = arrowIcon;
		arrowIcon = icon;
		firePropertyChange("arrowIcon", oldArrowIcon, icon);
	}

	public Icon getArrowIcon() {
		return arrowIcon;
	}

	public void setArrowIconSpace(int space) {
		arrowIconSpace = space;
	}

	public int getArrowIconSpace() {
		return arrowIconSpace;
	}

	/**
	 * Fires the same "arrowPosition" name as the vertical setter. propertyChange takes no action
	 * on that name.
	 */
	public void setHorizontalArrowPosition(int hPos) {
		int old = this.hPos;
		this.hPos = hPos;
		firePropertyChange("arrowPosition", old, hPos);
	}

	public int getHorizontalArrowPosition() {
		return hPos;
	}

	public void setVerticalArrowPosition(int vPos) {
		int old = this.vPos;
		this.vPos = vPos;
		firePropertyChange("arrowPosition", old, vPos);
	}

	public int getVerticalArrowPosition() {
		return vPos;
	}

	/**
	 * Created lazily through createPopupMenu, which subclasses can override.
	 */
	public JPopupMenu getPopupMenu() {
		if (popup == null) {
			popup = createPopupMenu();
		}
		return popup;
	}

	public void setPopupMenu(JPopupMenu menu) {
		popup = menu;
	}

	protected JPopupMenu createPopupMenu() {
		return new JPopupMenu();
	}

	/**
	 * Applies only when the icon is null or a UIResource, so an icon set by the application
	 * survives. Under Synthetica the keys are tried in order: pressed, then hover, then the plain
	 * toolbar or button keys, then the 8x8 small arrow, and finally "Synthetica.arrow.down".
	 */
	private void updateArrowIcon() {
		Icon arrowIcon = getArrowIcon();
		if ((arrowIcon == null || arrowIcon instanceof UIResource)
				&& UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel) {
			boolean isOnToolBar = getParent() instanceof JToolBar;
			String key = "Synthetica.arrow.down";
			if (!isOnToolBar && getModel().isPressed()
					&& SyntheticaLookAndFeel
					.get("DropDownButton.pressed.arrowIcon", this) != null) {
				key = "DropDownButton.pressed.arrowIcon";
			} else if (!isOnToolBar && getModel().isRollover()
					&& SyntheticaLookAndFeel
					.get("DropDownButton.hover.arrowIcon", this) != null) {
				key = "DropDownButton.hover.arrowIcon";
			} else if (isOnToolBar
					&& getModel().isPressed()
					&& SyntheticaLookAndFeel.get(
							"DropDownButton.pressed.toolBarArrowIcon", this) != null) {
				key = "DropDownButton.pressed.toolBarArrowIcon";
			} else if (isOnToolBar
					&& getModel().isRollover()
					&& SyntheticaLookAndFeel.get(
							"DropDownButton.hover.toolBarArrowIcon", this) != null) {
				key = "DropDownButton.hover.toolBarArrowIcon";
			} else if (isOnToolBar
					&& SyntheticaLookAndFeel.get(
							"DropDownButton.toolBarArrowIcon", this) != null) {
				key = "DropDownButton.toolBarArrowIcon";
			} else if (SyntheticaLookAndFeel.get("DropDownButton.arrowIcon",
					this) != null) {
				key = "DropDownButton.arrowIcon";
			} else if (getUseSmallArrowIcon()
					&& UIManager.getString("Synthetica.arrow.8x8.down") != null) {
				key = "Synthetica.arrow.8x8.down";
			}
			arrowIcon = SyntheticaLookAndFeel.loadIcon(key);
		} else if (arrowIcon == null || arrowIcon instanceof UIResource) {
			// fallback: a simple painted down arrow
			arrowIcon = new SyntheticaBasicIconPainter(null, 9, 4) {
				public void paint2D(SynthContext context, Graphics2D g,
						float centerX, float centerY, float width, float height) {
					if (SimpleDropDownButton.this.isEnabled()) {
						g.setPaint(Color.BLACK);
					} else {
						g.setPaint(Color.GRAY);
					}
					// The centre arguments are zeroed, so the triangle starts at the graphics
					// origin. For a 9 by 4 icon the path runs (0,0), (4.5,4), (9,0).
					centerX = centerY = 0f;
					GeneralPath path = new GeneralPath();
					path.moveTo(centerX, centerY);
					path.lineTo(centerX + width / 2f, centerY + height);
					path.lineTo(centerX + width, centerY);
					g.fill(path);
				}
			};

		}
		// Assigns the field directly rather than calling setArrowIcon, so no property event fires
		// and propertyChange is not re-entered.
		this.arrowIcon = arrowIcon;
	}

	public void propertyChange(PropertyChangeEvent evt) {
		String name = evt.getPropertyName();
		if (name.equals("useSmallArrowIcon") || name.equals("arrowIcon")) {
			updateArrowIcon();
		} else if (name.equals("arrowPosition")) {
			// nothing to do
		} else if (name.equals("ancestor")) {
			// Being added to or removed from a parent may change whether the button sits on a
			// toolbar, so the icon and the border are rebuilt.
			updateArrowIcon();
			if (isArrowVisible()) {
				installBorder(((Component) evt.getSource()).getParent() instanceof JToolBar);
			}
		} else if (name.equals("componentOrientation")) {
			// Mirrors the button's new orientation onto the popup and its children.
			getPopupMenu().applyComponentOrientation(
					(ComponentOrientation) evt.getNewValue());
		} else if (name.equals("name")) {
			// Synthetica styles can vary by component name. Clearing a look-and-feel border and
			// rerunning updateUI lets the new UI install its border, after which the arrow is
			// wrapped around it again.
			if (getBorder() instanceof UIResource) {
				setBorder(null);
				updateUI();
			}
		}
	}

	public void stateChanged(ChangeEvent e) {
		updateArrowIcon();
	}

	public void popupMenuCanceled(PopupMenuEvent e) {
	}

	/**
	 * Turning rollover off stops mouse moves into the popup from clearing the highlight. If
	 * rollover was on, the button is forced into the rollover state while the popup is open.
	 */
	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		rolloverEnabled = isRolloverEnabled();
		setRolloverEnabled(false);
		if (rolloverEnabled) {
			getModel().setRollover(true);
		}
	}

	/**
	 * Clears the forced highlight and drops this listener until the next opening. It then restores
	 * the rollover setting saved when the popup opened.
	 */
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		setRolloverEnabled(true);
		if (rolloverEnabled) {
			getModel().setRollover(false);
		}
		final JPopupMenu b = ((JPopupMenu) e.getSource());
		b.removePopupMenuListener(this);
		setRolloverEnabled(rolloverEnabled);
	}
}
