/*
 * Receives an untyped Vector of parameters whose contents the caller decides.
 */
package fenbedor.chart.api;

import java.util.Vector;

public interface SeriesConsumer {
	public void consume(Vector params);
}
