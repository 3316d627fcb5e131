/*
 * main creates one instance and calls two empty methods in turn.
 */
package com.belvevan.oms1350.wdm.Test;

public class AspectTest {
	public static void main(String[] args) {
		AspectTest at = new AspectTest();
		at.doStuff();
		at.doNothing();
		
	}

	void doStuff()
	{}
	
	void doNothing()
	{}
}
