package brarizo.trading.ui.speedorder;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts directories and files whose extension was added, with matching ignoring case. Unless
 * turned off, the description lists the extensions.
 */
public class ExtensionFileFilter2 extends FileFilter {

    private Hashtable extensions;
    private String description;
    private String cachedDescription;
    private boolean extensionsInDescription;
    final OrderPanel owner;

    public ExtensionFileFilter2(OrderPanel op1) {
        extensions = null;
        description = null;
        cachedDescription = null;
        extensionsInDescription = true;
        owner = op1;
        // Every other constructor chains here first, so extensions is already set before any
        // extension is added.
        extensions = new Hashtable();
    }

    public ExtensionFileFilter2(OrderPanel orderpanel1, String s) {
        this(orderpanel1, s, null);
    }

    public ExtensionFileFilter2(OrderPanel op, String s, String s1) {
        this(op);
        if (s != null)
            addExtension(s);
        if (s1 != null)
            setDescription(s1);
    }

    public ExtensionFileFilter2(OrderPanel orderpanel1, String as[]) {
        this(orderpanel1, as, null);
    }

    public ExtensionFileFilter2(OrderPanel op, String as[], String s) {
        this(op);
        for (int i = 0; i < as.length; i++)
            addExtension(as[i]);
        if (s != null)
            setDescription(s);
    }

    public boolean accept(File file) {
        if (file != null) {
            // Directories always pass, whatever extensions are registered.
            if (file.isDirectory())
                return true;
            if (getExtension(file) != null && extensions.get(getExtension(file)) != null)
                return true;
        }
        return false;
    }

    public String getExtension(File file) {
        if (file != null) {
            String s = file.getName();
            int i = s.lastIndexOf('.');
            // No extension is returned for a name with no dot, a leading dot (".profile") or a
            // trailing dot ("name."). "Report.CSV" gives "csv".
            if (i > 0 && i < s.length() - 1)
                return s.substring(i + 1).toLowerCase();
        }
        return null;
    }

    public void addExtension(String s) {
        if (extensions == null)
            extensions = new Hashtable(5);
        // Keys are lower-cased to match getExtension. The stored value only needs to be non-null.
        // The cached description is dropped so it is rebuilt.
        extensions.put(s.toLowerCase(), this);
        cachedDescription = null;
    }

    public String getDescription() {
        // Built once and cached. addExtension, setDescription and setExtensionsInDescription each
        // clear the cache.
        if (cachedDescription == null)
            if (description != null && !isExtensionsInDescription()) {
                cachedDescription = description;
            } else {
                cachedDescription = description == null ? "(" : description + " (";
                // Hashtable key order is unspecified, so the listing may differ from the order
                // extensions were added. Example: "Sheets (.xls, .csv)".
                Enumeration enumeration = extensions.keys();
                if (enumeration.hasMoreElements()) {
                    cachedDescription = cachedDescription + "." + (String) enumeration.nextElement();
                    while (enumeration.hasMoreElements())
                        cachedDescription = cachedDescription + ", ." + (String) enumeration.nextElement();
                }
                cachedDescription = cachedDescription + ")";
            }
        return cachedDescription;
    }

    public void setDescription(String s) {
        description = s;
        cachedDescription = null;
    }

    public void setExtensionsInDescription(boolean flag) {
        extensionsInDescription = flag;
        cachedDescription = null;
    }

    public boolean isExtensionsInDescription() {
        return extensionsInDescription;
    }
}
