package brarizo.trading.ui.speedorder;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.filechooser.FileFilter;

/**
 * Convenience implementation of FileFilter that filters out
 * all files except for those type extensions that it knows about.
 *
 * Case is ignored.
 */
public class ExtensionFileFilter extends FileFilter {

    /**
     * Keys are lower-cased extensions; only the keys are looked up, and the stored value is the
     * filter itself.
     */
    private Hashtable extensions = null;
    private String description = null;
    /**
     * Cached text built by getDescription; every setter resets it to null so it is rebuilt.
     */
    private String fullDescription = null;
    private boolean extensionListInDescription = true;

    /**
     * Creates a file filter without any extension.
     */
    public ExtensionFileFilter() {
	this.extensions = new Hashtable();
    }

    /**
     * Creates a file filter that accepts files with the given extension.
     * Example: new ExtensionFileFilter("jpg");
     *
     */
    public ExtensionFileFilter(String extension) {
	this(extension,null);
    }

    /**
     * Creates a file filter that accepts files with the given extension.
     * Example: new ExtensionFileFilter("jpg","JPEG Image");
     *
     */
    public ExtensionFileFilter(String extension,String description) {
	this();
	if(extension!=null) addExtension(extension);
	if(description!=null) setDescription(description);
    }

    /**
     * Creates a file filter from the given string array.
     */
    public ExtensionFileFilter(String[] filters) {
	this(filters,null);
    }

    /**
     * Creates a file filter from the given string array and description.
     */
    public ExtensionFileFilter(String[] filters, String description) {
	this();
	for (int i = 0; i < filters.length; i++) {
	    // add filters one by one
	    addExtension(filters[i]);
	}
	if(description!=null) setDescription(description);
    }

    /**
     * Return true if this file should be shown in the directory pane,
     * false if it shouldn't.
     */
    public boolean accept(File f) {
	if(f != null) {
	    // Directories are always accepted so the user can browse into them.
	    if(f.isDirectory()) {
		return true;
	    }
	    if (getExtension(f) != null && extensions.get(getExtension(f)) != null) {
		return true;
	    };
	}
	return false;
    }

    /**
     * Return the extension portion of the file's name .
     */
    public String getExtension(File f) {
	if (f != null) {
	    String filename = f.getName();
	    int i = filename.lastIndexOf('.');
	    // A dot at index 0 (".profile") or at the end ("a.") yields no extension; "Data.CSV" gives
	    // "csv".
	    if(i>0 && i<filename.length()-1) {
		return filename.substring(i+1).toLowerCase();
	    };
	}
	return null;
    }

    /**
     * Adds a filetype extension to filter against.
     */
    public void addExtension(String extension) {
	if(extensions == null) {
	    extensions = new Hashtable(5);
	}
	// Lower-casing here and in getExtension makes matching case-insensitive.
	this.extensions.put(extension.toLowerCase(), this);
	fullDescription = null;
    }


    /**
     * Returns the human readable description of this filter. For
     * example: "JPEG and GIF Image Files (.jpg, .gif)"
     */
    public String getDescription() {
	if(fullDescription == null) {
	    // The extension list is appended when there is no description or the flag is set.
	    if(description == null || isExtensionListInDescription()) {
		// With description "Text" and extensions txt and csv, the result is "Text (.txt, .csv)";
		// the order follows Hashtable key order.
		fullDescription = description==null ? "(" : description + " (";
		// build the description from the extension list
		Enumeration extensionsE = extensions.keys();
		if(extensionsE.hasMoreElements()) {
		    fullDescription += "." + (String) extensionsE.nextElement();
		    while (extensionsE.hasMoreElements()) {
			fullDescription += ", " + "." + (String) extensionsE.nextElement();
		    }
		}
		fullDescription += ")";
	    } else {
		// The flag is off and a description exists, so it is used alone.
		fullDescription = description;
	    }
	}
	return fullDescription;
    }

    /**
     * Sets the human readable description of this filter. For
     * example: filter.setDescription("Gif and JPG Images");
     */
    public void setDescription(String description) {
	this.description = description;
	fullDescription = null;
    }

    /**
     * Determines whether the extension list (.jpg, .gif, etc) should
     * show up in the human readable description.
     *
     * Only relevent if a description was provided in the constructor
     * or using setDescription();
     */
    public void setExtensionListInDescription(boolean b) {
	extensionListInDescription = b;
	fullDescription = null;
    }

    /**
     * Returns whether the extension list (.jpg, .gif, etc) should
     * show up in the human readable description.
     *
     * Only relevent if a description was provided in the constructor
     * or using setDescription();
     */
    public boolean isExtensionListInDescription() {
	return extensionListInDescription;
    }
}
