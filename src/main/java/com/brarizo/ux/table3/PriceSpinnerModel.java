/*
 * A spinner number model whose step grows with the current value: 1 below 200, 2 from 200, 5 from
 * 500, 10 from 2000 and 25 from 5000. A step that would cross into the next band is shortened so
 * the value lands exactly on the boundary. The next and previous values are computed from the
 * current value alone, without reading the model's minimum, maximum or step size, and both are
 * returned as Double.
 */
package com.brarizo.ux.table3;

import java.io.Serializable;

import javax.swing.SpinnerNumberModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PriceSpinnerModel extends SpinnerNumberModel implements Serializable {

	private Logger logger = LoggerFactory.getLogger(getClass());

	public PriceSpinnerModel() {
		super();
	}

	public PriceSpinnerModel(double value, double minimum, double maximum, double stepSize) {

		super(value, minimum, maximum, stepSize);
	}

	public PriceSpinnerModel(int value, int minimum, int maximum, int stepSize) {

		super(value, minimum, maximum, stepSize);
	}

	public PriceSpinnerModel(Number value, Comparable minimum, Comparable maximum, Number stepSize) {
		super(value, minimum, maximum, stepSize);
	}

	@Override
	public Object getNextValue() {

		// Works on the current value's text form, so any Number subclass is accepted.
		Double d = Double.parseDouble(super.getValue().toString());
		double step = 1;

		// Example: 4995 plus 10 reaches 5000, so the step becomes 5 and the result is 5000. 1998
		// gives 2000, 499 gives 500, and 150 gives 151.
		if ((d) >= 5000)
			step = 25;
		else if ((d) + 10 >= 5000)
			step = 5000 - (d);
		else if ((d) >= 2000)
			step = 10;
		else if ((d) + 5 >= 2000)
			step = 2000 - (d);
		else if ((d) >= 500)
			step = 5;
		else if ((d) + 2 >= 500)
			step = 500 - (d);
		else if ((d) >= 200)
			step = 2;
		else
			step = 1;
		return ((d + step));
	}

	@Override
	public Object getPreviousValue() {

		Double d = Double.parseDouble(super.getValue().toString());
		double step = 1;
		// Example: 5010 takes a step of 10 down to 5000, 5000 takes the step of 10 band to 4990,
		// and 201 steps down by 1 to 200.
		if ((d) - 25 > 5000)
			step = 25;
		else if ((d) > 5000)
			step = (d) - 5000;
		else if ((d) - 10 > 2000)
			step = 10;
		else if ((d) > 2000)
			step = (d) - 2000;
		else if ((d) - 5 > 500)
			step = 5;
		else if ((d) > 500)
			step = (d) - 500;
		else if ((d) - 2 > 200)
			step = 2;
		else if ((d) > 200)
			step = (d) - 200;
		else
			step = 1;

		// The result never drops below 0, so 0.5 becomes 0.
		return (((d) - step) < 0 ? 0 : (d) - step);
	}

	/**
	 * Returns 1 below 200, 2 from 200 to under 500, 5 from 500 to under 2000, 10 above 2000
	 * through 5000, 25 above 5000, and 0 for exactly 2000 or NaN.
	 */
	private double stepSize(double d) {
		if (d < 200)
			return 1;
		if (d >= 200 && d < 500)
			return 2;
		if (d >= 500 && d < 2000)
			return 5;
		if (d > 2000 && d <= 5000)
			return 10;
		if (d > 5000)
			return 25;
		return 0;
	}

	/**
	 * For any input, returns 1 up to 200, 2 up to 500, 5 up to 2000, and 25 above that.
	 */
	private int stepSizeForInt(int d) {
		if (d <= 200)
			return 1;
		if (d > 200 && d <= 500)
			return 2;
		if (d > 500 && d <= 2000)
			return 5;
		if (d > 2000 && d <= 2000)
			return 10;
		return 25;

	}

	private double stepSizeInclusive(double d) {
		if (d <= 200)
			return 1;
		if (d > 200 && d <= 500)
			return 2;
		if (d > 500 && d <= 2000)
			return 5;
		if (d > 2000 && d <= 2000)
			return 10;
		return 25;
	}

	private long stepSizeForLong(long d) {
		if (d <= 200)
			return 1;
		if (d > 200 && d <= 500)
			return 2;
		if (d > 500 && d <= 2000)
			return 5;
		if (d > 2000 && d <= 2000)
			return 10;
		return 25;

	}

	private int stepSizeInclusiveInt(int d) {
		if (d <= 200)
			return 1;
		if (d > 200 && d <= 500)
			return 2;
		if (d > 500 && d <= 2000)
			return 5;
		if (d > 2000 && d <= 5000)
			return 10;
		if (d > 5000)
			return 25;
		return 0;
	}

	private long stepSizeInclusiveLong(long d) {
		if (d <= 200)
			return 1;
		if (d > 200 && d <= 500)
			return 2;
		if (d > 500 && d <= 2000)
			return 5;
		if (d > 2000 && d <= 5000)
			return 10;
		if (d > 5000)
			return 25;
		return 0;
	}

	private double stepSizeExclusive(double d) {
		if (d < 200)
			return 1;
		if (d > 200 && d <= 500)
			return 2;
		if (d > 500 && d <= 2000)
			return 5;
		if (d > 2000 && d <= 5000)
			return 10;
		if (d > 5000)
			return 25;
		return 0;
	}

	/**
	 * Negative inputs fall through every band and return 0.
	 */
	private int stepSizeExclusiveInt(int d) {
		if (d >= 0 && d < 200)
			return 1;
		if (d >= 200 && d < 500)
			return 2;
		if (d >= 500 && d < 2000)
			return 5;
		if (d >= 2000 && d <= 5000)
			return 10;
		if (d > 5000)
			return 25;
		return 0;
	}

}
