/*
 * A JSpinner that parses and shows numbers through a NumberFormatter built on a DecimalFormat
 * pattern. Each constructor builds the format, may install a PriceSpinnerModel, then attaches the
 * formatter to the editor's text field, adds the focus handler and installs the key bindings, in
 * that order. The key actions, FocusHandler and the select-all tasks all work on the
 * package-visible textField and logger.
 */
package com.brarizo.ux.ui;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.brarizo.ux.dialogs.AppUtils;
import com.brarizo.ux.table3.PriceSpinnerModel;

/**
 * Number spinner that uses an internal formatter for input and output.
 */
public class FormattedSpinner extends JSpinner
{
    private NumberFormatter formatter;
    private DecimalFormat decimalFormat;
    /**
     * 0 means no cap, since only values above 0 are applied to the format.
     */
    private int maxIntegerDigits = 0;
    /**
     * Sets both the number of zeros in the pattern and the format's maximum; values below 0 skip
     * the maximum and give a pattern with no fraction part.
     */
    private int maxFractionDigits = 2;
    private Class valueClass = Double.class;
    private boolean allowsInvalid = true;
    private DefaultFormatterFactory formatterFactory;
    private PriceSpinnerModel rangeModel;
    JFormattedTextField textField;
    /**
     * True only while the overridden setValue runs, so change listeners fired during
     * super.setValue read true.
     */
    boolean settingValue = false;
    Logger logger = LoggerFactory.getLogger(this.getClass());

    public FormattedSpinner(Class valueType,
                            int maxIntegerDigits,
                            int maxFractionDigits,
                            boolean allowsInvalid,
                            boolean installRangeModel)
    {
        valueClass = valueType;
        this.maxIntegerDigits = maxIntegerDigits;
        this.maxFractionDigits = maxFractionDigits;
        this.allowsInvalid = allowsInvalid;

        // Initialize the decimal format. It is used for the formatter
        decimalFormat = (DecimalFormat)AppUtils.createDecimalFormat(buildFormatPattern(maxFractionDigits));
        if (maxFractionDigits > -1) {
            decimalFormat.setMaximumFractionDigits(this.maxFractionDigits);
        }
        if (maxIntegerDigits > 0) {
            decimalFormat.setMaximumIntegerDigits(this.maxIntegerDigits);
        }
        // With a minimum of 0 integer digits, 0.5 formats as ".50" rather than "0.50".
        decimalFormat.setMinimumIntegerDigits(0);

        // Set up formatter used for text input and output
        formatter = new NumberFormatter(decimalFormat);
        // Disallowing invalid edits makes the formatter reject any keystroke that would leave text
        // it cannot parse.
        formatter.setAllowsInvalid(false);
        // stringToValue then returns this class, so with Double.class getValue yields a Double.
        formatter.setValueClass(valueClass);
        // The same formatter is used as the default, display and edit formatter, so text looks the
        // same with or without focus.
        formatterFactory = new DefaultFormatterFactory(formatter, formatter, formatter);

        if (installRangeModel) {
            rangeModel = new PriceSpinnerModel(0.0, 0.0, 2.147483647E9, 1.0);
            // setModel on JSpinner builds a new default editor, so this must come before textField
            // is read below.
            setModel(rangeModel);
        }

        // The editor must be a DefaultEditor. A later setModel would install a new editor, leaving
        // this cached field and everything attached to it on the old one.
        textField = ((DefaultEditor)getEditor()).getTextField();
        textField.setFormatterFactory(formatterFactory);
        textField.setHorizontalAlignment(SwingConstants.RIGHT);

        // Add listener so we can grab focus and select all text as easily as possible
        installFocusListener();

        // Handle ctrl-C, backspace and delete
        installKeyBindings();
    }

    public FormattedSpinner(Class valueType,
                            int maxIntegerDigits,
                            int maxFractionDigits,
                            boolean allowsInvalid,
                            boolean forcePositive,
                            boolean installRangeModel)
    {
        valueClass = valueType;
        this.maxIntegerDigits = maxIntegerDigits;
        this.maxFractionDigits = maxFractionDigits;
        this.allowsInvalid = allowsInvalid;

        // Initialize the decimal format. It is used for the formatter
        decimalFormat = (DecimalFormat)AppUtils.createDecimalFormat(buildFormatPattern(maxFractionDigits));
        if (maxFractionDigits > -1) {
            decimalFormat.setMaximumFractionDigits(this.maxFractionDigits);
        }
        if (maxIntegerDigits > 0) {
            decimalFormat.setMaximumIntegerDigits(this.maxIntegerDigits);
        }

        // Set up formatter used for text input and output
        formatter = new NumberFormatter(decimalFormat);
        formatter.setAllowsInvalid(false);
        formatter.setValueClass(valueClass);
        formatterFactory = new DefaultFormatterFactory(formatter, formatter, formatter);

        if (installRangeModel) {
            rangeModel = new PriceSpinnerModel(0.0, 0.0, 2.147483647E9, 1.0);
            setModel(rangeModel);
        }

        textField = ((DefaultEditor)getEditor()).getTextField();
        textField.setFormatterFactory(formatterFactory);
        textField.setHorizontalAlignment(SwingConstants.RIGHT);

        // Add listener so we can grab focus and select all text as easily as possible
        installFocusListener();

        // Handle ctrl-C, backspace and delete
        installKeyBindings();

        // With forcePositive, typing a minus sign turns the value into its absolute value instead
        // of negating it.
        if (forcePositive) {
            ((DefaultEditor)getEditor()).getTextField().addKeyListener(new MinusKeyListener(this));
        }
    }

    /**
     * For example, 3 gives "#,###.000;(#,###.000)", while 0 or less gives "#,###;(#,###)".
     */
    private String buildFormatPattern(int maxFractionDigits)
    {
        String illegal = "";

        if (maxFractionDigits > 0) {
            for (int ii = 0; ii < maxFractionDigits; ++ii) {
                illegal = illegal.concat("0");
            }
            return "#,###.".concat(illegal).concat(";(#,###.").concat(illegal).concat(")");
        } else {
            return "#,###;(#,###)";
        }
    }

    /**
     * Select all text in field on focus gained.
     */
    protected void installFocusListener()
    {
       textField.addFocusListener(new FocusHandler(this));
    }

    /**
     * Select all text in the field later on the event thread
     */
    public void selectAllLater()
    {
        // Deferred, so the selection happens after the events already queued, which could
        // otherwise reset it.
        SwingUtilities.invokeLater(new SelectAllTask(this));
    }

    /**
     * Focus the field
     */
    public void focusField()
    {
        textField.requestFocus();
    }

    @Override
    public void setValue(Object arg)
    {
        settingValue = true;
        super.setValue(arg);
        settingValue = false;
    }

    private void installKeyBindings()
    {
        InputMap im;
        // Ctrl-C and Delete are looked up in the spinner's own maps. Backspace is also bound in
        // the text field's maps, where the key goes while typing, so BackspaceAction takes the
        // place of the field's default backspace handling.
        im = this.getInputMap(JComponent.WHEN_FOCUSED);
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK), "ctrlCAction");
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0), "backspace");
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "delete");
        ((DefaultEditor)getEditor()).getTextField().getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0), "backspace");
        ((DefaultEditor)getEditor()).getTextField().getActionMap().put("backspace", new BackspaceAction(this, "backspace"));
        getActionMap().put("ctrlCAction", new ClearValueAction(this, "ctrlCAction"));
        getActionMap().put("delete", new DeleteValueAction(this, "delete"));
    }
}
