/*
 * Builds one HTTP call, sends it through the shared Volley queue, and reports the outcome to an
 * IAniTimeHttpListener. Callers set the URL, headers and params first, then call requestHttp,
 * which stores the listener and dispatches on the chosen method. The success listener unwraps a
 * "result" envelope from the parsed JSON body. Both callbacks hand back the same
 * AniTimeHttpResponseModel, which carries the message key given to the constructor.
 */
package com.seltedor.anitime.http;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.seltedor.anitime.http.volley.KidsTimeVolley;
import com.seltedor.anitime.util.LogUtil;
import com.seltedor.anitime.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AniTimeHttpRequest
{

	public static enum HTTP_METHOD
	{
		POST(1),
		GET(2),
		MULTIPART(3),
		PUT(4),
		DELETE(5);

		private int val;


		HTTP_METHOD(int val)
		{
			this.val = val;
		}


		public int getValue()
		{
			return this.val;
		}

	}


	public interface IAniTimeHttpListener
	{
		public void success(AniTimeHttpResponseModel resultModel);


		public void fail(AniTimeHttpResponseModel resultModel);
	}


	/**
	 * One model per request; its messageKey is fixed at construction and resultMap is filled only
	 * on a successful reply.
	 */
	private AniTimeHttpResponseModel resultModel = new AniTimeHttpResponseModel();
	private IAniTimeHttpListener listener;
	private Map<String, Object> params = new HashMap<String, Object>();
	private Map<String, String> headers = new HashMap<String, String>();
	private HTTP_METHOD method = HTTP_METHOD.POST;
	private String url;


	public AniTimeHttpRequest(String messageKey)
	{
		resultModel.messageKey = messageKey;
		method = HTTP_METHOD.POST;
	}


	public AniTimeHttpRequest(String messageKey, HTTP_METHOD type)
	{
		resultModel.messageKey = messageKey;
		method = type;
	}


	public void setUrl(String url)
	{
		this.url = url;
	}


	public void addHeader(String key, String value)
	{
		headers.put(key, value);
	}


	public void addParam(String key, Object value)
	{
		params.put(key, value);
	}


	/**
	 * MULTIPART goes to requestMultipart; GET, PUT and DELETE fall through to the POST case, so
	 * they are sent by requestPost as well.
	 */
	public void requestHttp(IAniTimeHttpListener listener)
	{
		this.listener = listener;

		switch (method)
		{
			case MULTIPART:
				requestMultipart();
				break;

			case GET:
				
			case PUT:
				
			case DELETE:
				
			case POST:
			default:
				requestPost();
				break;
		}
	}


	private void requestMultipart()
	{
		
	}


	private void requestPost()
	{
		RequestQueue queue = KidsTimeVolley.getRequestQueue();

		// The headers and params collected so far are handed to the request here, so they should
		// be set before requestHttp is called.
		DelegatingRequest<JSONObject> request = new DelegatingRequest<JSONObject>(Request.Method.POST, this.url, DelegatingRequest.NetworkResponseParser.jsonObjectParser, createMyReqSuccessListener(),
				createMyReqErrorListener(), headers, params);

		queue.add(request);
	}


	private Response.Listener<JSONObject> createMyReqSuccessListener()
	{
		return new Response.Listener<JSONObject>()
		{
			@Override
			public void onResponse(JSONObject response)
			{
				try
				{
					if (StringUtil.isEmpty(response.toString()))
					{
						listener.fail(resultModel);
					}
					else
					{
						// Expects a body like {"result":{"returnCode":"1000","resultMap":{...}}};
						// only returnCode "1000" leads to success, and a missing key throws
						// JSONException, which is reported as fail.
						JSONObject result = response.getJSONObject("result");

						if (result.getString("returnCode").equals("1000"))
						{
							JSONObject resultMap = result.getJSONObject("resultMap");
							resultModel.resultMap = resultMap.toString();
							listener.success(resultModel);
						}
						else
						{
							listener.fail(resultModel);
						}
					}					
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					listener.fail(resultModel);
				}
			}
		};
	}


	private Response.ErrorListener createMyReqErrorListener()
	{
		return new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				// Transport failures and the ParseError produced by the body parser both arrive
				// here and end in fail without resultMap being set.
				LogUtil.logMessage(Log.INFO, error.getMessage());
				listener.fail(resultModel);
			}
		};
	}

}
