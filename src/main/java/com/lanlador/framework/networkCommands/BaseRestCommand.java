/*
 * Builds and sends one HTTP request per call and returns its status with the decoded body text.
 * sendRequest calls createRequestBase, which joins the base URL, service path and URL-encoded
 * query, sets method, headers, the Authorization token and timeouts, lets subclasses adjust the
 * connection through setDefaults, and writes any body. sendRequest then reads the status and, for
 * 200, 201 or 202, the body, unpacking gzip or deflate. Host, base URL and key are fixed at
 * construction and shared by every request.
 */
package com.lanlador.framework.networkCommands;

import android.content.ContentValues;
import android.util.Log;

import com.lanlador.framework.configuration.NetworkConstants;
import com.lanlador.framework.exceptions.NetworkingException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public abstract class BaseRestCommand {
	private static String TAG = "REST_COMMAND";

	public static enum OPERATION {
		GET, POST, PUT, DELETE
	}

	private String baseUrl;
	private String host;
	private String api_key;

	/**
	 * Private so every instance is built with a host, base URL and key.
	 */
	private BaseRestCommand() {
		super();
	}

	public BaseRestCommand(String host, String baseUrl, String api_key) {
		this.host = host;
		this.baseUrl = baseUrl;
		this.api_key = api_key;
	}

	public String getHost() {
		return host;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	/**
	 * Opening the connection sends nothing yet; the request goes out when the body stream is
	 * opened or, for GET, when the response code is read. URL and IO errors leave as unchecked
	 * RuntimeException.
	 */
	private final HttpURLConnection createRequestBase(OPERATION operation,
			String service, ContentValues ParameterList, String body) {
		try {

			URL httpUrl;
			// A null or empty parameter list gives a URL with no '?'; for example service 'users'
			// with {id=5} becomes base + 'users?id=5'.
			if (ParameterList != null && ParameterList.size() > 0) {
				String query = getQuery(ParameterList);
				Log.d(TAG, "\tQuery:" + query);
				httpUrl = new URL(addBaseUrl(service) + query);
			} else {
				httpUrl = new URL(addBaseUrl(service));
			}
			Log.d(TAG, "\tUrl:" + httpUrl.toString());
			HttpURLConnection urlConn = (HttpURLConnection) httpUrl
					.openConnection();

			urlConn.setRequestMethod(operation.toString().toUpperCase());

			urlConn.setUseCaches(false);
			urlConn.setRequestProperty("Accept-Encoding", "gzip,deflate");
			urlConn.setRequestProperty("Connection", "Keep-Alive");
			// Taken from the host given to the constructor, which need not match the host inside
			// the base URL.
			urlConn.setRequestProperty("Host", getHost());
			urlConn.addRequestProperty("Authorization", "Token " +api_key );
			urlConn.setConnectTimeout(NetworkConstants.HTTP_TIMEOUT);
			urlConn.setReadTimeout(NetworkConstants.HTTP_TIMEOUT);
			// Runs after the common headers, so a header it sets replaces one of the same name,
			// but before the body; the JSON Content-Type set below for a braced body then replaces
			// whatever the subclass set.
			setDefaults(urlConn);
			switch (operation) {
			case POST:
			case PUT:
			case DELETE:
				// Content-Length counts bytes in the platform default charset, not characters; a
				// body containing both '{' and '}' is labelled JSON.
				if (body != null && body.length() > 0) {
					byte[] buffer = body.getBytes();
					urlConn.setRequestProperty("Content-Length",
							String.valueOf(buffer.length));
					if (body.contains("{")&&body.contains("}")){
						urlConn.setRequestProperty("Content-Type",
								"application/json");
					}
					urlConn.setDoOutput(true);
					// Getting the output stream connects, so every header must already be set
					// here.
					OutputStream os = urlConn.getOutputStream();
					os.write(buffer);
					os.close();
					Log.d(TAG, "\tBody:" + body);
				} else {
					// An empty PUT still declares zero length; an empty POST or DELETE sends no
					// length header.
					if (operation == OPERATION.PUT)
						urlConn.setRequestProperty("Content-Length", "0");
				}
				break;
			case GET:
				break;
			default:
				throw new RuntimeException("SERVICE NOT IMPLEMENTED");
			}
			return urlConn;

		} catch (MalformedURLException e) {

			throw new RuntimeException(e);
		} catch (IOException e) {

			throw new RuntimeException(e);
		}

	}

	private final String addBaseUrl(String service) {
		String baseUrl = getBaseUrl();

		// A missing base URL fails with NetworkingException before any connection is opened.
		if (baseUrl == null || baseUrl.length() == 0) {
			throw new NetworkingException("Base URL is not defined");
		}
		if (!baseUrl.endsWith("/")) {
			baseUrl = baseUrl + "/";
		}
		if (service == null || service.length() == 0) {
			if (baseUrl.endsWith("/")) {
				return baseUrl.substring(0, baseUrl.length() - 1);
			}
			return baseUrl;
		}
		if (service.toLowerCase().startsWith(baseUrl.toLowerCase())) {
			return service;
		}
		if (service.startsWith("/")) {
			service = service.substring(1);
		}
		return baseUrl + service;
	}

	/**
	 * Always disconnects before returning. 204, 401, 403, 404 and 503 give a result with null
	 * data; 200, 201 and 202 give the body text, possibly empty; any other status throws
	 * NetworkingException. IO exceptions are logged and rethrown as they are, and other failures
	 * become a NetworkingException.
	 */
	protected final NetworkResult sendRequest(OPERATION operation,
			String serviceName, ContentValues parameterList, String requestBody)
			throws IOException {

		Log.d(TAG, "Calling Webservice:");
		Log.d(TAG, "\tOperation:" + operation);
		Log.d(TAG, "\tService:" + serviceName);
		Log.d(TAG, "\tBaseUrl:" + baseUrl);
		// setFollowRedirects is static, so this turns off redirects for every HttpURLConnection
		// made afterwards in the process; a 3xx status then reaches the default branch and throws.
		HttpURLConnection.setFollowRedirects(false);
		HttpURLConnection urlConn = null;

		// Called outside the try, so a failure while building the request, including a body write
		// error, escapes as the RuntimeException from createRequestBase, without the logging
		// below.
		urlConn = createRequestBase(operation, serviceName, parameterList,
				requestBody);

		try {

			// Sends the request if not yet sent and blocks for the status line, bounded by the
			// read timeout.
			int status = urlConn.getResponseCode();
			Log.d(TAG, "\tStatus:" + status);
			switch (status) {
			case 204:
			case 401:
			case 503:
				return new NetworkResult(status, null);
			case 403:
			case 404:
				return new NetworkResult(status, null);
			case 200:
			case 201:
			case 202:
				StringBuilder sb = new StringBuilder();
				// Accept-Encoding is set by hand above, so the connection leaves a compressed
				// reply to this reader to unpack.
				InputStream in = urlConn.getInputStream();
				// Only a gzip or deflate Content-Encoding adds a wrapper; any other or missing
				// value reads the stream as it is.
				if ("gzip".equalsIgnoreCase(urlConn.getContentEncoding()))
					in = new GZIPInputStream(in);
				else if ("deflate".equalsIgnoreCase(urlConn.getContentEncoding()))
					in = new InflaterInputStream(in);
				// Decoded as UTF-8 whatever charset the response declares.
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(in, "UTF-8"));
				// Reads one char at a time, so the whole body ends up in memory.
				int c = 0;
				while ((c = reader.read()) != -1)
					sb.append((char) c);
				if (sb.length() > 0) {
					Log.d(TAG, "\tData Returned");
				}

				return new NetworkResult(status, sb.toString());
			default:
				Log.e(TAG, "Unknown Status " + status);
				throw new NetworkingException("Unknown Status " + status);
			}

		} catch (SocketTimeoutException e) {
			Log.e(TAG, "ConnectTimeoutException", e);
			throw e;
		} catch (SocketException e) {
			Log.e(TAG, "SocketException", e);
			throw e;
		} catch (IOException e) {
			Log.e(TAG, "IOException", e);
			throw e;
		} catch (NetworkingException e) {
			throw e;
		} catch (Exception e) {
			Log.e(TAG, "Unknown Exception", e);
			// The new exception keeps only the message, not the original as its cause.
			throw new NetworkingException(e.getMessage());
		} finally {
			if (urlConn != null) {
				urlConn.disconnect();
			}
		}

	}

	/**
	 * Builds '?k1=v1&k2=v2' with keys and values URL-encoded as UTF-8 in the key set's iteration
	 * order; spaces become '+', so {q='a b'} gives '?q=a+b'.
	 */
	private String getQuery(ContentValues columns)
			throws UnsupportedEncodingException {
		StringBuilder builder = new StringBuilder();
		boolean isFirst = true;
		for (String key : columns.keySet()) {
			if (isFirst) {
				builder.append("?");
				isFirst = false;
			} else {
				builder.append("&");
			}
			builder.append(URLEncoder.encode(key, "UTF-8"));
			builder.append("=");
			builder.append(URLEncoder.encode(columns.getAsString(key), "UTF-8"));
		}
		return builder.toString();
	}

	/**
	 * Called by createRequestBase after the common headers and before any body is written; the
	 * base returns the connection unchanged.
	 */
	protected HttpURLConnection setDefaults(HttpURLConnection urlConn) {
		return urlConn;
	}
}
