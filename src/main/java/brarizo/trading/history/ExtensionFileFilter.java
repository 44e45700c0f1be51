package brarizo.trading.history;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.filechooser.FileFilter;

/**
 * Swing file-chooser filter that accepts directories and files whose lower-cased extension has
 * been registered.
 */
public class ExtensionFileFilter extends FileFilter
{
  private Hashtable extensions = null;
  private String description = null;
  private String fullDescription = null;
  private boolean showExtensionList = true;
  final OrderReportPrinter owner;
  
  /**
   * Creates a new instance of ExtensionFileFilter.
   */
  public ExtensionFileFilter(OrderReportPrinter parent)
  {
      super();
      this.owner = parent;
    // Extensions are the table keys; the stored value only marks presence.
    extensions = new Hashtable();
  }

  /**
   * Creates a new instance of ExtensionFileFilter with a single
   * extension.
   * 
   * @param extension the extension to be added to the FileFilter.
   */
  public ExtensionFileFilter(OrderReportPrinter parent, String extension)
  {
    this(parent, extension, null);
  }

  /**
   * Creates a new instance of ExtensionFileFilter with a single
   * extension and a description.
   * 
   * @param extension the extension to be added to the FileFilter.
   * @param description the description to be used for the FileFilter.
   */
  public ExtensionFileFilter(OrderReportPrinter parent, String extension, String description)
  {
      this(parent);
      
    if (extension != null) { addExtension(extension); }
    if (description != null) { setDescription(description); }
  }

  /**
   * Creates a new instance of ExtensionFileFilter with an array of 
   * extensions. Note, all extensions must not include a leading dot.
   * 
   * @param extensions the array of extensions to be added.
   */
  public ExtensionFileFilter(OrderReportPrinter parent, String[] extensions)
  {
    this(parent, extensions, null);
  }

  /**
   * Creates a new instance of ExtensionFileFilter with an array of 
   * extensions and a description. Note, all extensions must not include a 
   * leading dot.
   * 
   * @param extensions the array of extensions to be added.
   * @param description the description to be used for the FileFilter.
   */
  public ExtensionFileFilter(OrderReportPrinter parent, String[] extensions, String description)
  {
      this(parent);
      
    // extensions must not be null. Each entry goes through addExtension, so duplicates collapse
    // into one.
    for (int i = 0; i < extensions.length; i++)
    {
      addExtension(extensions[i]);
    }

    if (description != null) { setDescription(description); }
  }

  /**
   * Returns whether the given file is accepted by this filter. Required
   * to extend the FileFilter abstract class.
   * 
   * @param f the file to check if the extension is correct.
   */
  @Override
  public boolean accept(File f)
  {
    if (f != null)
    {
      // Directories always pass, so the user can still move through folders in the chooser.
      if (f.isDirectory()) { return true; }
      if (extensionOf(f) != null)
      {
        if (extensions.get(extensionOf(f)) != null)
        {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Returns the extension of a given filename.
   * 
   * @param filename the filename to retrieve the extension from.
   */
  public String extensionOf(File filename)
  {
    String ext = null;

    if (filename != null) 
    {
        String tmp = filename.getName();
        int dot = tmp.lastIndexOf('.');

        // Needs a dot that is neither first nor last: "Report.PDF" gives "pdf", while ".profile"
        // and "notes." give null.
        if ((dot > 0) && (dot < tmp.length() - 1)) 
        {
            ext = tmp.substring(dot + 1).toLowerCase();
        }
    }
    return ext;
  }

  /**
   * Adds an extension filter. Note, the extension should not have a leading 
   * dot.
   * 
   * @param extension the extension to be added to the FileFilter.
   */
  public void addExtension(String extension)
  {
    if (extensions == null) 
    {
      extensions = new Hashtable(5);
    }
    
    // Kept lower-case to match extensionOf, so "PDF" and "pdf" are one entry.
    extensions.put(extension.toLowerCase(), this);
    fullDescription = null;  // reset the description
  }

  /**
   * Returns the full description of this filter. Required to extend the
   * FileFilter abstract class.
   */
  @Override
  public String getDescription()
  {
    // Built lazily and cached until an extension, the description or the list flag changes.
    if (fullDescription == null) {
      if (description == null || isShowExtensionList()) { 
        // With description "Reports" and extensions pdf and csv this yields "Reports (.pdf,
        // .csv)". The order follows Hashtable keys, not the order of adding.
        fullDescription = description == null ? "(" : description + " (";

        // build the description from the extension list
        Enumeration extensionList = extensions.keys();
          
        if (extensionList.hasMoreElements()) {
          fullDescription += "." + (String) extensionList.nextElement();
          while (extensionList.hasMoreElements()) {
            fullDescription += ", ." + (String) extensionList.nextElement();
          }
        }
        fullDescription += ")";
      } else { 
        // user description has been set
        fullDescription = description;
      }
    }  
    return fullDescription;
  }

  /**
   * Sets the description for this FileFilter.
   * 
   * @param description the description for the new FileFilter.
   */
  public void setDescription(String description) {
    this.description = description;
    fullDescription = null;
  }

  /**
   * Determines whether the extension list (.jpg, .gif, etc) should
   * feature in the description.
   * 
   * @param value whether to show the extension list in the description.
   */
  public void setShowExtensionList(boolean value) {
    showExtensionList = value;
    fullDescription = null;
  }

  /**
   * Boolean to indicate whether the extension list (.jpg, .gif, etc)
   * should feature in the description.
   */
  public boolean isShowExtensionList() {
    return showExtensionList;
  }
}
