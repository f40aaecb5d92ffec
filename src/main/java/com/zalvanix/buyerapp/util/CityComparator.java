package com.zalvanix.buyerapp.util;

import com.zalvanix.buyerapp.entity.CityEntity;

import java.util.Comparator;

/**
 * Entries with letter "@" sort before all others and "#" after all; other letters sort by string
 * order. Equal letters, "@" and "#" too, compare as equal.
 */
public class CityComparator implements Comparator<CityEntity> {
	@Override
	public int compare(CityEntity o1, CityEntity o2) {
		if (o1.getCityLetter().equals(o2.getCityLetter())) {
			return 0;
		} else if (o1.getCityLetter().equals("@") || o2.getCityLetter().equals("#")) {
			return -1;
		} else if (o1.getCityLetter().equals("#")
				|| o2.getCityLetter().equals("@")) {
			return 1;
		} else
			return o1.getCityLetter().compareTo(o2.getCityLetter());
	}
}
