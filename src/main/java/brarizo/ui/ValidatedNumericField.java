/*
 * Right-aligned formatted number field shown with the pattern #,##0.00 and negatives in
 * parentheses, with typing shortcuts and a required check. One DecimalFormat backs one
 * NumberFormatter used for display, edit and default. Focus gain selects all text and focus loss
 * commits it. Backspace, Delete and Ctrl+C are rebound to actions that clear or trim the value,
 * and a minus-key hook can be added.
 */
package brarizo.ui;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import com.brarizo.ux.dialogs.AppUtils;

import brarizo.feed.core.FeedSettings;

public class ValidatedNumericField extends JFormattedTextField {

	private static final long serialVersionUID = -6677964335830171089L;

	private NumberFormatter formatter;
	private int maxIntegerDigits = 0, fractionDigits = 2;
	private DefaultFormatterFactory formatterFactory;
	private DecimalFormat decimalFormat;
	private boolean required = true;
	private Class valueClass = Double.class;

	/**
	 * Non-editable fields also become unfocusable and take the button border and the label
	 * foreground.
	 */
	public ValidatedNumericField(Class valueClass, int maxIntegerDigits, int fractionDigits, boolean required, boolean editable, boolean noNegativeHook) {
		this(valueClass, maxIntegerDigits, fractionDigits, required, noNegativeHook);
		setFocusable(editable);
		setEditable(editable);
		if(!editable) {
			setBorder(AppUtils.paddedButtonBorder);
			setForeground(UIManager.getColor("Label.foreground"));
		}
	}
  @Override
  public void updateUI() {
	  super.updateUI();
	  if(!isEditable()) {
			setBorder(AppUtils.paddedButtonBorder);
			setForeground(UIManager.getColor("Label.foreground"));
		}
  }
	
	/**
	 * Create ValidatedNumericField with maxIntegerDigits and fractionDigits definition
	 * @param valueClass Double, Integer
	 * @param maxIntegerDigits maximum integer digits
	 * @param fractionDigits maximum fraction digits
	 * @param required flag required
	 * @param noNegateHook if false, a minus key turns the value positive
	 */
	public ValidatedNumericField(Class valueClass, int maxIntegerDigits, int fractionDigits, boolean required, boolean noNegateHook) {
		this.valueClass = valueClass;
		this.maxIntegerDigits = maxIntegerDigits; 
		this.fractionDigits = fractionDigits;
		this.required = required;
		decimalFormat = (DecimalFormat) FeedSettings.createNumberFormat(formatPattern(fractionDigits));
		// Digits past the limit are cut: with 2 fraction digits, 9.999 shows 9.99.
		decimalFormat.setRoundingMode(RoundingMode.DOWN);
		// At 0 or more this sets the maximum, and DecimalFormat lowers the minimum with it; a
		// negative value keeps the pattern's two digits.
		if(fractionDigits>-1) {
			decimalFormat.setMaximumFractionDigits(this.fractionDigits);
		}
		if(maxIntegerDigits>0) {
			decimalFormat.setMaximumIntegerDigits(this.maxIntegerDigits);
		}
		formatter = new NumberFormatter(decimalFormat);
		// Typing that would leave unparsable text is refused at once, and committed values are of
		// valueClass.
		formatter.setAllowsInvalid(false);
		formatter.setValueClass(this.valueClass);

		setHorizontalAlignment(JTextField.RIGHT);
		formatterFactory = new DefaultFormatterFactory(formatter, formatter, formatter);
		setFormatterFactory(formatterFactory);
		setBorder(AppUtils.textFieldBorder);
		installFocusListener();
		installKeyBindings();
		if(!noNegateHook) {
			addKeyListener(new NegateKeyListener(this));
		}
	}

	public ValidatedNumericField(Class valueClass, int fractionDigits, boolean required, boolean noNegateHook) {
		this(valueClass, 0, fractionDigits, required, noNegateHook);
	}

	/**
	 * Disabled fields always pass. An enabled field first tries to commit, then fails only when it
	 * is required and blank, in which case it also requests focus.
	 */
	public boolean checkValid() {
		if(isEnabled()) {
			try {
				commitEdit();
			} catch(Exception ex) {
			}
			if(required && this.getText().trim().equalsIgnoreCase("")) {
				requestFocus();
				return false;
			} else return true;
		} else return true;
	}

	protected void installFocusListener() {
		this.addFocusListener(new SelectAllFocusListener(this));
	}

	private String formatPattern(int fractionDigits) {
		String result = "#,##0.00";
		result += ";(" + result + ")";
		return result;
	}
	
	// "t" types thousands ("000"), "h" hundreds ("00")
	@Override
	public void replaceSelection(String content) {
	  // Every inserted string is passed on lowercased, and T or H match too; typing 5 then t
	  // inserts 000 after the 5.
	  String s = content.toLowerCase();
	  if(s.equals("t")) {
	    s = s.replace(s, "000");
	  } else if(s.equals("h")) {
	    s = s.replace(s, "00");
	  }
	  super.replaceSelection(s);
	  if(content.equalsIgnoreCase("t") || content.equalsIgnoreCase("h")) {
	    // After a shortcut the caret moves to the end of the text, wherever it was before.
	    setCaretPosition(this.getDocument().getLength());
	  }
	}

	private void installKeyBindings() {
		InputMap inputMap = getInputMap(JComponent.WHEN_FOCUSED);
		// The field's own focused input map overrides the look-and-feel keys, so Ctrl+C clears the
		// value instead of copying.
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_DOWN_MASK), "ctrlCAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0), "backspace");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "delete");
		getActionMap().put("ctrlCAction", new ClearValidatedAction(this, "ctrlCAction"));
		getActionMap().put("delete", new DeleteValidatedAction(this, "delete"));
		getActionMap().put("backspace", new BackspaceValidatedAction(this, "backspace"));

	}
	
	@Override
	public void setValue(Object value) {
	 super.setValue(value); 
	}
	
	/**
	 * Sets the background and returns the same field, so a new field can be built and colored in
	 * one expression.
	 */
	public static ValidatedNumericField withBackground(ValidatedNumericField tf, Color color) {
		tf.setBackground(color);
		return tf;
	}

}
