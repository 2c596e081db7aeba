package com.garteno.xtbd;

/**
 * 软键盘显示状态变化的监听
 */
public interface KeyboardStatusChangesListener {
	/**
	 * @param keyboardABoolean 软键盘是否显示
	 * @param keyboardHeight 软键盘高度，隐藏时为0
	 */
	public void onKeyboardStatusChanges(boolean keyboardABoolean, int keyboardHeight);
}
