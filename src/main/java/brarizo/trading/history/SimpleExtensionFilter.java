package brarizo.trading.history;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.filechooser.FileFilter;

/**
 * File-chooser filter matching on lower-cased extension. Directories are always shown.
 */
public class SimpleExtensionFilter extends FileFilter
{
  private Hashtable extensions = null;
  private String description = null;
  private String fullDescription = null;
  private boolean showExtensionList = true;

  /**
   * Creates a new instance of SimpleExtensionFilter.
   */
  public SimpleExtensionFilter()
  {
    // Keys are the extensions; the value stored with each is only a presence marker.
    extensions = new Hashtable();
  }

  /**
   * Creates a new instance of SimpleExtensionFilter with a single
   * extension.
   * 
   * @param extension the extension to be added to the FileFilter.
   */
  public SimpleExtensionFilter(String extension)
  {
    this(extension, null);
  }

  /**
   * Creates a new instance of SimpleExtensionFilter with a single
   * extension and a description.
   * 
   * @param extension the extension to be added to the FileFilter.
   * @param description the description to be used for the FileFilter.
   */
  public SimpleExtensionFilter(String extension, String description)
  {
    this();
    if (extension != null) { addExtension(extension); }
    if (description != null) { setDescription(description); }
  }

  /**
   * Creates a new instance of SimpleExtensionFilter with an array of 
   * extensions. Note, all extensions must not include a leading dot.
   * 
   * @param extensions the array of extensions to be added.
   */
  public SimpleExtensionFilter(String[] extensions)
  {
    this(extensions, null);
  }

  /**
   * Creates a new instance of SimpleExtensionFilter with an array of 
   * extensions and a description. Note, all extensions must not include a 
   * leading dot.
   * 
   * @param extensions the array of extensions to be added.
   * @param description the description to be used for the FileFilter.
   */
  public SimpleExtensionFilter(String[] extensions, String description)
  {
    this();
    // extensions must not be null. Repeated entries map to the same key.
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
      // Letting directories through keeps folder navigation possible in the chooser.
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

        // The dot must not be the first or last character: "a.Txt" gives "txt", ".hidden" and "a."
        // give null.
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
    
    // Lower-casing here matches extensionOf, so matching ignores case.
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
    // The text is computed once and cached until a setter or addExtension clears it.
    if (fullDescription == null) {
      if (description == null || isShowExtensionList()) { 
        // For description "Docs" with pdf gives "Docs (.pdf)". Without a description it starts at
        // "(". Several extensions appear in Hashtable key order.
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
