/*
 * Right-aligned formatted text field for numbers, shown with the pattern #,##0.00 and negatives in
 * parentheses. One DecimalFormat backs one NumberFormatter used for display, edit and default, so
 * the setters that change the format affect what the field shows next. Focus loss commits typed
 * text, and Backspace, Delete and Ctrl+C are rebound to actions that clear or trim the value.
 */
package brarizo.ui;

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

public class NumericField extends JFormattedTextField {

	private static final long serialVersionUID = -6677964335830171089L;

	private NumberFormatter formatter;
	private int maxIntegerDigits = 0, fractionDigits = 2;
	private DefaultFormatterFactory formatterFactory;
	private DecimalFormat decimalFormat;
	private boolean required = true;
	private Class valueClass = Double.class;

	/**
	 * Non-editable fields also become unfocusable and are drawn with the button border and the
	 * label foreground.
	 */
	public NumericField(Class valueClass, int maxIntegerDigits, int fractionDigits, boolean required, boolean editable) {
		this(valueClass, maxIntegerDigits, fractionDigits, required);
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
	 * Create NumericField with maxIntegerDigits and fractionDigits definition
	 * @param valueClass Double, Integer
	 * @param maxIntegerDigits maximum integer digits
	 * @param fractionDigits maximum fraction digits
	 * @param required flag required
	 */
	public NumericField(Class valueClass, int maxIntegerDigits, int fractionDigits, boolean required) {
		this.valueClass = valueClass;
		this.maxIntegerDigits = maxIntegerDigits; 
		this.fractionDigits = fractionDigits;
		this.required = required;
		decimalFormat = (DecimalFormat) FeedSettings.createNumberFormat(formatPattern(fractionDigits));
		// Extra fraction digits are cut, not rounded: with 2 digits, 1.239 shows as 1.23.
		decimalFormat.setRoundingMode(RoundingMode.DOWN);
		// At 0 or more this sets the maximum, and DecimalFormat lowers the minimum with it, so 0
		// shows 12.75 as 12; a negative value keeps the pattern's limit.
		if(fractionDigits>-1) {
			decimalFormat.setMaximumFractionDigits(this.fractionDigits);
		}
		if(maxIntegerDigits>0) {
			decimalFormat.setMaximumIntegerDigits(this.maxIntegerDigits);
		}
		formatter = new NumberFormatter(decimalFormat);
		// Keystrokes that would leave unparsable text are refused while typing, and commits
		// produce an instance of valueClass.
		formatter.setAllowsInvalid(false);
		formatter.setValueClass(this.valueClass);

		setHorizontalAlignment(JTextField.RIGHT);
		formatterFactory = new DefaultFormatterFactory(formatter, formatter, formatter);
		setFormatterFactory(formatterFactory);
		setBorder(AppUtils.textFieldBorder);
		installFocusListener();
		installKeyBindings();
	}

	public NumericField(Class valueClass, int fractionDigits, boolean required) {
		this(valueClass, 0, fractionDigits, required);
	}

	public void setPattern(String pattern) {
		decimalFormat.applyPattern(pattern);
	}

	public void setMaxIntegerDigits(int maxIntegerDigits) {
		decimalFormat.setMaximumIntegerDigits(maxIntegerDigits);
	}

	public void setFractionDigits(int fractionDigits) {
		this.fractionDigits = fractionDigits;
		// Reapplies the base pattern, so a pattern set through setPattern is replaced.
		decimalFormat.applyPattern(formatPattern(fractionDigits));
		if(fractionDigits>-1) 
			decimalFormat.setMaximumFractionDigits(fractionDigits);
		// Setting the current value again reformats the text.
		if(!this.getText().trim().equals("")) 
			setValue(getValue());
	}

	protected void installFocusListener() {
		this.addFocusListener(new FocusCommitListener(this));
	}

	private String formatPattern(int fractionDigits) {
		// Negatives use the parenthesized subpattern, so -1234.5 formats as (1,234.50).
		String result = "#,##0.00";
		result += ";(" + result + ")";
		return result;
	}

	private void installKeyBindings() {
		InputMap inputMap = getInputMap(JComponent.WHEN_FOCUSED);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_DOWN_MASK), "ctrlCAction");
		// Entries in the field's own focused input map take precedence over the look-and-feel
		// bindings, so Ctrl+C clears the value instead of copying.
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0), "backspace");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "delete");
		getActionMap().put("ctrlCAction", new ClearNumericAction(this, "ctrlCAction"));
		getActionMap().put("delete", new DeleteNumericAction(this, "delete"));
		getActionMap().put("backspace", new BackspaceNumericAction(this, "backspace"));

	}

}
