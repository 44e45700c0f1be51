/*
 * Record with three string columns, code, name and mapping, at fixed indexes, plus a label kept
 * outside the column values.
 */
package com.brarizo.ux.items;

public final class MappingRow extends BaseRecordModel {
	private static final long serialVersionUID2 = 5417016306669964378L;

	public final static int CODE_COLUMN = 0;

	public final static int NAME_COLUMN = 1;

	public final static int MAPPING_COLUMN = 2;

    public final static int COLUMN_LIMIT = 3;

    private String label; 
    
    public MappingRow() {
		super(COLUMN_LIMIT);
	}

    /**
     * The name argument only selects the super constructor that skips initColumns; it is not
     * stored in the name column.
     */
    public MappingRow(String name) {
		super(COLUMN_LIMIT, name);
    }

    @Override
    protected void initColumns() {
    }

    /**
     * The getters cast to String, so a non-String value set through setData throws
     * ClassCastException.
     */
    public String getCode() {
    	return (String)getData(CODE_COLUMN);
    }
    
    public void setCode(String value) {
    	setData(value, CODE_COLUMN);
    }

    public String getName() {
    	return (String)getData(NAME_COLUMN);
    }
    
    public void setName(String value) {
    	setData(value, NAME_COLUMN);
    }

    public String getMapping() {
    	return (String)getData(MAPPING_COLUMN);
    }
    
    public void setMapping(String value) {
    	setData(value, MAPPING_COLUMN);
    }

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
