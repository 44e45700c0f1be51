/*
 * A Swing file-chooser filter that accepts directories and files whose lowercase extension is
 * registered in a table, and builds a description such as "Text (.txt, .csv)". Constructors
 * register extensions and an optional description. addExtension, setDescription and
 * setExtensionsInDescription each clear the cached description, so getDescription rebuilds it on
 * its next call.
 */
package brarizo.trading.ui.speedorder;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.filechooser.FileFilter;

public class ExtensionFileFilter2 extends FileFilter {

    /**
     * Keys are lowercase extensions without the dot; each value is this filter and serves only as
     * a non-null marker checked by accept.
     */
    private Hashtable extensions;
    private String description;
    /**
     * Built lazily by getDescription; null means it must be rebuilt.
     */
    private String cachedDescription;
    private boolean extensionsInDescription;
    final OrderPanel owner;

    public ExtensionFileFilter2(OrderPanel owner) {
        extensions = null;
        description = null;
        cachedDescription = null;
        extensionsInDescription = true;
        this.owner = owner;
        extensions = new Hashtable();
    }

    public ExtensionFileFilter2(OrderPanel owner, String extension) {
        this(owner, extension, null);
    }

    public ExtensionFileFilter2(OrderPanel owner, String extension, String description) {
        this(owner);
        if (extension != null)
            addExtension(extension);
        if (description != null)
            setDescription(description);
    }

    public ExtensionFileFilter2(OrderPanel owner, String filters[]) {
        this(owner, filters, null);
    }

    public ExtensionFileFilter2(OrderPanel owner, String filters[], String description) {
        this(owner);
        // The array must be non-null, and so must each entry, since addExtension lowercases it.
        for (int i = 0; i < filters.length; i++)
            addExtension(filters[i]);
        if (description != null)
            setDescription(description);
    }

    public boolean accept(File file) {
        if (file != null) {
            if (file.isDirectory())
                return true;
            // The lookup uses the lowercased extension, so "Report.TXT" matches a registered
            // "txt".
            if (getExtension(file) != null && extensions.get(getExtension(file)) != null)
                return true;
        }
        return false;
    }

    public String getExtension(File file) {
        if (file != null) {
            String fileName = file.getName();
            int i = fileName.lastIndexOf('.');
            // The dot must be neither first nor last: ".profile" and "name." give null, while
            // "a.tar.gz" gives "gz".
            if (i > 0 && i < fileName.length() - 1)
                return fileName.substring(i + 1).toLowerCase();
        }
        return null;
    }

    public void addExtension(String extension) {
        if (extensions == null)
            extensions = new Hashtable(5);
        // A repeated extension just replaces its entry; a null one throws.
        extensions.put(extension.toLowerCase(), this);
        cachedDescription = null;
    }

    public String getDescription() {
        if (cachedDescription == null)
            if (description != null && !isExtensionsInDescription()) {
                cachedDescription = description;
            } else {
                // With description "Text" and extensions txt and csv, this yields "Text (.txt,
                // .csv)", in Hashtable enumeration order rather than insertion order. With no
                // extensions and no description, the result is "()".
                cachedDescription = description == null ? "(" : description + " (";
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

    public void setDescription(String description) {
        this.description = description;
        cachedDescription = null;
    }

    public void setExtensionsInDescription(boolean extensionsInDescription) {
        this.extensionsInDescription = extensionsInDescription;
        cachedDescription = null;
    }

    public boolean isExtensionsInDescription() {
        return extensionsInDescription;
    }
}
