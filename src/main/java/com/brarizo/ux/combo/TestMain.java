/*
 * Prints one fixed line to standard output and ends; it uses none of the combo classes.
 */
package com.brarizo.ux.combo;

public class TestMain {

	public static void main(String[] args) {
		System.out.println("cobaaa");
	}

}
