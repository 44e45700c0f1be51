package brarizo.trading.model;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;

import brarizo.trading.core.TradeUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Vector;

/**
 * One table row. vdata holds the values and vcolumn holds a RowCell for each value's index.
 */
public abstract class Model extends DataRow implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	protected Vector vdata;
    protected int nsize;
    protected Vector vcolumn=new Vector();
    private boolean issort=true;
    
    public Model(int totaldata) {
        this.nsize = totaldata;
        vdata = new Vector(nsize, 10);
        initData();
        // convertType is abstract and is called from this constructor. It runs before the
        // subclass's field initialisers, so it cannot rely on them.
        convertType();
        convertColumn();      
    }
    
    public Model(int totaldata, boolean ox){
   	 
        this.nsize = totaldata;
        this.issort= ox;
        vdata = new Vector(nsize, 10);
        initData();
        convertType();
        convertColumn();      
    }
    
    protected abstract void convertType();
    
    public Model(int totaldata, String value) {
        this.nsize = totaldata;
        // value is split on "|". Short input is padded with "" up to nsize, so "A|B" with nsize 4
        // gives A, B, "", "". Longer input is kept whole, leaving more than nsize entries.
        if (value.trim().length() > 0) {
            vdata = TradeUtils.splitToVector(value, "|");
            int i=nsize-vdata.size();
            for(int j=0;j<i;j++)
            	vdata.addElement(new String(""));
            
        } else {
            vdata = new Vector(nsize, 10);
            initData();
        }
        convertType();
        convertColumn();
    }   
    
    protected void initData() {
        vdata.addAll(Collections.nCopies(nsize, ""));
    }
    
    public void fromString(String value) {
        Vector v = TradeUtils.splitToVector(value, "|");
        // Collections.copy throws if v is longer than vdata. Entries past v's length keep their
        // old values, and at most one entry is added.
        Collections.copy(vdata, v);
        if(vdata.size()<nsize)
        	vdata.addElement(new String(""));
        
        convertType();        
    }
    
    public void fromVector(Vector data) {
        Collections.copy(vdata, data);
    }
    
    public Vector getData() {
        // Shallow copy: the list is new, but its elements are shared.
        return (Vector) vdata.clone();
    }       
    
    @Override
    public int getColumnCount() {
        return nsize;
    }
        
    @Override
    public RowCell getColumn(int i) {
		// vcolumn is sized from vdata, so a size that differs from nsize rebuilds every cell on
		// each call.
		if(vcolumn.size()!=nsize)
			convertColumn();
		return (RowCell)vcolumn.get(i);
	}
          
    @Override
    public Object getData(int nIndex) {
        return vdata.elementAt(nIndex);
    }
    
    @Override
    public void setData(Object obj, int nIndex) {
        vdata.setElementAt(obj, nIndex);
    }   
	
	public void convertColumn(){
		vcolumn=new Vector(vdata.size());
		for (int i = 0; i < vdata.size(); i++) {
			Object data = vdata.get(i);
			try { vcolumn.add(new RowCell(this, i,issort)); }
			catch(Exception ex){ ex.printStackTrace(); }
		}
	}
	

    /**
     * Turns one text field into the value a column holds. Type S keeps the text, D gives a Double
     * and I an Integer (0 when blank or not a number), and T a Date read with format (null when
     * blank, unreadable or format is null). The text "null" counts as blank.
     */
    protected static Object parseField(String text, char type, SimpleDateFormat format) {
        String s = (text == null || text.equals("null")) ? "" : text.trim();
        switch (type) {
            case 'D':
                return new Double(TradeUtils.parseNumberOrDefault(s, 0.0));
            case 'I':
                return new Integer((int) TradeUtils.parseNumberOrDefault(s, 0.0));
            case 'T':
                if (s.isEmpty() || format == null)
                    return null;
                try {
                    return format.parse(s);
                } catch (ParseException ex) {
                    return null;
                }
            default:
                return s;
        }
    }

    /**
     * Converts every column that still holds text to its type, one letter of types per column.
     * Times are read in the form the server's pipe rows carry them, yyyyMMdd-HH:mm:ss.
     */
    protected void convertFields(String types) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd-HH:mm:ss");
        for (int i = 0; i < types.length() && i < vdata.size(); i++) {
            Object o = vdata.elementAt(i);
            if (o instanceof String) {
                vdata.setElementAt(parseField((String) o, types.charAt(i), format), i);
            }
        }
    }

    /**
     * Fills the columns from one pipe row: field i goes to column i. A shorter row, as split
     * gives when trailing fields are empty, leaves the later columns at their defaults, and
     * fields past the last column are ignored.
     */
    protected void loadFields(String[] fields, String types, SimpleDateFormat format) {
        for (int i = 0; i < fields.length && i < types.length(); i++) {
            vdata.setElementAt(parseField(fields[i], types.charAt(i), format), i);
        }
    }
}
