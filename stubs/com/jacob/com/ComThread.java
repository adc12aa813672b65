/*
 * Stand-in for JACOB's com.jacob.com.ComThread: there is no COM thread to release, so Release
 * only prints its line (see Dispatch).
 */
package com.jacob.com;

public class ComThread {

	public static void Release() {
		System.out.println("Excel: ComThread.Release()");
	}
}
