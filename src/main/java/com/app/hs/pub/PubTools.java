/*
 * Splits a trimmed string at each dot into a list of parts, so "A.B.C" gives A, B and C.
 */
package com.app.hs.pub;

import java.util.ArrayList;

public class PubTools {

	public static ArrayList parseBank(String bankString) {

		ArrayList cl = new ArrayList();
		int begin = 0;
		// Null or blank input returns an empty list.
		if (bankString != null && bankString.trim().length() > 0) {
			String pc = bankString.trim();
			begin = 0;
			int i = pc.indexOf(".");
			while (i > 0) {
				cl.add(pc.substring(begin, i));
				begin = i + 1;
				i = pc.indexOf(".", begin);
			}
			cl.add(pc.substring(begin, pc.length()));
		}

		return cl;
	}
}
