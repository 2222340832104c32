/*
 * Draws a dot bitmap at every point of the current letter's strokes. The activity supplies the
 * scaled point list through setTitikPlot and the scale through setMultiplier, and onDraw walks
 * every stroke and point.
 */
package org.pelbevik.mks.hijaiya;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class WriteGameDotBottom extends View{

	private ArrayList<int[][]> titikPlot = new ArrayList<int[][]>();
	private Paint paint = new Paint();

	/**
	 * Decoded once per view instance by the field initializer, before any constructor body runs.
	 */
	Bitmap dot = BitmapFactory.decodeResource(getResources(),
			R.drawable.dot_button);

	public WriteGameDotBottom(Context context) {
		super(context);
		init();
	}

	public WriteGameDotBottom(Context context, AttributeSet attrs){
		super(context, attrs);
		init();
	}

	public WriteGameDotBottom(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
	}

	@Override
	public void onDraw(Canvas canvas) {
		drawDots(canvas);
	}

	/**
	 * Only requests a redraw; the points stay until setTitikPlot replaces the list.
	 */
	public void clear() {
		invalidate();
	}

	public float multiplier = 1f;
	
	public void setMultiplier(float f){
		multiplier = f;
	}
	
	private void drawDots(Canvas canvas) {
		for (int i = 0; i < titikPlot.size(); i++) {
			for (int j = 0; j < titikPlot.get(i).length; j++) {
				// Shifts the bitmap up and left by 7 design units scaled to pixels, so with
				// multiplier 2 a point at (100,80) is drawn at (86,66).
				canvas.drawBitmap(dot, (titikPlot.get(i)[j][0]-7*multiplier), (titikPlot.get(i)[j][1]-7*multiplier), paint);
			}
		}
	}

	public void setTitikPlot(ArrayList<int[][]> arrayList) {
		// Keeps the caller's list itself, so later changes to it show on the next draw.
		titikPlot = arrayList;
	}
}
