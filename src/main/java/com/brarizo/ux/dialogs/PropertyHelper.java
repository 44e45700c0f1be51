/*
 * Reads and writes typed values in a Properties object as strings. Compound values are stored
 * under one prefix with suffixed keys such as prefix-x, prefix-r, prefix-length and prefix-0. Each
 * put writes the keys its matching get reads back. Most getters catch any lookup or parse failure
 * and return the caller's default instead. remove deletes a prefix together with its suffixed
 * keys, and interpolate expands {name} placeholders from the same Properties.
 */
package com.brarizo.ux.dialogs;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.net.URL;
import java.util.Iterator;
import java.util.Properties;

public abstract class PropertyHelper {

    /**
     * Removes the exact key and every key that starts with prefix plus a dash. For example, prefix
     * "win" removes "win" and "win-x" but not "window". Removal goes through the key-set iterator,
     * so the table is not modified behind the loop.
     */
    public static void remove(Properties props, String prefix) {
        for (Iterator<Object> it = props.keySet().iterator(); it.hasNext();) {
            Object key = it.next();
            if (key.equals(prefix) || String.valueOf(key).startsWith(prefix + "-"))
                it.remove();
        }
    }

    /**
     * If any of the four parts is missing or not numeric, the whole rectangle falls back to
     * defaultValue, never a partly filled one.
     */
    public static Rectangle getRectangle(Properties props, String prefix,
            Rectangle defaultValue) {
        try {
            Rectangle r = new Rectangle();

            r.x = getInt(props, prefix.concat("-x"));
            r.y = getInt(props, prefix.concat("-y"));
            r.width = getInt(props, prefix.concat("-w"));
            r.height = getInt(props, prefix.concat("-h"));

            return r;
        } catch (Exception exception) {
            return defaultValue;
        }
    }

    public static void putRectangle(Properties props, String prefix, Rectangle r) {
        props.put(prefix.concat("-x"), String.valueOf(r.x));
        props.put(prefix.concat("-y"), String.valueOf(r.y));
        props.put(prefix.concat("-w"), String.valueOf(r.width));
        props.put(prefix.concat("-h"), String.valueOf(r.height));
    }

    /**
     * A missing or non-numeric style or size makes this return defaultValue.
     */
    public static Font getFont(Properties props, String prefix, Font defaultValue) {
        try {
            return new Font(props.getProperty(prefix.concat("-name")), getInt(
                    props, prefix.concat("-style")), getInt(props, prefix
                    .concat("-size")));
        } catch (Exception exception) {
            return defaultValue;
        }
    }

    public static void putFont(Properties props, String prefix, Font font) {
        props.put(prefix.concat("-name"), String.valueOf(font.getName()));
        props.put(prefix.concat("-style"), String.valueOf(font.getStyle()));
        props.put(prefix.concat("-size"), String.valueOf(font.getSize()));
    }

    /**
     * Color rejects components outside 0 to 255 with an exception, so such stored values also
     * yield defaultValue.
     */
    public static Color getColor(Properties props, String prefix, Color defaultValue) {
        try {
            return new Color(getInt(props, prefix.concat("-r")), getInt(props,
                    prefix.concat("-g")), getInt(props, prefix.concat("-b")));
        } catch (Exception exception) {
            return defaultValue;
        }
    }

    public static void putColor(Properties props, String prefix, Color color) {
        props.put(prefix.concat("-r"), String.valueOf(color.getRed()));
        props.put(prefix.concat("-g"), String.valueOf(color.getGreen()));
        props.put(prefix.concat("-b"), String.valueOf(color.getBlue()));
    }

    public static int[] getIntArray(Properties props, String prefix,
            int[] defaultValue) {
        try {
            // The length key sets the array size. A missing length, a negative length or any bad
            // element throws and returns defaultValue.
            int[] array = new int[getInt(props, prefix + "-length")];

            for (int i = 0; i < array.length; i++)
                array[i] = Integer.parseInt(props.getProperty(prefix + "-" + i));

            return array;
        } catch (Exception exception) {
            return defaultValue;
        }
    }

    /**
     * A null array is stored as length 0, so getIntArray later returns an empty array rather than
     * defaultValue. Element keys from an earlier, longer array are left in place.
     */
    public static void putIntArray(Properties props, String prefix, int[] array) {
        if (array == null)
            array = new int[0];

        props.put(prefix + "-length", String.valueOf(array.length));

        for (int i = 0; i < array.length; i++) {
            props.put(prefix + "-" + i, String.valueOf(array[i]));
        }
    }

    public static String[] getStringArray(Properties props, String prefix,
            String[] defaultValue) {
        try {
            String[] array = new String[getInt(props, prefix + "-length")];

            // A missing element key gives a null entry rather than defaultValue, since getProperty
            // does not throw.
            for (int i = 0; i < array.length; i++)
                array[i] = props.getProperty(prefix + "-" + i);

            return array;
        } catch (Exception exception) {
            return defaultValue;
        }
    }

    public static void putStringArray(Properties props, String prefix,
            String[] array) {
        if (array == null)
            array = new String[0];

        props.put(prefix + "-length", String.valueOf(array.length));

        for (int i = 0; i < array.length; i++) {
            // A null element makes Hashtable.put throw NullPointerException, and the elements
            // before it stay written.
            props.put(prefix + "-" + i, array[i]);
        }
    }

    public static String getString(Properties props, String prefix,
            String defaultValue) {
        try {
            String value = props.getProperty(prefix);
            return value == null ? defaultValue : value;
        } catch (Exception exception) {
            return defaultValue;
        }
    }

    public static void putString(Properties props, String prefix, String value) {
        // ensure they are not trying to store a null value
        if (value == null)
            value = "";
        // Because null was turned into an empty string, getString later returns that empty string
        // rather than its default.
        props.put(prefix, value);
    }

    public static boolean getBoolean(Properties props, String prefix,
            boolean defaultValue) {
        // Only a case-insensitive "true" gives true; any other text that is present, such as
        // "yes", gives false.
        String value = props.getProperty(prefix);
        return value == null ? defaultValue : Boolean.valueOf(value)
                .booleanValue();
    }

    public static void putBoolean(Properties props, String prefix, boolean value) {
        props.put(prefix, String.valueOf(value));
    }

    /**
     * Throws NumberFormatException when the key is missing or not an integer. The composite
     * getters rely on this to fall back to their defaults.
     */
    public static int getInt(Properties props, String prefix) {
        return Integer.valueOf(props.getProperty(prefix)).intValue();
    }

    public static int getInt(Properties props, String prefix, int defaultValue) {
        try {
            return Integer.valueOf(props.getProperty(prefix)).intValue();
        } catch (Exception exception) {
            return defaultValue;
        }
    }

    public static void putInt(Properties props, String prefix, int value) {
        props.put(prefix, String.valueOf(value));
    }

    public static double getDouble(Properties props, String prefix,
            double defaultValue) {
        try {
            return Double.valueOf(props.getProperty(prefix)).doubleValue();
        } catch (Exception exception) {
            return defaultValue;
        }
    }

    /**
     * Unlike the three-argument form, this throws when the key is missing or not a number.
     */
    public static double getDouble(Properties props, String prefix) {
        return Double.valueOf(props.getProperty(prefix)).doubleValue();
    }

    public static void putDouble(Properties props, String prefix, double value) {
        props.put(prefix, String.valueOf(value));
    }

    public static void putFloat(Properties props, String prefix, float value) {
        props.put(prefix, String.valueOf(value));
    }

    public static float getFloat(Properties props, String prefix, float defaultValue) {
        try {
            return Float.valueOf(props.getProperty(prefix)).floatValue();
        } catch (Exception exception) {
            return defaultValue;
        }
    }

    /**
     * value must not be null, since toString is called on it.
     */
    public static void putURL(Properties props, String prefix, URL value) {
        props.put(prefix, value.toString());
    }

    /**
     * Replaces each {name} with props.getProperty(name) and copies the text between placeholders
     * unchanged. For example, with base=/opt, "{base}/lib" becomes "/opt/lib". Scanning stops at a
     * "{" with no later "}" or at an empty "{}", and the rest of the string is copied as is. A
     * name that resolves to null is dropped from the output.
     */
    public static String interpolate(Properties props, String string) {
        if (string == null) {
            return null;
        }

        // Stays null until the first placeholder is found, so a string without one is returned as
        // the same object.
        StringBuffer result = null;
        int len = string.length();

        int copied = 0;
        for (int inp = 0; inp < len;) {
            // look for substitution substring.
            int start = string.indexOf('{', inp);
            if (start < 0) {
                // no start found, done substituting
                break;
            }
            // The name runs to the first "}", so "{a{b}" looks up the name "a{b".
            int end = string.indexOf('}', start);
            if (end < 0) {
                // no end found, done substituting
                break;
            }
            // A gap below 2 means "{}" with nothing between the braces.
            if ((end - start) < 2) {
                // an empty name.. finished
                break;
            }

            if (result == null) {
                // on the first one, create the result buffer
                result = new StringBuffer(string.substring(0, start));
            } else {
                // usually we do not start from the beginning of the string
                result.append(string.substring(copied, start));
            }
            // copied marks how much of the input is already in result; the text after the last
            // placeholder is appended after the loop.
            copied = end + 1;

            // pull out the substitution properties name without braces
            String name = string.substring(start + 1, end);

            // The inserted value is not scanned again by this loop.
            String value = props.getProperty(name);

            // a missing property leaves the placeholder out of the result
            if (value != null) {
                result.append(value);
            }

            inp = end + 1;
            continue;
        }

        // never called substitution, just return
        if (result == null) {
            return string;
        }

        if (copied < len) {
            result.append(string.substring(copied));
        }

        return result.toString();
    }
}
