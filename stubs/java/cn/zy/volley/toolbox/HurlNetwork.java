// Stand-in: Volley's network step over HttpURLConnection (the served Volley's BasicNetwork/HurlStack need org.apache.http, which the SDK lacks).
package cn.zy.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Unlike Volley's BasicNetwork, nothing is retried. A timeout or a 401/403 fails at once, without
 * calling the request's RetryPolicy. A malformed URL becomes NoConnectionError, not a
 * RuntimeException.
 */
class HurlNetwork implements Network {

	private static final String[] METHODS = { "GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE" };

	@Override
	public NetworkResponse performRequest(Request<?> request) throws VolleyError {
		long start = System.currentTimeMillis();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
			conn.setConnectTimeout(request.getTimeoutMs());
			conn.setReadTimeout(request.getTimeoutMs());
			conn.setUseCaches(false);
			for (Map.Entry<String, String> h : request.getHeaders().entrySet())
				conn.setRequestProperty(h.getKey(), h.getValue());
			byte[] body = request.getBody();
			int method = request.getMethod();
			if (method == Request.Method.DEPRECATED_GET_OR_POST)
				method = body == null ? Request.Method.GET : Request.Method.POST;
			// Indexed by Volley's Method constants, GET 0 to TRACE 6. PATCH (7), which HurlStack
			// sends, has no entry here.
			conn.setRequestMethod(METHODS[method]);
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", request.getBodyContentType());
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}

			int status = conn.getResponseCode();
			Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
			for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet())
				if (h.getKey() != null && !h.getValue().isEmpty())
					headers.put(h.getKey(), h.getValue().get(0));
			byte[] data = read(status >= 400 ? conn.getErrorStream() : conn.getInputStream());
			NetworkResponse response = new NetworkResponse(status, data, headers, status == HttpURLConnection.HTTP_NOT_MODIFIED,
					System.currentTimeMillis() - start);
			if (status == HttpURLConnection.HTTP_UNAUTHORIZED || status == HttpURLConnection.HTTP_FORBIDDEN)
				throw new AuthFailureError(response);
			if (status < 200 || status > 299)
				throw new ServerError(response);
			return response;
		} catch (SocketTimeoutException e) {
			throw new TimeoutError();
		} catch (IOException e) {
			throw new NoConnectionError(e);
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		if (in == null)
			return bytes.toByteArray();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1;)
			bytes.write(buf, 0, n);
		in.close();
		return bytes.toByteArray();
	}
}
