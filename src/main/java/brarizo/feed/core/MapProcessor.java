/*
 * Base type whose subclasses handle one HashMap per process call.
 */
package brarizo.feed.core;

import java.util.HashMap;

public abstract class MapProcessor {

    public MapProcessor() {
    }
    
    public abstract void process(HashMap mmsg);

}
