/*
 * An empty class with no fields or methods, so instances carry no data.
 */
package com.garteno.xtbd.network.model;

public class StorageInfoListModel{
	
}
