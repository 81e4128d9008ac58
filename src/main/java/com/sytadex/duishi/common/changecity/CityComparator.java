package com.sytadex.duishi.common.changecity;

import java.util.Comparator;

/**
 * Orders cities by index letter, A-Z and then "#", so each letter's cities stand together and
 * the list follows the SideBar.
 */
public class CityComparator implements Comparator<City> {

	@Override
	public int compare(City a, City b) {
		boolean aOther = "#".equals(a.getSortLetters());
		boolean bOther = "#".equals(b.getSortLetters());
		if (aOther != bOther) {
			return aOther ? 1 : -1;
		}
		return a.getSortLetters().compareTo(b.getSortLetters());
	}
}
