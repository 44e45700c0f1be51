package brarizo.skin.ui;

import javax.swing.LookAndFeel;

import com.jgoodies.looks.Options;
import com.jgoodies.looks.plastic.PlasticLookAndFeel;
import com.jgoodies.looks.plastic.PlasticTheme;

/**
 * The chosen skin: the theme, created from its class name (a PlasticTheme that implements
 * IFolder), and the look and feel that the theme's initSetting selects. The JGoodies options are
 * read from the current JGoodies settings.
 */
public class Settings {

	private PlasticTheme selectedTheme;
	private LookAndFeel selectedLookAndFeel;

	/**
	 * Creates the theme of the given class, e.g. "brarizo.skin.black.BlackTheme".
	 */
	public void setSelectedTheme(String themeClassName) {
		try {
			selectedTheme = (PlasticTheme) Class.forName(themeClassName).newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException("cannot create theme " + themeClassName, e);
		}
	}

	public PlasticTheme getSelectedTheme() {
		return selectedTheme;
	}

	public LookAndFeel getSelectedLookAndFeel() {
		return selectedLookAndFeel;
	}

	public void setSelectedLookAndFeel(LookAndFeel selectedLookAndFeel) {
		this.selectedLookAndFeel = selectedLookAndFeel;
	}

	public boolean isUseNarrowButtons() {
		return Options.getUseNarrowButtons();
	}

	public boolean isTabIconsEnabled() {
		return Options.isTabIconsEnabled();
	}

	public String getPlasticTabStyle() {
		return PlasticLookAndFeel.getTabStyle();
	}

	public boolean isPlasticHighContrastFocusEnabled() {
		return PlasticLookAndFeel.getHighContrastFocusColorsEnabled();
	}
}
