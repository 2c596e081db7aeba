package com.garteno.xtbd.stub.api;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Base64;

import static com.garteno.xtbd.stub.api.Json.text;

/**
 * API server stand-in for tests and the start: the files of the service host, at
 * https://api.service.example/service-api/api/file/<name> (systemparam.json's file_path). Every
 * handler keeps an uploaded photo here: entity "file" {data (base64, as sent), type}, named
 * "<id>.<type>". GET on a file's URL answers its bytes; a name that is no kept file is one of the
 * placeholder images beside the data files (ad1.png, the news, services and vehicle market ones).
 */
public class FileHandler {

	static final String PATH = ApiServer.SERVICE + "file/";
	static final String URL = "https://api.service.example" + PATH;

	/**
	 * Keeps a photo sent as base64 and answers its URL. A value that already is a kept file's URL
	 * (an edit sending the stored photo back) is answered as it is; no photo answers null.
	 */
	static String keep(String photo, String type) {
		if (photo == null || photo.startsWith(URL)) {
			return photo;
		}
		JsonObject file = new JsonObject();
		file.addProperty("data", photo);
		file.addProperty("type", type == null ? "jpg" : type);
		ApiServer.store().add("file", file);
		return URL + text(file, "id") + "." + text(file, "type");
	}

	/** Answers a GET on a file's path with its bytes, or 404 when there is no such file. */
	static void serve(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring(PATH.length());
		JsonObject file = ApiServer.store().find("file", "id", name.replaceFirst("\\..*", ""));
		File placeholder = ApiServer.dataFile(name);
		byte[] bytes = file != null ? Base64.getMimeDecoder().decode(text(file, "data"))
				: name.endsWith(".png") && placeholder.isFile() ? Files.readAllBytes(placeholder.toPath()) : null;
		if (bytes == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "image/jpeg");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
