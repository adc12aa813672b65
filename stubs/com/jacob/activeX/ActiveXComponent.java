/*
 * Stand-in for JACOB's com.jacob.activeX.ActiveXComponent: the root of the object path of the
 * Excel stand-in (see com.jacob.com.Dispatch); no COM server is started.
 */
package com.jacob.activeX;

import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

public class ActiveXComponent extends Dispatch {

	public ActiveXComponent(String programmId) {
		super("");
	}

	public Variant getProperty(String name) {
		return Dispatch.get(this, name);
	}

	public void setProperty(String name, Variant wert) {
		Dispatch.put(this, name, wert);
	}
}
