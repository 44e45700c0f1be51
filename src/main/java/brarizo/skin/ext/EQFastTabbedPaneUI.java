/*
 * Paints flat, square-cornered tabs for a JTattoo tabbed pane, filling each tab with one solid
 * colour. installDefaults must run before any painting, because it fills the static colour arrays
 * that getTabColors hands out. Those arrays are shared by every instance, so the most recent
 * install sets them for all tabbed panes. paintTabBackground asks getTabColors for an array and
 * uses only its first entry. getTabColors picks that array from the selection state, whether the
 * frame is active, or the tab's own background.
 */
package brarizo.skin.ext;

import com.jtattoo.plaf.BaseTabbedPaneUI;
import com.jtattoo.plaf.ColorHelper;
import com.jtattoo.plaf.JTattooUtilities;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

public class EQFastTabbedPaneUI extends BaseTabbedPaneUI {

    protected static ColorUIResource controlColorLight = null;
    protected static ColorUIResource controlColorDark = null;
    
    protected static Color[] INACTIVE_COLORS = null;
    protected static Color[] HIDEFAULT_COLORS = null;

    public static ComponentUI createUI(JComponent c) {
        return new EQFastTabbedPaneUI();
    }

    protected static Color[] DEFAULT_COLORS = null;
    protected static Color[] ROLLOVER_COLORS = null;
    private Color[] SELECTED_COLORS;


    @Override
    public void installDefaults() {
        super.installDefaults();
        roundedTabs = false; // No rounded tabs

        tabAreaInsets = new Insets(2, 6, 2, 6);
        contentBorderInsets = new Insets(0, 0, 0, 0);

        // Both colours are read from the same key, so the arrays built below repeat one colour.
        // The cast throws ClassCastException if that default is a plain Color rather than a
        // ColorUIResource.
        controlColorLight = (ColorUIResource)UIManager.get("TabbedPane.foreground");
        controlColorDark = (ColorUIResource)UIManager.get("TabbedPane.foreground");

        DEFAULT_COLORS = ColorHelper.createColorArr(controlColorLight, controlColorDark, 20);
        // HIDEFAULT is the same 20-entry ramp, lightened with ColorHelper.brighter(…, 40) at both
        // ends.
        HIDEFAULT_COLORS = ColorHelper.createColorArr(ColorHelper.brighter(controlColorLight, 40), ColorHelper.brighter(controlColorDark, 40), 20);

		// These are aliases, not copies. Inactive tabs use the very array held in
		// HIDEFAULT_COLORS, and selected tabs use the array held in DEFAULT_COLORS.
		INACTIVE_COLORS = HIDEFAULT_COLORS;
        SELECTED_COLORS = DEFAULT_COLORS;
    }

    @Override
    protected boolean hasInnerBorder() {
        return true;
    }

    @Override
	protected Color[] getTabColors(int tabIndex, boolean isSelected, boolean isRollover) {
		// Starts from a single white entry. An index outside the tab range, such as -1, returns
		// that white without touching tabPane.
		Color[] colorArr = getTabColors();
		if (tabIndex < 0 || tabIndex >= tabPane.getTabCount()) return colorArr;
		
		Color backColor = tabPane.getBackgroundAt(tabIndex);
		// A UIResource background means no colour was set for this tab, so the theme arrays apply.
		// Unselected tabs are white while the frame is active and lightened when it is not. A
		// colour set by the application becomes a two-entry array of that colour. A null
		// background keeps the white default.
		if (backColor instanceof UIResource) {
			if (isSelected) {
				colorArr = getSelectedColors();
			} else {
				if (JTattooUtilities.isFrameActive(tabPane)) {
					colorArr = getTabColors();
				} else {
					colorArr = getInActiveColors();
				}
			}
		} else if (backColor != null) {
			colorArr = ColorHelper.createColorArr(backColor, backColor, 2);
		}
		return colorArr;
	}
    
    
    private Color[] getInActiveColors() {
		return HIDEFAULT_COLORS;
	}

	private Color[] getSelectedColors() {
		return SELECTED_COLORS;
	}
    
    
    /**
     * Builds a new one-element array on every call, so callers may keep or change it freely.
     */
    private Color[] getTabColors() {
		return new Color[] { Color.white };
	}
    
    @Override
    protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected) {
        // Unselected tabs are left unpainted when tabs are not opaque. The selected tab is always
        // filled.
        if (isTabOpaque() || isSelected) {
            Color colorArr[] = getTabColors(tabIndex, isSelected, false);
            g.setColor(colorArr[0]);

            switch (tabPlacement) {
                // A selected tab is filled 3 pixels past its edge toward the content area,
                // covering the gap between them. With y = 0 and h = 20, the selected fill spans
                // rows 1 to 22 and the unselected fill rows 1 to 19.
                case TOP:
                    if (isSelected) {
                        g.fillRect(x + 1, y + 1, w - 1, h + 2);
                    } else {
                        g.fillRect(x + 1, y + 1, w - 1, h - 1);
                    }
                    break;
                case LEFT:
                    if (isSelected) {
                        g.fillRect(x + 1, y + 1, w + 2, h - 1);
                    } else {
                        g.fillRect(x + 1, y + 1, w - 1, h - 1);
                    }
                    break;
                // The content lies above bottom tabs, so the selected fill starts 2 pixels higher,
                // at y - 2, instead of growing downward.
                case BOTTOM:
                    if (isSelected) {
                        g.fillRect(x + 1, y - 2, w - 1, h + 1);
                    } else {
                        g.fillRect(x + 1, y, w - 1, h - 1);
                    }
                    break;
                // The content lies left of right-side tabs, so the selected fill starts at x - 2
                // and is widened to w + 2.
                case RIGHT:
                    if (isSelected) {
                        g.fillRect(x - 2, y + 1, w + 2, h - 1);
                    } else {
                        g.fillRect(x, y + 1, w, h - 1);
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
