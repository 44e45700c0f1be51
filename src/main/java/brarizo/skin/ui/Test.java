/*
 * Prints one fixed line to standard output when run alone.
 */
package brarizo.skin.ui;

public class Test {
	
	public static void main(String[] args) {
		System.out.println("test");
	}

}
