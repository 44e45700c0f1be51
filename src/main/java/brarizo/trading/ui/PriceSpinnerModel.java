/*
 * Spinner model for prices from 0 to 100,000,000. Arrow steps grow with the price, and neither
 * arrow gives a value below 50. The later if blocks overwrite earlier ones, so the highest band a
 * value reaches sets the step.
 */
package brarizo.trading.ui;

import javax.swing.SpinnerNumberModel;

class PriceSpinnerModel extends SpinnerNumberModel {
	
	private static final long serialVersionUID = 1L;
	
	final MatrixOrderPanel panel;
	
    public PriceSpinnerModel(MatrixOrderPanel panel) {
        super(new Double(0), new Double(0), new Double(100000000), new Double(1));
        this.panel = panel;
    }

    /**
     * Up steps: below 200 add 1, from 200 add 5, from 500 add 10, from 2000 add 25, from 5000 add
     * 50. For example, 499 becomes 504 and 500 becomes 510.
     */
    public Object getNextValue() {
        Double next = new Double(50);
        Double value = (Double)this.getValue();
        if(value<200) {
            next = value + 1;
        }
        if(value>=200){
            next = value + 5;
        }
        if(value>=500) {
            next = value + 10;
        }
        if(value>=2000) {
            next = value + 25;
        }
        if(value>=5000) {
            next = value + 50;
        }
        // The floor makes the first up step from 0 give 50 instead of 1.
        if(next<50) next = new Double(50);
        return new Double(next.doubleValue());
    }
    /**
     * Down bands are exclusive at their lower edge, unlike the up bands. For example, 500 steps
     * down by 5 to 495, and 501 steps down by 10 to 491.
     */
    public Object getPreviousValue() {
        Double next = new Double(50);
        Double value = (Double)this.getValue();
        if(value<=200) {
            next = value - 1;
        }
        if(value>200){
            next = value - 5;
        }
        if(value>500) {
            next = value - 10;
        }
        if(value>2000) {
            next = value - 25;
        }
        if(value>5000) {
            next = value - 50;
        }
        // Stepping down from 50 or below always gives 50.
        if(next<50) next = new Double(50);
        
        return new Double(next.doubleValue());
    }
}
