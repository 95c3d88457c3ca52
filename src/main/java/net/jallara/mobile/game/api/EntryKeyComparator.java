/*
 * Orders map entries by their String keys in natural order, which gives sign a fixed value order;
 * a non-String key throws ClassCastException.
 */
package net.jallara.mobile.game.api;

import java.util.Comparator;
import java.util.Map;

@SuppressWarnings("unchecked")
final class EntryKeyComparator implements Comparator {

	public final int compare(Object o1, Object o2) {

		Map.Entry m1 = (Map.Entry) o1;
		Map.Entry m2 = (Map.Entry) o2;
		return ((String) m1.getKey()).compareTo((String) m2.getKey());

	}

}
