/*
 * Callback interface with three outcomes: a JSONObject on success, a Context when unauthorized, or
 * an error string on failure.
 */
package com.beltero.www.network;

import android.content.Context;

import org.json.JSONObject;

public interface HttpRequestListener {
	void onSuccess(JSONObject data);
	void onUnauthorized(Context context);
	void onFail(String error);
}
