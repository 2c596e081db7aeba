package com.garteno.xtbd.network;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * One file of an upload request. XtbdHttpJsonFileRequest sends it as two keys: fileType maps to
 * paramType (e.g. "jpg"), and fileContent maps to the Base64 of the file's bytes.
 */
public class FileItem {

	/** 文件类型的参数名 */
	private String fileType;
	/** 文件类型，如 jpg */
	private String paramType;
	/** 文件内容的参数名 */
	private String fileContent;
	/** 上传的文件 */
	private File file;

	public FileItem(String fileType, String paramType, String fileContent, File file) {
		this.fileType = fileType;
		this.paramType = paramType;
		this.fileContent = fileContent;
		this.file = file;
	}

	public String getFileType() {
		return fileType;
	}

	public String getParamType() {
		return paramType;
	}

	public String getFileContent() {
		return fileContent;
	}

	/**
	 * 读取文件内容
	 */
	public byte[] getContent() throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
