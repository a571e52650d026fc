/*
 * Static regex helpers that pull text pieces out of a string: digit runs, comma-separated items,
 * the last short window around a keyword, a count of bus windows, and a numeric code taken from
 * the longest run of JSON-like characters. Each call compiles its own pattern and scans the whole
 * input, so no state is shared between calls.
 */
package com.obveza.yizhaodaba.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class shuzi {
	/**
	 * Collects every maximal run of ASCII digits in order, e.g. "a12b3" gives ["12", "3"]; the
	 * list is empty when there are none.
	 */
	public static List sh(String sh) {

		List list = new ArrayList();
		Pattern p;
		String regEx = "[0-9]+";
		p = Pattern.compile(regEx);
		Matcher m = p.matcher(sh);
		while (m.find()) {

			list.add(m.group());
		}

		return list;
	}

	public static String findbus1(String sh) {
		String match = "";
		Pattern p;

		// Matches bus1 with at most one character on each side; the loop keeps overwriting, so the
		// last match wins and no match leaves "".
		String regEx = ".?bus1.?";

		p = Pattern.compile(regEx);
		Matcher m = p.matcher(sh);
		while (m.find()) {
			match = m.group();
		}
		return match;
	}

	public static String findaString(String sh,String aLLString) {
		String code = "";
		String aString = "";
		List<String> aList=new ArrayList<String>();
		Pattern p;

		// A character class, so it matches any run made of quotes, colons, commas, digits, the
		// letters of id and name, and the characters of sh, in any order.
		String regEx = "[\"id\":\"0-9\",\"name\":\""+sh+"\"]+";

		p = Pattern.compile(regEx);
		Matcher m = p.matcher(aLLString);
		while (m.find()) {
			String match = m.group();
			aList.add(match);
		}
		int maxLength=0;
		
		for(int i=0;i<aList.size();i++){
			if(maxLength<=aList.get(i).length()){
				maxLength=aList.get(i).length();
			}
		}
		
		// Ties go to the last run of maximal length because this loop keeps overwriting; e.g. with
		// sh "x", the run "id":"12","name":"x" yields "12", and when the chosen run holds several
		// digit runs the last one is returned.
		for(int i=0;i<aList.size();i++){
			if(maxLength==aList.get(i).length()){
				aString=aList.get(i);
			}
		}
		Pattern p1;

		String regEx1 = "[0-9]+";
		p1 = Pattern.compile(regEx1);
		Matcher m1 = p1.matcher(aString);
		while (m1.find()) {
			code = m1.group();

			System.out.println(code);
		}
		return code;
	}

	public static String findbus2(String sh) {
		String match = "";
		Pattern p;

		String regEx = ".?bus2.?";

		p = Pattern.compile(regEx);
		Matcher m = p.matcher(sh);
		while (m.find()) {
			match = m.group();
		}
		return match;
	}

	/**
	 * Counts non-overlapping matches of bus with up to one neighbour on each side, printing the
	 * running count after each.
	 */
	public static int findallbus(String sh) {
		Pattern p;
		int count = 0;
		String regEx = ".?bus.?";

		p = Pattern.compile(regEx);
		Matcher m = p.matcher(sh);
		while (m.find()) {
			count++;

			System.out.println(count);
		}
		return count;
	}

	public static String findbus3(String sh) {
		String match = "";
		Pattern p;

		String regEx = ".?bus3.?";

		p = Pattern.compile(regEx);
		Matcher m = p.matcher(sh);
		while (m.find()) {
			match = m.group();
		}
		return match;
	}

	public static String findpeople(String sh) {
		String peopleNum = "";
		Pattern p;

		String regEx = ".?people.?";

		p = Pattern.compile(regEx);
		Matcher m = p.matcher(sh);
		while (m.find()) {
			peopleNum = m.group();
		}
		return peopleNum;
	}

	public static String find(String sh) {
		String match = "";
		Pattern p;

		// Character class: returns the last run made only of the letters p, e, o, l, N, u, m.
		String regEx = "[peopleNum]+";

		p = Pattern.compile(regEx);
		Matcher m = p.matcher(sh);
		while (m.find()) {
			match = m.group();
		}
		return match;
	}

	public static String findremark(String sh) {
		String match = "";
		Pattern p;

		String regEx = ".?remark.?";

		p = Pattern.compile(regEx);
		Matcher m = p.matcher(sh);
		while (m.find()) {
			match = m.group();
		}
		return match;
	}

	public static String findstartAddr(String sh) {
		String match = "";
		Pattern p;

		String regEx = ".?startAddr.?";

		p = Pattern.compile(regEx);
		Matcher m = p.matcher(sh);
		while (m.find()) {
			match = m.group();
		}
		return match;
	}

	public static List sh2(String pic) {

		List list = new ArrayList();
		Pattern p;
		// Keeps the non-empty pieces between commas, so "a,,b" gives ["a", "b"] and a leading or
		// trailing comma adds nothing.
		String regEx = "[^,]+";
		p = Pattern.compile(regEx);
		Matcher m = p.matcher(pic);
		while (m.find()) {

			list.add(m.group());
		}

		return list;
	}

}
