/*
 * Holds one inclusive band of widths, from resStart to resEnd, paired with a value to use when a
 * width falls inside it; UIDataRes keeps lists of these per setting name.
 */
package brarizo.skin.ui.res;

public class RangRes {

     private Integer resStart;
     private Integer resEnd;
     private Object defaultValue;
     public RangRes(Integer resStart, Integer resEnd, Object defaultValue) {
        this.resStart = resStart;
        this.resEnd = resEnd;
        this.defaultValue = defaultValue;
     }

    public Integer getResStart() {
        return resStart;
    }

    public void setResStart(Integer resStart) {
        this.resStart = resStart;
    }

    public Integer getResEnd() {
        return resEnd;
    }

    public void setResEnd(Integer resEnd) {
        this.resEnd = resEnd;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
    @Override
        public boolean equals(Object obj) {
            // Compares bounds only and ignores defaultValue, so Vector.indexOf in
            // UIDataRes.updateDataRes finds a band with the same start and end and replaces its
            // value.
            RangRes rr = (RangRes)obj;
            if(rr.getResEnd().equals(this.getResEnd()) && rr.getResStart().equals(this.getResStart()))
                return true;
            return false;
            
    }

}
