/*
 * Value object for one menu placement: a "|" separated path, a sortOrder that alone decides
 * ordering, a score, and flags asking for a separator before or after the item. The first path
 * segment is cached as topLevel.
 */
package com.brarizo.ux.app;

import com.brarizo.ux.dialogs.AppUtils;

public class MenuEntry implements Comparable {

    private double sortOrder;
    private String path;
    /**
     * Plays no part in compareTo.
     */
    private double score;
    private boolean separatorBefore;
    private boolean separatorAfter;
    /**
     * Computed once in the constructor; setPath changes path but leaves topLevel as it was.
     */
    private String topLevel;

    public MenuEntry(double sortOrder, String path, double score, boolean separatorBefore, boolean separatorAfter) {
        this.sortOrder = sortOrder;
        this.path = path;
        this.score = score;
        this.separatorBefore = separatorBefore;
        this.separatorAfter = separatorAfter;
        // If splitting yields no segments, Vector.elementAt(0) throws
        // ArrayIndexOutOfBoundsException.
        this.topLevel = (String) AppUtils.splitToVector(path, "|").elementAt(0);
    }

    public double getSortOrder() {
        return sortOrder;
    }

    public String getPath() {
        return path;
    }

    public void setSortOrder(double newSortOrder) {
        sortOrder = newSortOrder;
    }

    public void setPath(String newPath) {
        path = newPath;
    }

    public double getScore() {
        return score;
    }

    public boolean getSeparatorAfter() {
        return this.separatorAfter;
    }

    public boolean getSeparatorBefore() {
        return this.separatorBefore;
    }

    public void setScore(double newScore) {
        score = newScore;
    }

    public void setSeparatorAfter(boolean newSeparatorAfter) {
        separatorAfter = newSeparatorAfter;
    }

    public void setSeparatorBefore(boolean newSeparatorBefore) {
        separatorBefore = newSeparatorBefore;
    }

    @Override
    public int compareTo(Object other) {
        // Equal sortOrder compares as 0 whatever the paths. Double ordering puts NaN last and -0.0
        // before 0.0. other must be a MenuEntry.
        return new Double(this.sortOrder).compareTo(new Double(((MenuEntry) other).getSortOrder()));
    }

    public String getTopLevel() {
        return this.topLevel;
    }
}
