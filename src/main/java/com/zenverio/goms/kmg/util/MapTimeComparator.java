/*
 * Orders maps by the `Long` stored under their "time" key.
 */
package com.zenverio.goms.kmg.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class MapTimeComparator implements Comparator {

	/**
	 * Sorts the given list in place in ascending time order and returns the same list.
	 */
	public static List sortByTime(List list){
		Collections.sort(list, new MapTimeComparator());

		return list;
	}
	@Override
	public int compare(Object first, Object second) {
		// Each map must hold a non-null `Long` under "time", or unboxing the value fails.
		long firstTime =  (long) ((Map)first).get("time");
		long secondTime =  (long) ((Map)second).get("time");

		if(firstTime>secondTime){
			return 1;
		}else if(firstTime==secondTime){
			return 0;
		}else{
			return -1;
		}
	}
}
