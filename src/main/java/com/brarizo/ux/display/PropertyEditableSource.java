package com.brarizo.ux.display;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * This class is intended to provide an enhancement to PropertySource such that
 * the value can also be set.
 * For example, you can do the following:
 * 
 * Employee employee = new Employee();
 * PropertyEditableSource employeeAge = new PropertyEditableSource(employee, "age");
 * 
 * display(employeeAge);
 * 
 * employeeAge.setData(new Integer(42));
 * // the code above causes the display to reflect '42'
 */
public class PropertyEditableSource extends PropertySource implements WritableDataSource {
	// no initializer: the super constructor already resolves the setter
	protected Method setter;

	
	
	/**
	 * Constructs a PropertyEditableSource object.  The parameters provided are the
	 * bean to display a property from and the property name of the property
	 * to show
	 * 
	 * @param bean the bean to display a property from
	 * @param propertyName the property name of the item to display
	 */
	public PropertyEditableSource(Object bean, String propertyName) {
		super(bean, propertyName);
	}

	/**
	 * Called from the PropertySource constructor, so it runs before this class's own constructor
	 * body.
	 */
	protected void resolveGetter() {
		super.resolveGetter();
		
		String upper = propertyName.substring(0, 1).toUpperCase();
		String rest = propertyName.substring(1);
		// The setter's parameter type is the getter's return type: getAge() returning int leads to
		// setAge(int).
		Class type = getter.getReturnType();
		findSetter("set" + upper + rest, type);
	}

	/**
	 * A missing setter is printed and leaves any previous setter in place.
	 */
	protected void findSetter(String setterName, Class paramType) {
		try {
			setter = source.getClass().getMethod(setterName, new Class[] { paramType });
		} catch (NoSuchMethodException e) {
			System.out.println("Exception caught setting mutator method: " + e);
			e.printStackTrace();
		}
	}

	/**
	 * Sets the data
	 * 
	 * @param obj the data to set
	 */
	public boolean setData(Object obj) {
		try {
			// A Boolean result from the setter is returned as the outcome of the write; other setters, such as void ones, count as success.
			Object result = setter.invoke(source, new Object[] { obj });
			return result instanceof Boolean ? ((Boolean) result).booleanValue() : true;
		} catch (InvocationTargetException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		// Failures inside the setter or access errors are printed and reported as false.
		return false;
	}
}
