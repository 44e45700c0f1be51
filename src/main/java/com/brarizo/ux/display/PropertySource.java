package com.brarizo.ux.display;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * This class is intended to provide a uniform data source for any bean property
 * For example, you have a java bean POJO that implements the following interface:
 * Employee
 *  setName(String name)
 *  getName() : String
 *  getAge() : int
 *  getSalary() : double
 * 
 * You could do the following:
 * Employee employee = new Employee();
 * employee.setName("Name");
 * 
 * PropertySource employeeName = new PropertySource(employee, "name");
 * PropertySource employeeAge = new PropertySource(employee, "age");
 * 
 * display(employeeName);
 * display(employeeAge);
 * 
 * Note that the property name used for the access method 'getName()' would be 'name'
 * That is, the property name is 'name', as opposed to 'Name'
 */
public class PropertySource extends AbstractDisplay implements DataSource {
	protected Object source = null;
	protected Method getter = null;
	protected String propertyName = "";

	/**
	 * Constructs a PropertySource object.  The parameters provided are the
	 * bean to display and the name of the property to use on the bean
	 * 
	 * @param bean the bean to access a property on
	 * @param propertyName the name of the property
	 */
	public PropertySource(Object bean, String propertyName) {
		super();
		this.source = bean;
		this.setPropertyName(propertyName);
	}

	public Object getSource() {
		return source;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
		resolveGetter();
	}

	/**
	 * "name" resolves to getName; a null or empty name leaves the getter unchanged.
	 */
	protected void resolveGetter() {
		if ((propertyName != null) && (!propertyName.equals(""))) {
			// Only the "get" prefix is tried, so "is" accessors of boolean properties are not
			// found.
			findGetter("get" 
					+ propertyName.substring(0,1).toUpperCase()
					+ propertyName.substring(1));
		}
	}
	
	protected void findGetter(String getterName) {
		try {
			// getMethod finds public methods only, including inherited ones.
			getter = source.getClass().getMethod(getterName, null);
		} catch(NoSuchMethodException e) {
			System.out.println("Exception caught setting accessor method: " + e);
			e.printStackTrace();
		}
	}

	public Object getData() {
		try {
			return getter.invoke(source, null);
		} catch (InvocationTargetException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}

		//if all else fails return something
		return null;
	}
}
