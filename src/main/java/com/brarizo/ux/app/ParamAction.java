/*
 * Abstract action run with a map of parameters through execute.
 */
package com.brarizo.ux.app;

import java.util.HashMap;

public abstract class ParamAction {
	
	public abstract void execute(HashMap param);

}
