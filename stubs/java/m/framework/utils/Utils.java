package m.framework.utils;

/**
 * Stand-in for the utilities that ship with ShareSDK: the string check the app calls.
 */
public class Utils {

	public static boolean isNullOrEmpty(String value) {
		return value == null || value.length() == 0;
	}
}
