/*
 * Stand-in for JACOB's com.jacob.com.Dispatch (the Java-COM bridge), which needs Windows and a
 * running Microsoft Excel. It does no Excel work: every property read, property write and method
 * call prints one line "Excel: <object path>.<member>" and hands back a Dispatch for that path.
 */
package com.jacob.com;

import java.util.Arrays;
import java.util.stream.Collectors;

public class Dispatch {

	private final String pfad;

	protected Dispatch(String pfad) {
		this.pfad = pfad;
	}

	private Variant weiter(String member) {
		final String neuerPfad = pfad.isEmpty() ? member : pfad + "." + member;
		System.out.println("Excel: " + neuerPfad);
		return new Variant(new Dispatch(neuerPfad));
	}

	public static Variant get(Dispatch dispatch, String name) {
		return dispatch.weiter(name);
	}

	public static void put(Dispatch dispatch, String name, Object wert) {
		dispatch.weiter(name + " = " + wert);
	}

	public static Variant call(Dispatch dispatch, String name, Object... argumente) {
		return dispatch.weiter(name + Arrays.stream(argumente).map(String::valueOf).collect(Collectors.joining(", ", "(", ")")));
	}
}
