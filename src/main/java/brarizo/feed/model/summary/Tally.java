/*
 * Holds a named triple of volume, value and count, filled either by parse from a '<'-delimited
 * string or by accumulate one entry at a time. toString writes the same field order that parse
 * reads, so the two round-trip.
 */
package brarizo.feed.model.summary;

public class Tally {

    protected String name = "";
    protected double volume = 0d;
    protected double count = 0d;
    protected double value = 0d;


    /**
     * '<' has no special meaning in a regular expression, so split treats it literally.
     */
    static public final String DELIMITER = "<";

    public Tally() {
    }

    public Tally(String name) {
        this.name = name;
    }

    public Tally(String name, double volume, double count, double value) {
        this.name = name;
        this.volume = volume;
        this.count = count;
        this.value = value;
    }

    public void parse(String line) {
        // Needs at least four parts in the order name, volume, value, count; e.g. "RG<100<5000<3"
        // gives volume 100, value 5000 and count 3. Fewer parts or a non-number throws, and the
        // fields set before the failure keep their new values.
        String[] elements = line.split(DELIMITER);
        this.name = elements[0];
        this.volume = Double.parseDouble(elements[1]);
        this.value = Double.parseDouble(elements[2]);
        this.count = Double.parseDouble(elements[3]);
    }

    /**
     * Each call counts as one entry: calls with (10, 500) and (5, 250) give count 2, volume 15 and
     * value 750.
     */
    public void accumulate(double addedVolume, double addedValue) {
        count += 1;
        volume += addedVolume;
        value += addedValue;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(this.name);
        // Doubles print with a decimal part, so the earlier example is written as
        // RG<100.0<5000.0<3.0, which parse reads back unchanged.
        buffer.append(DELIMITER).append(this.volume);
        buffer.append(DELIMITER).append(this.value);
        buffer.append(DELIMITER).append(this.count);
        return buffer.toString();
    }
}
