package de.javasoft.plaf.synthetica;

import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.LookAndFeel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.MetalComboBoxIcon;

import com.jgoodies.looks.plastic.Plastic3DLookAndFeel;

/**
 * Stand-in for the Synthetica look and feel (de.javasoft, not served by any registry). It hands
 * the drawing to the served JGoodies Plastic 3D look and feel, which the project already uses as
 * its fallback, so UIManager.setLookAndFeel works. The Synth XML configuration of the real look
 * and feel is not read, and licence keys put into UIManager unlock nothing. The static helpers
 * read UIManager.
 */
public class SyntheticaLookAndFeel extends Plastic3DLookAndFeel {

	public SyntheticaLookAndFeel() throws ParseException {
		loadXMLConfig(getClass(), "synth.xml");
	}

	/** The Synth configuration is not read: Plastic draws the components. */
	protected void loadXMLConfig(Class<?> resourceBase, String fileName) throws ParseException {
	}

	public String getID() {
		return "Synthetica";
	}

	public String getName() {
		return "Synthetica (Plastic 3D stand-in)";
	}

	protected void initComponentDefaults(UIDefaults table) {
		super.initComponentDefaults(table);
		// Plastic loads its icons relative to getClass(), a class outside its package here.
		UIDefaults plastic = new Plastic3DLookAndFeel().getDefaults();
		for (Object key : new ArrayList<Object>(plastic.keySet()))
			if (table.get(key) == null && plastic.get(key) != null)
				table.put(key, plastic.get(key));
		table.put("Synthetica.arrow.down", new MetalComboBoxIcon());
	}

	/** The installed look and feel when it is this one, else null. */
	public static SyntheticaLookAndFeel getInstance() {
		LookAndFeel laf = UIManager.getLookAndFeel();
		return laf instanceof SyntheticaLookAndFeel ? (SyntheticaLookAndFeel) laf : null;
	}

	/** Puts the font under every font key of the installed look and feel. */
	public static void setFont(Font font) {
		FontUIResource f = new FontUIResource(font);
		UIDefaults defaults = UIManager.getLookAndFeelDefaults();
		for (Object key : new ArrayList<Object>(defaults.keySet())) {
			if (defaults.get(key) instanceof FontUIResource) {
				UIManager.put(key, f);
			}
		}
	}

	public static Object get(String key, Component c) {
		return UIManager.get(key);
	}

	public static int getInt(String key, Component c, int defaultValue) {
		Object value = UIManager.get(key);
		return value instanceof Integer ? ((Integer) value).intValue() : defaultValue;
	}

	public static int getInt(String key, Component c) {
		return getInt(key, c, 0);
	}

	public static Insets getInsets(String key, Component c, boolean copy) {
		Insets insets = UIManager.getInsets(key);
		return insets != null && copy ? (Insets) insets.clone() : insets;
	}

	/** The icon under the key, or the image at the resource path under the key. */
	public static Icon loadIcon(String key) {
		Object value = UIManager.get(key);
		if (value instanceof Icon) {
			return (Icon) value;
		}
		if (value instanceof String) {
			URL url = SyntheticaLookAndFeel.class.getResource((String) value);
			return url != null ? new ImageIcon(url) : null;
		}
		return null;
	}

	public static boolean isToplevelPopupMenu(JPopupMenu popup) {
		return popup.getInvoker() instanceof JMenu && ((JMenu) popup.getInvoker()).isTopLevelMenu();
	}
}
