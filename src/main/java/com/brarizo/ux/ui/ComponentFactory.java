package com.brarizo.ux.ui;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * Factory for UI components that require some extra magic
 */
public final class ComponentFactory
{
   private static final Insets BUTTON_MARGIN = new Insets(1, 1, 1, 1);

   /**
    * The empty border drops the scroll pane's own frame, so the wrapped component sits flush.
    */
   public static JScrollPane wrapInScrollPane(Component cmp)
   {
      JScrollPane sp = new JScrollPane(cmp);
      sp.setBorder(BorderFactory.createEmptyBorder());
      return sp;
   }

   public static JSplitPane createSplitPane(int orientation, Component cmp1, Component cmp2, double resizeWeight)
   {
      JSplitPane sp = new JSplitPane(orientation, cmp1, cmp2);
      sp.setResizeWeight(resizeWeight);
      return sp;
   }

   /**
    * Button that only displays the icon.
    * The icon is taken from the action's Icon property.
    * @param  action   the action that specifies this buttons behavior.
    * @return   a button showing only the icon
    */
   public static AbstractButton createIconButton(Action action)
   {
      // Text is cleared after construction because JButton takes it from the action's name. A
      // later change to that name sets the text again.
      JButton btn = new JButton(action);
      btn.setFocusPainted(false);
      btn.setMargin(BUTTON_MARGIN);
      btn.setText("");
      return btn;
   }
}
