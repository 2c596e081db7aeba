package cn.smssdk;

/**
 * Stand-in for SMSSDK (a verification-code service): receives the outcome of an SMS event, with
 * SMSSDK's event and result codes.
 */
public abstract class EventHandler {

	public abstract void afterEvent(int event, int result, Object data);
}
