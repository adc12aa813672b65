/*
 * Stand-in for JACOB's com.jacob.com.Variant: holds one value, a Dispatch or a plain value
 * handed to Excel (see Dispatch).
 */
package com.jacob.com;

public class Variant {

	private final Object wert;

	public Variant(Object wert) {
		this.wert = wert;
	}

	public Dispatch toDispatch() {
		return (Dispatch) wert;
	}

	@Override
	public String toString() {
		return String.valueOf(wert);
	}
}
