/*
 * A JButton whose five constructors each pass their arguments to the matching JButton constructor
 * and then call init, the one hook shared by every constructor for common setup.
 */
package com.brarizo.ux.ui;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Styled button for modern UI
 */
public class StyledButton extends JButton
{
    private static final long serialVersionUID = 3283279618367919128L;

    public StyledButton()
    {
        super();
        init();
    }

    public StyledButton(Icon icon)
    {
        super(icon);
        init();
    }

    public StyledButton(String text)
    {
        super(text);
        init();
    }

    /**
     * Constructor
     *
     * @param action the action for the button
     */
    public StyledButton(final Action action)
    {
        super(action);
        init();
    }

    public StyledButton(String text, Icon icon)
    {
        super(text, icon);
        init();
    }

    private void init()
    {
    }
}
