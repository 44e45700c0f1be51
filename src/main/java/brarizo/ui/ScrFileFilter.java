/*
 * Filter for the layout chooser that accepts only names ending in lowercase .scr and prints every
 * name it is asked about.
 */
package brarizo.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class ScrFileFilter extends FileFilter {
  final LayoutFileChooserAction action;

  ScrFileFilter(LayoutFileChooserAction action) {
    this.action = action;
  }

  @Override
  public boolean accept(File f) {
      String filename = f.getName();
      System.out.println("filename "+filename);
      return filename.endsWith(".scr");
  }
  @Override
  public String getDescription() {
      return "*.scr";
  }
}
