package brarizo.feed.model;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;

import brarizo.feed.core.Utils;

import java.io.Serializable;
import java.util.Collections;
import java.util.Vector;

/**
 * One feed row. vdata holds the values of the record's nsize slots; a pushed line is split on "|"
 * into them, and convertType turns the numeric slots into their types.
 */
public abstract class FeedRecord extends DataRow implements Serializable {

	private static final long serialVersionUID = 1L;

	protected Vector vdata;
	protected int nsize;
	protected Vector vcolumn = new Vector();

	public FeedRecord() {
	}

	public FeedRecord(int size) {
		this.nsize = size;
		vdata = new Vector(nsize, 10);
		initData();
		convertType();
	}

	public FeedRecord(int size, String value) {
		this.nsize = size;
		// Short input is padded with "" up to nsize; longer input is kept whole.
		if (value.trim().length() > 0) {
			vdata = Utils.splitToVector(value, "|");
			for (int i = vdata.size(); i < nsize; i++)
				vdata.addElement("");
		} else {
			vdata = new Vector(nsize, 10);
			initData();
		}
		convertType();
	}

	protected abstract void convertType();

	protected void initData() {
		vdata.addAll(Collections.nCopies(nsize, ""));
	}

	/**
	 * Loads a "|"-separated line into the slots and returns this record.
	 */
	public FeedRecord fromDataString(String value) {
		Vector v = Utils.splitToVector(value, "|");
		vdata = new Vector(Math.max(nsize, v.size()));
		vdata.addAll(v);
		for (int i = vdata.size(); i < nsize; i++)
			vdata.addElement("");
		convertType();
		return this;
	}

	public void fromVector(Vector data) {
		vdata = new Vector(data);
	}

	public Vector getData() {
		return (Vector) vdata.clone();
	}

	public void setActiontype(String value) {
	}

	public String getHeader() {
		return (String) getData(0);
	}

	public void setHeader(String header) {
		setData(header, 0);
	}

	public String getType() {
		return (String) getData(1);
	}

	public void setType(String type) {
		setData(type, 1);
	}

	/** the cell of slot nIndex as the tables read it; one RowCell per slot, made when first asked */
	@Override
	public RowCell getColumn(int nIndex) {
		Vector columns = vcolumn;
		if (columns.size() != vdata.size()) {
			columns = new Vector(vdata.size());
			for (int i = 0; i < vdata.size(); i++)
				columns.add(new RowCell(this, i));
			vcolumn = columns;
		}
		return (RowCell) columns.get(nIndex);
	}

	@Override
	public int getColumnCount() {
		return nsize;
	}

	@Override
	public Object getData(int nIndex) {
		return vdata.elementAt(nIndex);
	}

	@Override
	public void setData(Object data, int nIndex) {
		vdata.setElementAt(data, nIndex);
	}
}
