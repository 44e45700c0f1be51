/*
 * Sequence group that opens and shows a child numbered by the no entry of a params map.
 */
package com.brarizo.fenbedor.framework.jide;

import java.util.HashMap;

import com.brarizo.ux.app.AppContext;
import com.brarizo.ux.app.SequenceGroup;

public abstract class NumberedHolder extends SequenceGroup  {
	public NumberedHolder(AppContext windowManager, String name, String param) {
		super(windowManager, name, param);
	}

	public void openWithData(Object params) {
		Integer no = (Integer) ((HashMap)params).get("no");
		// A higher number moves the counter one past it: counter 2 and no 5 give 6.
		if(this.childCount < no){
			this.childCount = no;
			this.childCount++;
		}
		this.createChild(this,no).init(windowManager).show();
	}
	
	public boolean isComplete() {
		return true;
	}
	
}
