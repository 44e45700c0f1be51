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

    /**
     * Every constructor calls init after super, so styling shared by all buttons belongs in init.
     */
    public StyledButton()
    {
        super();
        init();
    }

    public StyledButton(Icon arg0)
    {
        super(arg0);
        init();
    }

    public StyledButton(String arg0)
    {
        super(arg0);
        init();
    }

    /**
     * Constructor
     *
     * @param arg0 the action for the button
     */
    public StyledButton(final Action arg0)
    {
        super(arg0);
        init();
    }

    public StyledButton(String arg0, Icon arg1)
    {
        super(arg0, arg1);
        init();
    }

    /**
     * Applies no styling, so these buttons behave as plain JButtons.
     */
    private void init()
    {
    }
}
