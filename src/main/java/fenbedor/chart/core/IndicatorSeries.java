package fenbedor.chart.core;

import com.tictactec.ta.lib.MAType;

import java.util.HashMap;

import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYDataset;

import fenbedor.chart.api.ChartContext;
import fenbedor.chart.api.Refreshable;

/**
 * Base class for indicator series holding their options, parameters and plot objects
 */
public abstract class IndicatorSeries implements Refreshable {
	// The name of the indicator
	protected String name;

	// The label of the indicator
	protected String label;

	// The group of the indicator
	protected String group;

	// The description of the indicator
	protected String description;

	// A reference to the chart object the indicator belongs to
	protected ChartContext owner;

	// Map of properties
	protected HashMap properties;

	// The data series for the indicator
	protected XYDataset dataset;

	// The axis
	protected NumberAxis axis;

	// The renderer
	protected XYItemRenderer renderer;

	// Constructor
	//
	public IndicatorSeries(ChartContext owner, String name, String label, String group, String description) {
		// Assign the owner object reference
		this.owner = owner;

		// Assign local values
		this.name = name;
		// The fields are set before init() below. init() is overridden and runs during
		// construction, before subclass field initializers.
		this.label = label;
		this.group = group;
		this.description = description;

		// Create the property map
		properties = new HashMap();

		// Init the IndicatorSeries
		init();
	}

	// Returns the price array of the owner's data for the given price name
	//
	protected double[] priceSeries(String name) {
		// Matching is case-sensitive. Any other name, including a misspelling, yields closes, and
		// a null name throws NullPointerException.
		if (name.equals("High"))
			return owner.getData().getHighs();
		if (name.equals("Low"))
			return owner.getData().getLows();
		if (name.equals("Open"))
			return owner.getData().getOpens();
		else
			return owner.getData().getCloses();
	}

	// To init the series according to the given properties
	//
	protected abstract void init();

	// To update the series according to the given properties
	//
	public abstract void compute();

	// To render the series according to the given properties
	//
	public abstract void render();

	// To reset the series according to the given properties
	//
	public abstract void reset();

	// Returns the value of a named property
	//
	public Object getProperty(String name) {
		// Returns null for a name that was never set.
		return properties.get(name);
	}

	// Sets the value of a named property
	//
	public void setProperty(String name, Object value) {
		properties.put(name, value);
	}

	// Returns the axis
	//
	public NumberAxis getAxis() {
		return axis;
	}

	public void setAxis(NumberAxis newAxis) {
		this.axis = newAxis;
	}

	public XYDataset getDataset() {
		return dataset;
	}

	public void setDataset(XYDataset newDataset) {
		dataset = newDataset;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String newLabel) {
		label = newLabel;
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		name = newName;
	}

	public XYItemRenderer getRenderer() {
		return renderer;
	}

	public void setRenderer(XYItemRenderer newRenderer) {
		renderer = newRenderer;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String newDescription) {
		description = newDescription;
	}

	// Returns an output array sized for the data that remains after the lookback period
	//
	protected double[] allocateWindow(double[] data, int period) {
		// Indicate the output window for the indicator
		int startIdx = 0;
		int endIdx = data.length - 1;
		// With 10 values and period 3, endIdx is 9 and outSize is 7. Empty data gives endIdx -1,
		// so outSize is 0. A negative period is treated as 0, giving the full length.
		int lookbackTotal = Math.max(period, startIdx);
		int outSize = endIdx - lookbackTotal + 1;
		if (lookbackTotal > endIdx)
			outSize = 0;

		return new double[outSize];
	}

	// Returns a MAType enumeration
	//
	protected MAType maTypeFromIndex(int index) {
		// Get the MA type from the index provided
		MAType maType = MAType.Sma;
		// An index outside 0 to 8 falls back to Sma.
		switch (index) {
		case 0:
			maType = MAType.Sma;
			break;
		case 1:
			maType = MAType.Ema;
			break;
		case 2:
			maType = MAType.Wma;
			break;
		case 3:
			maType = MAType.Dema;
			break;
		case 4:
			maType = MAType.Tema;
			break;
		case 5:
			maType = MAType.Trima;
			break;
		case 6:
			maType = MAType.Kama;
			break;
		case 7:
			maType = MAType.Mama;
			break;
		case 8:
			maType = MAType.T3;
			break;
		}
		return maType;
	}
}
