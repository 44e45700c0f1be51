package fenbedor.chart.core;

import java.util.HashMap;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYDataset;

/**
 * A plot which can hold several data sets.  Each dataset is associated
 * with a name to allow it to be replaced, removed or checked for existance.
 */
public class MultiDatasetPlot extends XYPlot {

    /** For serialization */
    protected static final long serialVersionUID = 5663730542999342829L;
    
    /** hash to associate name with dataset index */
    protected HashMap datasetIndexes = new HashMap(10);
    
    /** the running index of datasets in this plot */
    protected int nextIndex = 1;
    
    /** can't allow modification of the name */
    protected String name;

    /**
     * Creates a new instance of MultiDatasetPlot
     */
    public MultiDatasetPlot(String name) {
    	
    	// Has no primary dataset. addDataset still starts at index 1, so index 0 stays unnamed.
    	this.name = name;
        setDomainGridlinesVisible(true);
        setRangeGridlinesVisible(true);
    }
    
    /**
     * Creates a new instance of MultiDatasetPlot
     */
    public MultiDatasetPlot(String name, XYDataset dataset, ValueAxis timeAxis, ValueAxis valueAxis, XYItemRenderer renderer) {
        // The constructor's dataset occupies index 0. It is not in datasetIndexes, so it cannot be
        // removed, replaced or checked by name.
        super(dataset, timeAxis, valueAxis, renderer);
        this.name = name;
        setDomainGridlinesVisible(true);
        setRangeGridlinesVisible(true);
    }
    
    /**
     * Which plot is this retrieving data from?
     *
     * @return name of this plot.
     */
    public String getName(){
        return name; 
    }

	/**
	 * Add the dataset and renderer to this plot
	 * 
	 * @param key
	 *            - The name by which the dataset can be identified.
	 * @param dataset
	 *            - The dataset to be added to the plot.
	 * @param rangeAxis
	 *            - If not null, set as the range axis of the new dataset.
	 * @param renderer
	 *            - If null, data will not render.
	 */
    public void addDataset(String key, XYDataset dataset, ValueAxis rangeAxis, XYItemRenderer renderer) {
    	
    	// set dataset just before count, then increment count
        setDataset(nextIndex, dataset);
    	// Without an axis, the dataset keeps the plot's default axis mapping.
    	if(rangeAxis!=null) {
    		setRangeAxis(nextIndex, rangeAxis);
    		// Makes dataset N draw against range axis N.
    		mapDatasetToRangeAxis(nextIndex,nextIndex);
    	}
        setRenderer(nextIndex, renderer);
        // A duplicate key overwrites the entry. The earlier dataset stays in the plot but can no
        // longer be reached by name.
        datasetIndexes.put(key, nextIndex);
        // Indexes are never reused. For example, add A→1, add B→2, remove A, then add C→3, leaving
        // slot 1 empty.
        nextIndex += 1;
    }
    
    /**
     * Clear the specified dataset from this plot.
     * 
     * @param key - used to identify the dataset
     */
    public void removeDataset(String key) {
    	
        // get the index for the key
    	Object index = datasetIndexes.get(key);
    	
    	// remove stuff
    	if(index!=null) {
    		// put autoboxes the index, so every stored value is an Integer.
    		int val = ((Integer)index).intValue();
            // Clears the data and renderer only. A range axis set at this index stays on the plot.
            setDataset(val, null);
            setRenderer(val, null);
            datasetIndexes.remove(key);
    	}
    }
    
    /**
     * Replace the dataset associated with key by the new one.
     *
     * @param key - The dataset to replace.
     * @param dataset - What will replace the old dataset.
     */
    public void replaceDataset(String key, XYDataset dataset) {
        
    	// get the index for the key
        Object index = datasetIndexes.get(key);
    	
    	if(index!=null) {
            // Only the data changes; the renderer and axis at this index are kept. An unknown key
            // is ignored.
            setDataset(((Integer) index).intValue(), dataset);
    	}
    }

    /**
     * Does this plot hold the dataset with the indicated key?
     *
     * @param key - The dataset to have a check done for.
     */
    public boolean hasDataset(String key) {
    	
    	// A null lookup means absent, because put never stores null values.
    	return datasetIndexes.get(key)!=null;
    }
}
