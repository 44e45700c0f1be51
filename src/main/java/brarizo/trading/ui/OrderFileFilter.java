/*
 * Limits a file chooser to directories and to files whose extension is in a set of registered
 * extensions, ignoring case. Extensions are stored lowercased as keys of a Hashtable. accept
 * compares a file's lowercased extension from getExtension against those keys. getDescription
 * builds the label the chooser shows and caches it. Each call that changes the extensions, the
 * description or the list flag clears that cache, so the next getDescription call rebuilds it.
 */
package brarizo.trading.ui;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.filechooser.FileFilter;

public class OrderFileFilter extends FileFilter {
	final MatrixOrderPanel panel;
	
	/**
	 * Only the keys matter here: each key is a lowercase extension without its dot, and the value
	 * is just this filter.
	 */
	private Hashtable filters = null;
    private String description = null;
    /**
     * Cached label built by getDescription. Null means it must be rebuilt.
     */
    private String fullDescription = null;
    private boolean extensionListInDescription = true;


    public OrderFileFilter(MatrixOrderPanel panel) {
        super();
        this.panel = panel;
        this.filters = new Hashtable();
    }

    public OrderFileFilter(MatrixOrderPanel panel, String filter) {
        this(panel,filter, null);
    }

    public OrderFileFilter(MatrixOrderPanel panel, String filter, String description) {
        this(panel);
        if(filter != null) {
            this.addExtension(filter);
        }
        if(description!= null) {
            this.setDescription(description);
        }
    }

    public OrderFileFilter(MatrixOrderPanel panel, String[] filters) {
        this(panel,filters, null);
    }

    public OrderFileFilter(MatrixOrderPanel panel, String[] filters, String description) {
        this(panel);
        for (int i = 0; i < filters.length; i++) {
            this.addExtension(filters[i]);
        }
        if(description!= null) {
            this.setDescription(description);
        }
    }
    /**
     * Directories always pass, so the user can browse into folders. A file passes only if it has
     * an extension and that extension is registered.
     */
    public boolean accept(File f) {
        if(f != null) {
            if(f.isDirectory()) {
                return true;
            }
            String extension = getExtension(f);
            if(extension != null && filters.get(getExtension(f)) != null) {
                return true;
            };
        }
        return false;
    }

    /**
     * Returns the text after the last dot, lowercased. "orders.DAT" gives "dat". A leading dot as
     * in ".dat", a trailing dot as in "a.", or no dot at all gives null.
     */
    public String getExtension(File f) {
        if(f != null) {
            String filename = f.getName();
            int i = filename.lastIndexOf('.');
            if(i>0 && i<filename.length()-1) {
                return filename.substring(i+1).toLowerCase();
            };
        }
        return null;
    }

    public void addExtension(String extension) {
        if(filters == null) {
            this.filters = new Hashtable(5);
        }
        // Lowercasing here and in getExtension makes matching ignore case, so "DAT" and "dat"
        // count as one entry.
        this.filters.put(extension.toLowerCase(), this);
        this.fullDescription = null;
    }
    public String getDescription() {
        if(this.fullDescription == null) {
            // The extension list is added when there is no description, or when the flag asks for
            // it. Otherwise the bare description is used.
            if(this.description == null || isExtensionListInDescription()) {
                this.fullDescription = description==null ? "(" : description + " (";
                Enumeration extensions = this.filters.keys();
                if(extensions.hasMoreElements()) {
                    // With description "Orders" and extensions dat and txt this builds "Orders
                    // (.dat, .txt)". The order follows Hashtable enumeration, not the order the
                    // extensions were added.
                    this.fullDescription += "." + (String) extensions.nextElement();
                    while (extensions.hasMoreElements()) {
                        this.fullDescription += ", ." + (String) extensions.nextElement();
                    }
                }
                this.fullDescription += ")";
            } else {
                this.fullDescription = this.description;
            }
        }
        return this.fullDescription;
    }
    public void setDescription(String description) {
        this.description = description;
        this.fullDescription = null;
    }
    public void setExtensionListInDescription(boolean b) {
        this.extensionListInDescription = b;
        this.fullDescription = null;
    }
    public boolean isExtensionListInDescription() {
        return extensionListInDescription;
    }
}
