package brarizo.trading.ui;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.filechooser.FileFilter;

/**
 * A FileFilter that accepts directories and files whose extension is in its list of known
 * extensions. Extensions are given without the leading dot; case is ignored.
 *
 * @see FileFilter
 */
public class FileExtensionFilter extends FileFilter {

    private Hashtable filters = null;
    private String description = null;
    private String fullDescription = null;
    private boolean extensionListMode = true;
    final CashWithdrawListPanel owner;

    /**
     * Creates a new instance of <code>FileExtensionFilter</code> with no extensions.
     */
    public FileExtensionFilter(CashWithdrawListPanel panel) {
        owner = panel;
        // The table starts empty, so only directories are accepted until an extension is added.
        this.filters = new Hashtable();
    }

    /**
     * Creates a new instance of <code>FileExtensionFilter</code> with the given <code>extension</code>.
     *
     * @param extension
     *            The initial extension to be accepted.
     */
    public FileExtensionFilter(CashWithdrawListPanel panel, final String extension) {
        // A null extension adds nothing and leaves the filter accepting directories only.
        this(panel, extension, null);
    }

    /**
     * Creates a new instance of <code>FileExtensionFilter</code> with the given <code>extension</code>, and a
     * <code>description</code>.
     *
     * @param extension
     *            The initial extension to be accepted.
     * @param description
     *            A description for the initial extension.
     */
    public FileExtensionFilter(CashWithdrawListPanel panel, final String extension,
            final String description) {
        this(panel);

        if (extension != null) {
            this.addExtension(extension);
        }

        if (description != null) {
            this.setDescription(description);
        }
    }

    /**
     * Creates a new instance of <code>FileExtensionFilter</code> with an array of <code>extensions</code>.
     *
     * @param extensions
     *            The initial extensions to be accepted.
     */
    public FileExtensionFilter(CashWithdrawListPanel panel, final String[] extensions) {
        this(panel, extensions, null);
    }

    /**
     * Creates a new instance of <code>FileExtensionFilter</code> with an array of <code>extensions</code>, and a
     * <code>description</code>.
     *
     * @param extensions
     *            The initial extensions to be accepted.
     * @param description
     *            A description for the initial extensions.
     */
    public FileExtensionFilter(CashWithdrawListPanel panel, final String[] extensions,
            final String description) {
        this(panel);

        // extensions must not be null, and neither may any element, because addExtension
        // lower-cases each one.
        for (int j = 0; j < extensions.length; j++) {
            this.addExtension(extensions[j]);
        }

        if (description != null) {
            this.setDescription(description);
        }
    }

    /**
     * Tests whether the given file is accepted: directories always are, other files when their
     * extension is known to this filter.
     *
     * @return <code>true</code> if the given file is accepted, <code>false</code> otherwise.
     * @param f
     *            The file to be tested.
     */
    @Override
    public boolean accept(File f) {
        if (f != null) {
            if (f.isDirectory()) {
                return true;
            }

            // Keys are stored lower-cased and the lookup is lower-cased too. For example,
            // "REPORT.CSV" matches an added "Csv".
            if (this.getExtension(f) != null) {
                if (this.filters.get(this.getExtension(f)) != null) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns the lower-cased file extension of the given file.
     *
     * @return The file extension, or <code>null</code>.
     * @param f
     *            The file from which to retrieve the extension.
     */
    public String getExtension(File f) {
        if (f != null) {
            String filename = f.getName();
            int i = filename.lastIndexOf('.');

            // i > 0 gives ".profile" no extension, and the upper bound does the same for "notes.".
            // For "data.tar.gz" the result is "gz".
            if (i > 0 && i < filename.length() - 1) {
                return filename.substring(i + 1).toLowerCase();
            }
        }

        return null;
    }

    /**
     * Adds an extension to filter against.
     *
     * @param extension
     *            The extension to be added to the filter.
     */
    public void addExtension(String extension) {
        // The constructors always create the table, so this branch only matters if filters were
        // cleared.
        if (this.filters == null) {
            this.filters = new Hashtable(5);
        }

        // Only key presence is checked, so the value is irrelevant and duplicates collapse. The
        // cached description is dropped so it rebuilds with the new extension.
        this.filters.put(extension.toLowerCase(), this);
        this.fullDescription = null;
    }

    /**
     * Returns the human readable description of this filter. The list of extensions is appended
     * when no description is set or the extension list mode is on.
     *
     * @return The description of this filter.
     */
    @Override
    public String getDescription() {
        // The result is cached. addExtension, setDescription and setExtensionListMode reset the
        // cache.
        if (this.fullDescription == null) {
            if (this.description == null || this.isExtensionListMode()) {
                // With description "Sheets" and extensions csv and xls this gives "Sheets (.csv,
                // .xls)". The order follows Hashtable enumeration, not insertion. With no
                // extensions it gives "Sheets ()" or "()".
                this.fullDescription = this.description == null ? "(" : this.description + " (";
                // build the description from the extension list
                Enumeration extensions = this.filters.keys();

                if (extensions != null && extensions.hasMoreElements()) {
                    this.fullDescription += "." + (String) extensions.nextElement();

                    while (extensions.hasMoreElements()) {
                        this.fullDescription += ", ." + (String) extensions.nextElement();
                    }
                }

                this.fullDescription += ")";
            } else {
                // The bare description is used only when one is set and list mode is off. List
                // mode is on by default.
                this.fullDescription = this.description;
            }
        }

        return this.fullDescription;
    }

    /**
     * Sets the human readable description of this filter.
     *
     * @param description
     *            The description of this filter.
     * @see #setExtensionListMode
     * @see #isExtensionListMode
     */
    public void setDescription(String description) {
        this.description = description;
        this.fullDescription = null;
    }

    /**
     * Determines whether the extension list should show up in the human readable description.
     *
     * Only relevant if a description was provided in the constructor or using setDescription();
     *
     * @param b
     *            <code>true</code> if the extension list should show, <code>false</code> otherwise.
     * @see #getDescription
     * @see #setDescription
     * @see #isExtensionListMode
     */
    public void setExtensionListMode(boolean b) {
        this.extensionListMode = b;
        this.fullDescription = null;
    }

    /**
     * Tells whether the extension list should show up in the human readable description.
     *
     * Only relevant if a description was provided in the constructor or using setDescription();
     *
     * @return <code>true</code> if the extension list should show, <code>false</code> otherwise.
     * @see #getDescription
     * @see #setDescription
     * @see #setExtensionListMode
     */
    public boolean isExtensionListMode() {
        return this.extensionListMode;
    }
}
