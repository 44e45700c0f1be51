package com.brarizo.ux.dialogs;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.filechooser.FileFilter;

/**
 * Swing file filter matching by lowercase extension; directories always pass so the user can still
 * navigate.
 */
public class ExtensionFileFilter extends FileFilter {

	private Hashtable extensions = null;

	private String description = null;

	private String fullDescription = null;

	private boolean extensionListInDescription = true;

	/**
	 * Creates a file filter.
	 * 
	 * @see #addExtension
	 */
	public ExtensionFileFilter() {
		this.extensions = new Hashtable();
	}

	/**
	 * Creates a file filter that accepts files with the given extension.
	 * Example: new ExtensionFileFilter("jpg");
	 * 
	 * @see #addExtension
	 */
	public ExtensionFileFilter(String extension) {
		this(extension, null);
	}

	/**
	 * Creates a file filter that accepts files with the given extension.
	 * Example: new ExtensionFileFilter("jpg", "JPEG Image Images");
	 * 
	 * @see #addExtension
	 */
	public ExtensionFileFilter(String extension, String description) {
		this();
		if (extension != null)
			addExtension(extension);
		if (description != null)
			setDescription(description);
	}

	/**
	 * Creates a file filter from the given string array. Example:
	 * ExtensionFileFilter(String {"gif", "jpg"});
	 * 
	 * @see #addExtension
	 */
	public ExtensionFileFilter(String[] filters) {
		this(filters, null);
	}

	/**
	 * Creates a file filter from the given string array and description.
	 * Example: ExtensionFileFilter(String {"gif", "jpg"}, "Gif and JPG
	 * Images");
	 * 
	 * @see #addExtension
	 */
	public ExtensionFileFilter(String[] filters, String description) {
		this();
		// A null array throws NullPointerException, and a null element fails in addExtension.
		for (int i = 0; i < filters.length; i++) {
			// add filters one by one
			addExtension(filters[i]);
		}
		if (description != null)
			setDescription(description);
	}

	// ---------- availability methods ----------
	/**
	 * Return true if this file should be shown in the directory pane, false if
	 * it shouldn't.
	 * 
	 * Files that begin with "." are ignored.
	 * 
	 * @see #getExtension
	 * @see FileFilter#accept
	 */
	public boolean accept(File f) {
		if (f != null) {
			if (f.isDirectory()) {
				return true;
			}
			String extension = getExtension(f);

			// Keys are stored lowercase and getExtension lowercases too, so matching ignores case:
			// "Photo.JPG" matches addExtension("jpg").
			if ((extension != null) && this.extensions.get(getExtension(f)) != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Return the extension portion of the file's name .
	 * 
	 * @see #getExtension
	 * @see FileFilter#accept
	 */
	public String getExtension(File f) {
		if (f != null) {
			String filename = f.getName();
			int i = filename.lastIndexOf('.');
			// i > 0 gives no extension for names starting with a dot, such as ".profile"; the
			// upper bound gives null for a trailing dot, as in "file.".
			if (i > 0 && i < filename.length() - 1) {
				return filename.substring(i + 1).toLowerCase();
			}
		}
		return null;
	}

	/**
	 * Adds a filetype "dot" extension to filter against.
	 * 
	 * For example: the following code will create a filter that filters out all
	 * files except those that end in ".jpg" and ".tif":
	 * 
	 * ExtensionFileFilter filter = new ExtensionFileFilter();
	 * filter.addExtension("jpg"); filter.addExtension("tif");
	 */
	public void addExtension(String extension) {
		if (this.extensions == null) {
			this.extensions = new Hashtable(5);
		}
		// Only the keys matter; the value is just a non-null marker. Clearing fullDescription
		// makes getDescription rebuild.
		this.extensions.put(extension.toLowerCase(), this);
		this.fullDescription = null;
	}

	// ---------- general methods ----------
	/**
	 * Returns the human readable description of this filter. Example:
	 * "JPEG and GIF Image Files (*.jpg, *.gif)"
	 * 
	 * @see setDescription
	 * @see setExtensionListInDescription
	 * @see isExtensionListInDescription
	 * @see FileFilter#getDescription
	 */
	public String getDescription() {
		// Cached until an extension, the description or the list flag changes.
		if (this.fullDescription == null) {
			if ((this.description == null) || isExtensionListInDescription()) {
				this.fullDescription = (this.description == null) ? "(" : this.description + " (";
				// build the description from the extension list
				Enumeration ext = this.extensions.keys();
				if (ext != null && ext.hasMoreElements()) {
					this.fullDescription = this.fullDescription + "." + ext.nextElement();
					while (ext.hasMoreElements()) {
						this.fullDescription = this.fullDescription + ", ." + ext.nextElement();
					}
				}
				this.fullDescription = this.fullDescription + ")";
			} else {
				this.fullDescription = this.description;
			}
		}
		return this.fullDescription;
	}

	/**
	 * Sets the human readable description of this filter. Example:
	 * filter.setDescription("Gif and JPG Images");
	 * 
	 * @see setDescription
	 * @see setExtensionListInDescription
	 * @see isExtensionListInDescription
	 */
	public void setDescription(String description) {
		this.description = description;
		this.fullDescription = null;
	}

	/**
	 * Determines whether the extension list (.jpg, .gif, etc) should show up in
	 * the human readable description.
	 * 
	 * Only relevent if a description was provided in the constructor or using
	 * setDescription();
	 * 
	 * @see getDescription
	 * @see setDescription
	 * @see isExtensionListInDescription
	 */
	public void setExtensionListInDescription(boolean b) {
		this.extensionListInDescription = b;
		this.fullDescription = null;
	}

	/**
	 * Returns whether the extension list (.jpg, .gif, etc) show up in the
	 * human readable description.
	 * 
	 * Only relevent if a description was provided in the constructor or using
	 * setDescription();
	 * 
	 * @see getDescription
	 * @see setDescription
	 * @see isExtensionListInDescription
	 */
	public boolean isExtensionListInDescription() {
		return extensionListInDescription;
	}
}
