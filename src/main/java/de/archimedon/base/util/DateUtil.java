/*
 * Holds a Date's millisecond time in a DateUtil, so a null date throws.
 */
package de.archimedon.base.util;

import java.util.Date;

public class DateUtil extends Date {

	private static final long serialVersionUID = 1L;

	public DateUtil(Date date) {
		super(date.getTime());
	}
}
