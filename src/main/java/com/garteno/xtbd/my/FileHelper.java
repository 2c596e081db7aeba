/*
 * Has one static lookup that tries the content provider first and the file extension second.
 */
package com.garteno.xtbd.my;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * 文件工具
 */
public class FileHelper {

	/**
	 * 取得uri所指文件的MIME类型，如 image/jpeg
	 * 
	 * content://的uri向ContentResolver查询，其余（file://或路径）按扩展名判断；无法判断时返回null
	 */
	public static String getMimeType(String uri, Context context) {
		Uri parsed = Uri.parse(uri);
		if (ContentResolver.SCHEME_CONTENT.equals(parsed.getScheme())) {
			String type = context.getContentResolver().getType(parsed);
			if (type != null) {
				return type;
			}
		}
		String extension = MimeTypeMap.getFileExtensionFromUrl(uri);
		// When MimeTypeMap finds no extension, the text after the last dot is used, e.g.
		// "photo.JPG" gives "JPG"; no dot at all means null.
		if (extension == null || extension.length() == 0) {
			int dot = uri.lastIndexOf('.');
			extension = dot < 0 ? "" : uri.substring(dot + 1);
		}
		if (extension.length() == 0) {
			return null;
		}
		// Lower-casing makes "JPG" match the "jpg" key; bmp is answered here before the map is
		// asked.
		extension = extension.toLowerCase(Locale.US);
		if ("bmp".equals(extension)) {
			return "image/x-ms-bmp";
		}
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
	}
}
