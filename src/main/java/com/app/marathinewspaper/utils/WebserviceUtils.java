/*
 * Sends string requests through the shared Volley queue from VolleySingleton and hands the outcome
 * to an OnWebserviceCompleteListener. communicate posts the given map as form parameters, and
 * getServiceRequest issues a plain GET. Both apply the singleton's request policy before queuing
 * and return at once. Results arrive later on Volley's delivery thread, which is the main thread
 * by default.
 */
package com.app.marathinewspaper.utils;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class WebserviceUtils {

	private Context mContext;
	
	public WebserviceUtils() {

	}
	
	public WebserviceUtils(Context context) {
		this.mContext = context;
	}
	
	public void communicate(final String url, final Map<String, String> inputParams, final OnWebserviceCompleteListener listener)
	{
		// inputParams must not be null, since it is logged before the request is built.
		Log.i("WS Check:", url + " " +inputParams.toString());
		VolleySingleton volleyInstance = VolleySingleton.getSingletonInstance();
		RequestQueue requestQueue = volleyInstance.getRequestQueue();
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
		    new Response.Listener<String>() {
		        @Override
		        public void onResponse(String response) {
		        	listener.onComplete(response);
		        }
		    }, new Response.ErrorListener() {
		        @Override
		        public void onErrorResponse(VolleyError error) {
		        	// A VolleyError may carry no message, so onError can receive null.
		        	listener.onError(error.getMessage());
		        }
		    }
		) {
		    @Override
		    protected Map<String, String> getParams() throws AuthFailureError {
		        Map<String, String>  params = new HashMap<>();
		        params.putAll(inputParams);
		        return params;
		    }
		};
		// The policy is set before the request is added to the queue, so it is in place when the
		// request is dispatched.
		volleyInstance.setRequestPolicy(stringRequest);
		requestQueue.add(stringRequest);
	}



	public void getServiceRequest(final String url, final OnWebserviceCompleteListener listener)
	{
		Log.i("WS Check:", url);
		VolleySingleton volleyInstance = VolleySingleton.getSingletonInstance();
		RequestQueue requestQueue = volleyInstance.getRequestQueue();
		StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						listener.onComplete(response);
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.onError(error.getMessage());
			}
		}
		);
		volleyInstance.setRequestPolicy(stringRequest);
		requestQueue.add(stringRequest);
	}
}
