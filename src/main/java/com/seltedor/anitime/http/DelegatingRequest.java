/*
 * Wraps a Volley request so that parsing goes to a caller-supplied parser and the parsed value
 * goes to a caller-supplied listener, while the caller also supplies the headers and form fields.
 * Volley calls parseNetworkResponse on a worker thread and calls deliverResponse afterwards with
 * the value that parser returned.
 */
package com.seltedor.anitime.http;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DelegatingRequest<T> extends Request<T>
{

	public interface NetworkResponseParser<T>
	{
		/**
		 * A shared parser for JSON-object bodies, which callers can pass as the parser argument.
		 */
		public static final NetworkResponseParser<JSONObject> jsonObjectParser = new JsonObjectParser();


		public Response<T> parseResponse(NetworkResponse response);
	}


	private NetworkResponseParser<T> parser;
	private Response.Listener<T> listener;
	private Map<String, String> headers;
	/**
	 * Values may be of any type; getParams turns each one into text when Volley builds the form
	 * body.
	 */
	private Map<String, Object> params;


	public DelegatingRequest(int method, String url, NetworkResponseParser<T> parser, Response.Listener<T> listener,
			Response.ErrorListener errorListener, Map<String, String> headers, Map<String, Object> params)
	{
		super(method, url, errorListener);
		this.parser = parser;
		this.listener = listener;
		this.headers = headers;
		this.params = params;
	}


	@Override
	public Map<String, String> getHeaders()
	{
		return headers;
	}


	@Override
	protected Map<String, String> getParams()
	{
		// params must be non-null here, because entrySet is called on it; String.valueOf turns an
		// Integer 5 into "5" and a null value into "null".
		Map<String, String> form = new HashMap<String, String>();

		for (Map.Entry<String, Object> param : params.entrySet())
		{
			form.put(param.getKey(), String.valueOf(param.getValue()));
		}

		return form;
	}


	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response)
	{
		return parser.parseResponse(response);
	}


	@Override
	protected void deliverResponse(T response)
	{
		listener.onResponse(response);
	}
}
