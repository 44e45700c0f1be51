package de.javasoft.synthetica.dark;

import java.text.ParseException;

import javax.swing.UIManager;

import com.jgoodies.looks.plastic.theme.DarkStar;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

/**
 * Stand-in for the Synthetica Dark look and feel (de.javasoft, not served by any registry); see
 * SyntheticaLookAndFeel. As Synthetica Dark draws light text on dark ground, Plastic draws with
 * its dark DarkStar theme; the project's BlackTheme supplies the colours its views set. JIDE's
 * tabs take the text colour, as JIDE sets for a Plastic look it knows by class name.
 */
public class SyntheticaDarkLookAndFeel extends SyntheticaLookAndFeel {

	public SyntheticaDarkLookAndFeel() throws ParseException {
		super();
		setPlasticTheme(new DarkStar());
		UIManager.put("JideTabbedPane.selectedTabTextForeground", getPlasticTheme().getControlTextColor());
		UIManager.put("JideTabbedPane.unselectedTabTextForeground", getPlasticTheme().getControlTextColor());
	}

	public String getName() {
		return "Synthetica Dark (Plastic 3D stand-in)";
	}
}
