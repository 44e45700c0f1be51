/*
 * Opens a single-file save dialog that starts in data/layout/ under the working directory and
 * lists only .scr files, with the accept-all filter removed. On approval it prints the chosen
 * file's name to standard output and does nothing else.
 */
package brarizo.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

import brarizo.feed.menu.FeedMenu;

class LayoutFileChooserAction implements ActionListener {
  @Override
  public void actionPerformed(ActionEvent e) {
      //Create a file chooser
      final JFileChooser fc = new JFileChooser();
      fc.addChoosableFileFilter(new ScrFileFilter(this));
      fc.enableInputMethods(false);
      
      fc.setAcceptAllFileFilterUsed(false);
      fc.setCurrentDirectory(new File("data/layout/"));
      fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
      fc.setMultiSelectionEnabled(false);
      FeedMenu.hideComponents(fc);
      int option = fc.showSaveDialog(null);
      if(option == JFileChooser.APPROVE_OPTION) {
        File file = fc.getSelectedFile();
        System.out.println(file.getName());
      }
  }
}
