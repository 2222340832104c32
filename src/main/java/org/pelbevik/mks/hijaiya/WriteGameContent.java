/*
 * Parses a JSON asset into one list of strokes per letter, with each stroke an array of [x, y, 0]
 * rows. Top-level entries that are empty arrays are skipped, so list indices count only the
 * non-empty letters.
 */
package org.pelbevik.mks.hijaiya;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;

public class WriteGameContent {

	/**
	 * Handed out by reference; the activity scales these points in place.
	 */
	private ArrayList<ArrayList<int[][]>> listTitikPlot = new ArrayList<ArrayList<int[][]>>();

	WriteGameContent(Context appContext,String content) {
		JSONArray jsonArr = new JSONHelper().loadJSONArrayFromAsset(appContext,
				content);
		for (int i = 0; i < jsonArr.length(); i++) {
			if (jsonArr.optJSONArray(i).length() > 0) {
				listTitikPlot.add(jsonToArrayList(jsonArr.optJSONArray(i)));
			}
		}
	}

	public int getLength() {
		return listTitikPlot.size();
	}

	public ArrayList<ArrayList<int[][]>> getListTitikPlot() {
		return listTitikPlot;
	}

	private ArrayList<int[][]> jsonToArrayList(JSONArray jArray) {
		ArrayList<int[][]> arrList = new ArrayList<int[][]>();
		for (int i = 0; i < jArray.length(); i++) {
			arrList.add(jsonToArray(jArray.optJSONArray(i)));
		}
		return arrList;
	}

	private int[][] jsonToArray(JSONArray jArray) {
		int[][] array = new int[jArray.length()][3];
		for (int i = 0; i < jArray.length(); i++) {
			// optInt makes a missing x or y read as 0, and the third slot of each row starts at 0.
			array[i][0] = jArray.optJSONObject(i).optInt("x");
			array[i][1] = jArray.optJSONObject(i).optInt("y");
			array[i][2] = 0;
		}
		return array;
	}

}
