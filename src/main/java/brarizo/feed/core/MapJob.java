/*
 * Binds a MapProcessor to a HashMap so the pair can be started later; run passes whichever map is
 * set at that moment to whichever processor is set.
 */
package brarizo.feed.core;

import java.util.HashMap;

public class MapJob {

    private MapProcessor processor;
    private HashMap data;
    
    public MapJob(MapProcessor processor, HashMap data) {
        this.processor = processor;
        this.data = data;
    }
    
    public void run() {
        
        processor.process(data);
    }

    public MapProcessor getProcessor() {
        return processor;
    }

    public void setProcessor(MapProcessor processor) {
        this.processor = processor;
    }

    public HashMap getData() {
        return data;
    }

    public void setData(HashMap data) {
        this.data = data;
    }
}
