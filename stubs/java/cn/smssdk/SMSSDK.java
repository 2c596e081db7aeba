package cn.smssdk;

/**
 * Stand-in for SMSSDK (a verification-code service): its event and result codes. The app asks
 * its own server for codes, so no SDK call is made.
 */
public class SMSSDK {

	public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

	public static final int RESULT_COMPLETE = -1;
}
