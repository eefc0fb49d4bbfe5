/*
 * Validates an identity number string of 15 or 18 characters and returns one decoded message
 * string per outcome. checkIdCard takes the first 17 characters, or a 15-character input with a
 * decoded string inserted after its sixth character, and tests that body with isDigits. It then
 * checks the birth date in the body with isDate and a date parse, and looks up the body's first
 * two characters in the table from buildRegionMap. Finally it appends a check character chosen by
 * a weighted digit sum and, for 18-character input, compares the result with the original. Every
 * method is static and no state is kept between calls.
 */
package app.prefs;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Map;
import java.util.regex.Pattern;

public class IdCardValidator {

    public static boolean isDigits(String value) {
		// The pattern is compiled again on every call, and matches() requires the whole string to
		// fit it, not just a prefix; a null value throws NullPointerException from matcher.
		Pattern pattern = Pattern
			.compile(StringDecoder.decode(new byte[]{}, 167));
		if (pattern.matcher(value).matches())
			return true;
		else
			return false;
	}


	public static boolean isDate(String value) {
		// Works like isDigits with its own pattern; checkIdCard passes it the year, month and day
		// joined by decoded separators.
		Pattern pattern = Pattern
			.compile(StringDecoder.decode(new byte[]{}, 149));
		if (pattern.matcher(value).matches())
			return true;
		else
			return false;
	}

	/**
	 * 构建地区Map
	 */
	public static Hashtable buildRegionMap() {
		// Hashtable rejects null keys and values, so a decoded string that came back null would
		// make put throw NullPointerException; checkIdCard only tests whether a key is present and
		// never reads the values.
		Hashtable regionMap = new Hashtable();

		// Keys are compared with a two-character slice of the body, so a key of any other length
		// can never match.
		regionMap.put(StringDecoder2.decode(new byte[]{}, 20), StringDecoder2.decode(new byte[]{}, 172));
		regionMap.put(StringDecoder.decode(new byte[]{}, 204), StringDecoder.decode(new byte[]{}, 4));
		regionMap.put(StringDecoder2.decode(new byte[]{}, 25), StringDecoder.decode(new byte[]{}, 242));
		regionMap.put(StringDecoder2.decode(new byte[]{}, 217), StringDecoder2.decode(new byte[]{}, 136));
		regionMap.put(StringDecoder.decode(new byte[]{}, 110), StringDecoder.decode(new byte[]{}, 154));
		regionMap.put(StringDecoder.decode(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 108));
		regionMap.put(StringDecoder2.decode(new byte[]{}, 172), StringDecoder2.decode(new byte[]{}, 66));
		regionMap.put(StringDecoder.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 191));
		regionMap.put(StringDecoder2.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 98));
		regionMap.put(StringDecoder2.decode(new byte[]{}, 89), StringDecoder2.decode(new byte[]{}, 117));
		regionMap.put(StringDecoder.decode(new byte[]{}, 8), StringDecoder.decode(new byte[]{}, 151));
		regionMap.put(StringDecoder2.decode(new byte[]{}, 52), StringDecoder.decode(new byte[]{}, 106));
		regionMap.put(StringDecoder.decode(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 202));
		regionMap.put(StringDecoder.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 97));
		regionMap.put(StringDecoder.decode(new byte[]{}, 83), StringDecoder2.decode(new byte[]{}, 97));
		regionMap.put(StringDecoder2.decode(new byte[]{}, 52), StringDecoder2.decode(new byte[]{}, 211));
		regionMap.put(StringDecoder.decode(new byte[]{}, 129), StringDecoder2.decode(new byte[]{}, 3));
		regionMap.put(StringDecoder2.decode(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 15));
		regionMap.put(StringDecoder2.decode(new byte[]{}, 171), StringDecoder.decode(new byte[]{}, 239));
		regionMap.put(StringDecoder.decode(new byte[]{}, 210), StringDecoder2.decode(new byte[]{}, 84));
		regionMap.put(StringDecoder.decode(new byte[]{}, 114), StringDecoder2.decode(new byte[]{}, 125));
		regionMap.put(StringDecoder.decode(new byte[]{}, 246), StringDecoder2.decode(new byte[]{}, 193));
		regionMap.put(StringDecoder.decode(new byte[]{}, 130), StringDecoder2.decode(new byte[]{}, 223));
		regionMap.put(StringDecoder.decode(new byte[]{}, 48), StringDecoder.decode(new byte[]{}, 43));
		regionMap.put(StringDecoder.decode(new byte[]{}, 135), StringDecoder2.decode(new byte[]{}, 153));
		regionMap.put(StringDecoder2.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 230));
		regionMap.put(StringDecoder2.decode(new byte[]{}, 14), StringDecoder.decode(new byte[]{}, 160));
		regionMap.put(StringDecoder2.decode(new byte[]{}, 48), StringDecoder.decode(new byte[]{}, 190));
		regionMap.put(StringDecoder2.decode(new byte[]{}, 177), StringDecoder2.decode(new byte[]{}, 131));
		regionMap.put(StringDecoder.decode(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 94));
		regionMap.put(StringDecoder.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 120));
		regionMap.put(StringDecoder.decode(new byte[]{}, 28), StringDecoder2.decode(new byte[]{}, 232));
		regionMap.put(StringDecoder.decode(new byte[]{}, 168), StringDecoder2.decode(new byte[]{}, 62));
		regionMap.put(StringDecoder2.decode(new byte[]{}, 108), StringDecoder.decode(new byte[]{}, 10));
		regionMap.put(StringDecoder2.decode(new byte[]{}, 211), StringDecoder2.decode(new byte[]{}, 76));
		return regionMap;
	}

	/**
	 * 判断是否是有效的身份证号码
	 */
	public static String checkIdCard(String idCard) {

		// check characters, indexed by the weighted sum modulo 11
		String[] checkChars = {StringDecoder.decode(new byte[]{}, 204),
			StringDecoder2.decode(new byte[]{}, 168),
			StringDecoder.decode(new byte[]{}, 206),
			StringDecoder.decode(new byte[]{}, 206),
			StringDecoder2.decode(new byte[]{}, 221),
			StringDecoder2.decode(new byte[]{}, 68),
			StringDecoder.decode(new byte[]{}, 5),
			StringDecoder2.decode(new byte[]{}, 87),
			StringDecoder2.decode(new byte[]{}, 196),
			StringDecoder2.decode(new byte[]{}, 39),
			StringDecoder2.decode(new byte[]{}, 57)};
		// weights of the first 17 digits
		String[] weights = {StringDecoder.decode(new byte[]{}, 157),
			StringDecoder.decode(new byte[]{}, 211),
			StringDecoder.decode(new byte[]{}, 152),
			StringDecoder.decode(new byte[]{}, 239),
			StringDecoder.decode(new byte[]{}, 223),
			StringDecoder2.decode(new byte[]{}, 94),
			StringDecoder2.decode(new byte[]{}, 72),
			StringDecoder2.decode(new byte[]{}, 231),
			StringDecoder.decode(new byte[]{}, 233),
			StringDecoder.decode(new byte[]{}, 248),
			StringDecoder2.decode(new byte[]{}, 163),
			StringDecoder.decode(new byte[]{}, 187),
			StringDecoder.decode(new byte[]{}, 226),
			StringDecoder.decode(new byte[]{}, 242),
			StringDecoder.decode(new byte[]{}, 36),
			StringDecoder2.decode(new byte[]{}, 203),
			StringDecoder2.decode(new byte[]{}, 146)};
		String idNo = "";
		try {
			// Any other length returns at once, before the substring calls below could run past a
			// short input.
			if (idCard.length() != 15 && idCard.length() != 18) {
				return StringDecoder2.decode(new byte[]{}, 13);
			}
			if (idCard.length() == 18) {
				// The last character of an 18-character input is dropped here and recomputed from
				// the weighted sum further down.
				idNo = idCard.substring(0, 17);
			} else if (idCard.length() == 15) {
				// A 15-character input gets no check character of its own; the slices below read
				// the combined string.
				idNo = idCard.substring(0, 6) + StringDecoder.decode(new byte[]{}, 252) + idCard.substring(6, 15);
			}
			if (isDigits(idNo)) {
				// Positions 6 to 9 of the body are read as the year, 10 to 11 as the month and 12
				// to 13 as the day.
				String yearStr = idNo.substring(6, 10);
				String monthStr = idNo.substring(10, 12);
				String dayStr = idNo.substring(12, 14);
				boolean isBirthDate = isDate(yearStr + StringDecoder.decode(new byte[]{}, 158) + monthStr
					+ StringDecoder2.decode(new byte[]{}, 240) + dayStr);
				if (isBirthDate) {
					GregorianCalendar now = new GregorianCalendar();
					SimpleDateFormat format = new SimpleDateFormat(
						StringDecoder2.decode(new byte[]{}, 69));
					// Fails when the year is more than 150 below the current year, or when the
					// parsed date lies after the current instant, making the difference negative;
					// with current year Y, year Y-151 fails and Y-150 passes. A parse failure
					// throws ParseException, which the catch below absorbs.
					if ((now.get(Calendar.YEAR) - Integer.parseInt(yearStr)) > 150 || (now.getTime().getTime() - format.parse(yearStr + StringDecoder2.decode(new byte[]{}, 105) + monthStr
						+ StringDecoder2.decode(new byte[]{}, 237) + dayStr).getTime()) < 0) {
						return StringDecoder.decode(new byte[]{}, 107);
					} else if (Integer.parseInt(monthStr) > 12 || Integer.parseInt(monthStr) == 0) {
						// Month must be 1 to 12, so both "00" and "13" end here.
						return StringDecoder.decode(new byte[]{}, 1);
					} else if (Integer.parseInt(dayStr) > 31 || Integer.parseInt(dayStr) == 0) {
						// Only the range 1 to 31 is tested at this step, not the length of the
						// given month.
						return StringDecoder.decode(new byte[]{}, 131);
					}
				} else {
					// Reached when the joined date string does not match the isDate pattern.
					return StringDecoder2.decode(new byte[]{}, 163);
				}
				// The table is rebuilt on each call.
				Map<String, String> cityCode = buildRegionMap();
				if (cityCode.get(idNo.substring(0, 2)) == null) {
					return StringDecoder.decode(new byte[]{}, 85);
				}
				int i;
				int sum = 0;
				// Each of the 17 body characters is multiplied by the weight at the same index and
				// summed; parseInt on a character or weight that is not a number throws, and the
				// catch absorbs it.
				for (i = 0; i < 17; i++) {
					int digit = Integer.parseInt(String.valueOf(idNo.charAt(i)));
					int weight = Integer.parseInt(weights[i]);
					sum += (digit * weight);
				}
				// For a non-negative sum, sum % 11 lies in 0 to 10, one index per entry of
				// checkChars; a sum of 134 gives 134 - 132 = 2, so checkChars[2] is appended.
				idNo = idNo + checkChars[sum % 11];

				// Only 18-character input is compared; a 15-character input that passed the
				// earlier checks goes straight to the final return.
				if (idCard.length() == 18) {
					if (!(idNo.equals(idCard))) {
						return StringDecoder2.decode(new byte[]{}, 177);
					}
				}
			} else {
				// Reached when the body fails isDigits.
				return StringDecoder.decode(new byte[]{}, 58);
			}

		} catch (Exception e) {
			// Any exception, such as a failed parse or parseInt, is printed here and control then
			// falls through to the final return, the same one a passing number reaches.
			e.printStackTrace();
		}
		return StringDecoder.decode(new byte[]{}, 179);
	}

}
