/*
 * Adds to FeedRecord a vector of RowCell wrappers, one per slot of vdata, rebuilt after
 * construction and after each fromVector load. Slots 0, 1 and 2 hold the header, the type and the
 * sequence number.
 */
package brarizo.feed.model;

import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.brarizo.ux.table2.RowCell;

public abstract class FeedRecord2 extends FeedRecord {

	private static final long	serialVersionUID		= 1L;

	protected Vector			vcolumn					= new Vector();

	
	private Logger				log						= LoggerFactory.getLogger(getClass());

	protected void convertType() {
	}

	public FeedRecord2(int size) {
		super( size);
		// Runs after super, so vdata is already filled when the wrappers are built.
		convertColumn();
	}

	public void fromVector(Vector _vdata) {
		super.fromVector(_vdata);
		convertColumn();
	}
	
	public String getHeader() {
		return (String) getData(0);
	}
	
	public void setHeader(String _header) {
		setData( _header, 0);
	}
	
	public String getType() {
		return (String) getData(1);
	}
	
	public void setType(String _type) {
		setData( _type, 1);
	}
	
	public double getSeqno(){
		// Slot 2 must hold numeric text, or parseDouble throws.
		return Double.parseDouble((String) getData( 2));
	}
	
	
	/**
	 * Writes slot 2, the same slot that getSeqno parses.
	 */
	public void setActiontype(String value) {
		setData(value, 2);
	}

	public FeedRecord2(int size, String line) {
		super(size, line);
		convertColumn();
	}
	
	public void convertColumn() {
		vcolumn = new Vector(vdata.size());
		for (int i = 0; i < vdata.size(); i ++){
			Object obj = vdata.get(i);
			try {
				vcolumn.add(new RowCell(this, i));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public RowCell getColumn( int _column) {
		// Rebuilds the wrappers when their count differs from nsize, for example 0 wrappers on a
		// row with 7 slots.
		if (vcolumn.size() != nsize) convertColumn();
		return (RowCell) vcolumn.get(_column);
	}
	
	public String toString() {
		
		return "column.real.size:" + nsize +  "|vcolumn.size:" + vcolumn.size();
	}
	
}
