package de.javasoft.synthetica.simple2d;

import java.text.ParseException;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

/**
 * Stand-in for the Synthetica Simple2D look and feel (de.javasoft, not served by any registry);
 * see SyntheticaLookAndFeel.
 */
public class SyntheticaSimple2DLookAndFeel extends SyntheticaLookAndFeel {

	public SyntheticaSimple2DLookAndFeel() throws ParseException {
		super();
	}

	public String getName() {
		return "Synthetica Simple2D (Plastic 3D stand-in)";
	}
}
