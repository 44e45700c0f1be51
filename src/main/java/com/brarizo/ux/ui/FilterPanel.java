package com.brarizo.ux.ui;

import javax.swing.JPanel;

/**
 * Interface that must be implemented by all filter specific panels
 */
public interface FilterPanel
{
   public void reset();

   public void apply();

   public String getTitle();

   /**
    * Implementations return the component that holds their filter controls.
    */
   public JPanel getPanel();
}
