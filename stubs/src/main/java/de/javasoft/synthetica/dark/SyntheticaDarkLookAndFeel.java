package de.javasoft.synthetica.dark;

import java.text.ParseException;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

/**
 * Stand-in for the Synthetica Dark look and feel (de.javasoft, not served by any registry); see
 * SyntheticaLookAndFeel. The project's BlackTheme supplies the dark colours.
 */
public class SyntheticaDarkLookAndFeel extends SyntheticaLookAndFeel {

	public SyntheticaDarkLookAndFeel() throws ParseException {
		super();
	}

	public String getName() {
		return "Synthetica Dark (Plastic 3D stand-in)";
	}
}
