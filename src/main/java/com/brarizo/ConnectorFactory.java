/*
 * Named base for factories that build a Connector from a Config and an EventListener2;
 * SocketFactory registers its instances.
 */
package com.brarizo;

public abstract class ConnectorFactory{
	
	private String name="";
	public ConnectorFactory(String name)
	{
		this.name = name;
	}

	
	public abstract Connector create(Config config, EventListener2 ch); 
			
	public String getName() {
		return name;
	}
}
