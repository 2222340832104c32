package org.pelbevik.mks.hijaiya;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;

import org.json.JSONArray;

public class JSONHelper {

	/**
	 * Reads the asset fileName whole and parses it as one JSON array. Returns null when the asset
	 * can't be read or parsed.
	 */
	public JSONArray loadJSONArrayFromAsset(Context context, String fileName) {
		try {
			InputStream is = context.getAssets().open(fileName);
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			is.close();
			return new JSONArray(new String(buffer, "UTF-8"));
		} catch (Exception e) {
			Log.d("JSON", "Load " + fileName, e);
			return null;
		}
	}
}
