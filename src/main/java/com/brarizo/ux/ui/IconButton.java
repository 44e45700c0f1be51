package com.brarizo.ux.ui;

import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.EmptyBorder;

/**
 * Small button with no text and just icon.
 */
public class IconButton
      extends JButton
{
   private static final long serialVersionUID = -5473083553077720928L;

   /**
    * Zero margin and an empty border size the button to its icon. Non-opaque lets the parent
    * background show. An exception from setIcon is swallowed, leaving the button without an icon.
    */
   public IconButton(ImageIcon icon, String tooltip)
   {
      super();
      try {
         setIcon(icon);
      } catch (Exception e) {}
      setToolTipText(tooltip);
      setFocusPainted(false);
      setOpaque(false);
      setMargin(new Insets(0, 0, 0, 0));
      setBorder(new EmptyBorder(0, 0, 0, 0));
   }

   /**
    * Installs click listener
    * @param al ActionListener
    */
   public void addClickListener(ActionListener al)
   {
      this.addActionListener(al);
   }

   /**
    * Change button
    * @param icon ImageIcon
    */
   public void updateIcon(ImageIcon icon)
   {
      try {
         setIcon(icon);
      } catch (Exception e) {}
   }
}
