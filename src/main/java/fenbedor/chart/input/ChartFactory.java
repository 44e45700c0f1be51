package fenbedor.chart.input;

import com.brarizo.ux.ui.FormattedNumberField;
import com.brarizo.ux.ui.SelectOnFocusTextField;

import java.text.SimpleDateFormat;

import javax.swing.JComboBox;

/**
 * Utility class used to create various objects used for user input.
 */
public class ChartFactory {
	
	/** the constants here allow users to change input elements easily */
	public static final String CHART_TYPE_LINE = "line based"; //NON-NLS
	public static final String CHART_TYPE_STICK = "stick based"; //NON-NLS
	public static final String CHART_TYPE_CANDLESTICK = "candlestick based"; //NON-NLS
	public static final String CHART_TYPE_DOT = "dot based"; //NON-NLS
	
	public static final String STOCK_LABEL = "stock"; //NON-NLS
	public static final String DATE_LABEL = "date"; //NON-NLS
	public static final String TIME_LABEL = "time"; //NON-NLS
	public static final String HIGH_LABEL = "high"; //NON-NLS
	public static final String LOW_LABEL = "low"; //NON-NLS
	public static final String OPEN_LABEL = "open"; //NON-NLS
	public static final String CLOSE_LABEL = "close"; //NON-NLS
	public static final String VOLUME_LABEL = "volume"; //NON-NLS
	
	public static final String DATE_PATTERN = "yyyy-MM-dd"; //NON-NLS
	/**
	 * Unlike TIME_PATTERN, this pattern has a colon between hours and minutes.
	 */
	public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm"; //NON-NLS
	/**
	 * This and TIME_PATTERN have no separators, so each formats to exactly six digits.
	 */
	public static final String SHORT_DATE_PATTERN = "yyMMdd";
	public static final String TIME_PATTERN = "HHmmss";
	/**
	 * The spaces are part of the pattern, so formatted text has a space on each side.
	 */
	public static final SimpleDateFormat US_DATE_FORMAT = new SimpleDateFormat(" MM/dd/yyyy ");
	public static final SimpleDateFormat SLASH_DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd");
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(DATE_PATTERN);
	
	
	/**
	 * Constructs and returns a combo box containing the different
	 * price field options the user has in pulling data values into
	 * moving averages and the like.
	 * 
	 * @return Price field options combo box.
	 */
	public static JComboBox createPriceFieldCombo() {
		// A new combo on each call, so every editor keeps its own selection.
		return new JComboBox(new Object[] { "High","Low","Open","Close" });
	}
	
	/**
	 * Constructs and returns a combo box containing the different
	 * moving average settings.
	 * 
	 * @return Moving average combo box.
	 */
	public static JComboBox createMovingAverageCombo() {
		
		// Built fresh per call, like the price combo, so no selection is shared between editors.
		return new JComboBox(new Object[] {
			"Simple","Exponential","Weighted","Double Exponential",
			"Triple Exponential","Triangular","Kaufman Adaptive"
		});
	}
	
	/**
	 * Create a text field designed to assist in select a color.  The user must
	 * double click on the field to bring up a color editing pane.
	 * 
	 * @return  A color editing element.
	 */
	public static SelectOnFocusTextField createColorSwatch() {
		
		// The chosen color is stored as the field's background, so callers read it with
		// getBackground.
		SelectOnFocusTextField swatch = new SelectOnFocusTextField(false);
		swatch.addMouseListener(new ColorPickListener(swatch));
		return swatch;
	}
	
	/**
	 * Sets up a formatted numeric input field for double values.
	 *
	 * @param   intDigits   How many integer digits in the value.
	 * @param   fracDigits  How many fractional digits up the value.
	 * @return  Numeric input field.
	 */
	public static FormattedNumberField createNumericField(int intDigits, int fracDigits) {
		
		// Double.class makes the field's value a Double.
		return new FormattedNumberField(Double.class,intDigits, fracDigits, true, false);
	}
	
}
