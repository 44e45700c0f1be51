/*
 * A right-aligned numeric text field built on one NumberFormatter wrapping a DecimalFormat whose
 * pattern puts negatives in parentheses and caps digit counts. Every constructor chain ends in one
 * of three base constructors. These build the format, use one formatter for display and edit, add
 * the select-all focus listener and rebind Ctrl+C, Backspace and Delete to this package's actions.
 * The delegating constructors then set editability, colors or rounding. Later changes go through
 * the shared decimalFormat, and setValue recolors the text when colors were given.
 */
package com.brarizo.ux.ui;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import com.brarizo.ux.dialogs.AppUtils;

import javax.swing.InputMap;
import javax.swing.JFormattedTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

public class FormattedNumberField extends JFormattedTextField {
	private static final long serialVersionUID = -6677964335830171089L;

	private NumberFormatter formatter; 
	private DecimalFormat decimalFormat;
	/**
	 * Zero means no cap; only a positive value is passed to setMaximumIntegerDigits.
	 */
	private int maxIntegerDigits= 0;
	private int maxFractionDigits = 2;
	private Class valueClass = Double.class;
	private boolean required = true;
	private DefaultFormatterFactory formatterFactory;
	/**
	 * Read by setValue only when colored is true, which just the two color-taking constructors
	 * set.
	 */
	private Color negativeColor, positiveColor, zeroColor;
	private boolean colored = false;
	
	public FormattedNumberField(final Class valueClass, final int maxIntegerDigits, 
			final int maxFractionDigits, final boolean required, final boolean editable, final boolean negateOnMinus) { 
		this.valueClass = valueClass;
		this.maxIntegerDigits = maxIntegerDigits;
		this.maxFractionDigits = maxFractionDigits;
		this.required = required;
		// With 2 fraction digits buildPattern gives #,###.00;(#,###.00), so -1234.5 shows as
		// (1,234.50).
		decimalFormat = (DecimalFormat) AppUtils.createDecimalFormat(buildPattern(maxFractionDigits));
		// Zero or more caps the fraction digits; a negative count leaves the pattern's own limit.
		if ( maxFractionDigits > -1) {
			decimalFormat.setMaximumFractionDigits(this.maxFractionDigits);
		}
		if ( maxIntegerDigits > 0) {
			decimalFormat.setMaximumIntegerDigits(this.maxIntegerDigits);
		}
		decimalFormat.setMinimumIntegerDigits(0);
		formatter = new NumberFormatter(decimalFormat);
		// Each edit is checked as it is typed, and one that would not parse under the format is
		// rejected rather than shown.
		formatter.setAllowsInvalid(false);
		formatter.setValueClass(this.valueClass);
		setHorizontalAlignment(RIGHT);
		// One formatter serves as default, display and edit formatter, so the text looks the same
		// with and without focus.
		formatterFactory = new DefaultFormatterFactory(formatter,formatter,formatter);
		setFormatterFactory(formatterFactory);
		setBorder(AppUtils.textFieldBorder);
		addFocusBehavior();
		installKeyBindings();
		
		// The minus listener is added only when negateOnMinus is false.
		if(!negateOnMinus)
			addKeyListener(new NegateOnMinusListener(this));
		// A read-only field also cannot take focus and is styled like a label with the padded
		// button border.
		setFocusable(editable);
		setEditable(editable);
		if (!editable) {
			setBorder(AppUtils.paddedButtonBorder);
			setForeground(UIManager.getColor("Label.foreground"));
		}
	}
	public FormattedNumberField(final Class valueClass, final int maxIntegerDigits, 
			final int maxFractionDigits, final boolean required, final boolean editable, final RoundingMode roundingMode ) { 
		this(valueClass, maxIntegerDigits, maxFractionDigits, required, roundingMode);
		setFocusable(editable);
		setEditable(editable);
		if (!editable) {
			setBorder(AppUtils.paddedButtonBorder);
			setForeground(UIManager.getColor("Label.foreground"));
		}
	}
	public FormattedNumberField(final Class valueClass, final int maxIntegerDigits, 
			final int maxFractionDigits, final boolean required, 
			final boolean editable, final Color negativeColor, final Color positiveColor, final Color zeroColor ) { 
		// Passing true skips the minus listener; the colors stored next take effect on following
		// setValue calls.
		this(valueClass, maxIntegerDigits, maxFractionDigits, required, true);
		
		setFocusable(editable);
		setEditable(editable);
		this.negativeColor = negativeColor;
		this.positiveColor = positiveColor;
		this.zeroColor = zeroColor;
		this.colored = true;
		if (!editable) {
			setBorder(AppUtils.paddedButtonBorder);
			setForeground(UIManager.getColor("Label.foreground"));
		}
	}

	public FormattedNumberField(final Class valueClass, final int maxIntegerDigits, 
			final int maxFractionDigits, final boolean required, 
			final boolean editable, final Color negativeColor, final Color positiveColor, final Color zeroColor, final RoundingMode roundingMode) { 
		this(valueClass, maxIntegerDigits, maxFractionDigits, required, roundingMode);
		
		setFocusable(editable);
		setEditable(editable);
		this.negativeColor = negativeColor;
		this.positiveColor = positiveColor;
		this.zeroColor = zeroColor;
		this.colored = true;
		if (!editable) {
			setBorder(AppUtils.paddedButtonBorder);
			setForeground(UIManager.getColor("Label.foreground"));
		}
	}
	
	@Override
	public void updateUI() {
		// super.updateUI lets the look and feel reset border and colors, so the read-only styling
		// is put back after it.
		super.updateUI();
		if (!isEditable()) {
			setBorder(AppUtils.paddedButtonBorder);
			setForeground(UIManager.getColor("Label.foreground"));
		}
	}
	
	public FormattedNumberField(final Class valueClass, final int maxIntegerDigits, 
			final int maxFractionDigits, final boolean required, final boolean negateOnMinus) { 		
		this.valueClass = valueClass;
		this.maxIntegerDigits = maxIntegerDigits;
		this.maxFractionDigits = maxFractionDigits;
		this.required = required;
		decimalFormat = (DecimalFormat) AppUtils.createDecimalFormat(buildPattern(maxFractionDigits));
		if ( maxFractionDigits > -1) {
			decimalFormat.setMaximumFractionDigits(this.maxFractionDigits);
		}
		if ( maxIntegerDigits > 0) {
			decimalFormat.setMaximumIntegerDigits(this.maxIntegerDigits);
		}
		decimalFormat.setMinimumIntegerDigits(0);
		formatter = new NumberFormatter(decimalFormat);
		formatter.setAllowsInvalid(false);
		formatter.setValueClass(this.valueClass);		
		setHorizontalAlignment(RIGHT);		
		formatterFactory = new DefaultFormatterFactory(formatter,formatter,formatter);		
		setFormatterFactory(formatterFactory);
		setBorder(AppUtils.textFieldBorder);
		addFocusBehavior();		
		installKeyBindings();
				
		// Same rule as the first constructor, using NegateOnMinusKeyAdapter, which also turns the
		// value into its absolute value.
		if(!negateOnMinus)
			addKeyListener(new NegateOnMinusKeyAdapter(this));
	}
	
	public FormattedNumberField(final Class valueClass, final int maxIntegerDigits, 
			final int maxFractionDigits, final boolean required, final RoundingMode roundingMode) { 
		this.valueClass = valueClass;
		this.maxIntegerDigits = maxIntegerDigits;
		this.maxFractionDigits = maxFractionDigits;
		this.required = required;
		decimalFormat = (DecimalFormat) AppUtils.createDecimalFormat(buildPattern(maxFractionDigits));
		if ( maxFractionDigits > -1) {
			decimalFormat.setMaximumFractionDigits(this.maxFractionDigits);
		}
		if ( maxIntegerDigits > 0) {
			decimalFormat.setMaximumIntegerDigits(this.maxIntegerDigits);
		}
		// Decides how dropped digits round: with 1 fraction digit, 1.25 shows as 1.3 under HALF_UP
		// and 1.2 under DOWN.
		decimalFormat.setRoundingMode(roundingMode);
		formatter = new NumberFormatter(decimalFormat);
		formatter.setAllowsInvalid(false);
		formatter.setValueClass(this.valueClass);
		setHorizontalAlignment(RIGHT);
		formatterFactory = new DefaultFormatterFactory(formatter,formatter,formatter);
		setFormatterFactory(formatterFactory);
		setBorder(AppUtils.textFieldBorder);
		addFocusBehavior();
		installKeyBindings();
		
	}
	
	public FormattedNumberField(Class valueClass, int maxFractionDigits,
			boolean required) {
		// Zero integer digits means no integer cap, and true means no minus listener.
		this(valueClass, 0, maxFractionDigits, required, true);
	}
	
	/**
	 * Changes the shared DecimalFormat the formatter wraps, so later formatting and parsing follow
	 * the new pattern.
	 */
	public void applyPattern(final String pattern) { 
		decimalFormat.applyPattern(pattern);
	}
	public void setMaxIntegerDigits(final int maxIntegerDigits) { 
		decimalFormat.setMaximumIntegerDigits(maxIntegerDigits);
	}
	/**
	 * Rebuilds the pattern, then sets the value again so the text shows the new digits.
	 */
	public void setFractionDigits(final int maxFractionDigits) { 
		this.maxFractionDigits = maxFractionDigits;
		decimalFormat.applyPattern(buildPattern(maxFractionDigits));
		if ( maxFractionDigits > -1) {
			decimalFormat.setMaximumFractionDigits(maxFractionDigits);
		}
		// An empty field is left empty instead of being set again.
		if (!getText().trim().equals("")) {
			setValue(getValue());
		}
	}
	/**
	 * Disabled fields always pass. An enabled required field whose text is blank after a commit
	 * attempt takes focus and fails; commit errors are ignored.
	 */
	public boolean isValueAcceptable() { 
		if(isEnabled()) {
			try { 
				commitEdit();
			} catch(Exception ex) { }
			if (required && getText().trim().equalsIgnoreCase("")) { 
				requestFocus();
				return false; 
			}
		}
		return true;
	}
	protected void addFocusBehavior() { 
		addFocusListener(new SelectAllOnFocusListener(this));
	}

	private String buildPattern(int fractionDigits) { 
		String fracs = "";
		// One zero per fraction digit means the fraction is always shown in full; zero or a
		// negative count gives the integer-only pattern.
		if ( fractionDigits > 0) { 
			for(int i=0; i<fractionDigits; i++) { 
				fracs = fracs.concat("0");
			}
			 return "#,###.".concat(fracs).concat(";(#,###.").concat(fracs).concat(")");
		}
		return "#,###;(#,###)";
	}
	@Override
	public void setValue(Object value) {
		super.setValue(value);
		if (!colored)
			return;
		if (value instanceof Double) {
			Double aValue = (Double) value;
			if (aValue < 0) {
				setForeground(negativeColor);
			} else if (aValue > 0) {
				setForeground(positiveColor);
			} else { 
				setForeground(zeroColor);
			}
		} 
		
	}
	
	private void installKeyBindings() { 
		// WHEN_FOCUSED bindings replace the default copy, backspace and delete behavior only while
		// this field has focus.
		InputMap inputMap = getInputMap(WHEN_FOCUSED);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_DOWN_MASK), "ctrlCAction");
		inputMap.put(KeyStroke.getKeyStroke("BACK_SPACE"), "backspace");
		inputMap.put(KeyStroke.getKeyStroke("DELETE"), "delete");
		getActionMap().put("ctrlCAction", new ClearOnCtrlCAction(this, "ctrlCAction"));
		getActionMap().put("delete", new DeleteKeyAction(this, "delete"));
		getActionMap().put("backspace", new BackspaceKeyAction(this, "backspace"));		
	}
	
}
