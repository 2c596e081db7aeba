/*
 * Single-method callback interface whose callBackSwitchPage takes no arguments and returns
 * nothing.
 */
package com.garteno.xtbd.view;

public interface SwitchPageListener {
	public void callBackSwitchPage();
}
