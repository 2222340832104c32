/*
 * Draws a dashed green guide line through each stroke's points in titikPlot, with a filled
 * arrowhead near the end of every segment showing the direction of travel, and measures the total
 * guide length. In each int[] of a stroke, index 0 is x and index 1 is y. drawGuide adds to
 * pathDash and pathTriangle on every draw; clear replaces both with empty paths and redraws.
 */
package org.pelbevik.mks.hijaiya;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class WriteGameLineGuide extends View {
	private ArrayList<int[][]>	titikPlot		= new ArrayList<int[][]>();

	private Path							pathDash		= new Path();

	private Path							pathTriangle		= new Path();
	
	private Paint							paintDash		= new Paint();
	
	private Paint							paintTriangle	= new Paint();

	public WriteGameLineGuide( Context context ) {
		super( context );
		init();
	}

	public WriteGameLineGuide( Context context, AttributeSet attrs ) {
		super( context, attrs );
		init();
	}

	public WriteGameLineGuide( Context context, AttributeSet attrs, int defStyle ) {
		super( context, attrs, defStyle );
		init();
	}

	public void init() {
		paintDash.setAntiAlias( true );
		paintDash.setStrokeWidth( 2f );
		paintDash.setColor( Color.GREEN );
		paintDash.setStyle( Paint.Style.STROKE );
		// Dashes are 5 px long with 10 px gaps.
		paintDash.setPathEffect( new DashPathEffect( new float[] { 5, 10 }, 0 ) );
		
		paintTriangle.setAntiAlias( true );
		paintTriangle.setStrokeWidth( 1f );
		paintTriangle.setStyle( Paint.Style.FILL );
		paintTriangle.setColor( Color.GREEN );
	}

	@Override
	public void onDraw( Canvas canvas ) {
		drawGuide( canvas );
	}

	public void clear() {
		pathDash = new Path();
		pathTriangle = new Path();
		invalidate();
	}

	public void drawGuide( Canvas canvas ) {
		for ( int i = 0; i < titikPlot.size(); i++ ) {
			// A stroke with one point forms no segment, so it gets no line or arrowhead.
			if ( titikPlot.get( i ).length > 1 ) {
				pathDash.moveTo( titikPlot.get( i )[0][0], titikPlot.get( i )[0][1] );
				for ( int j = 0; j < titikPlot.get( i ).length - 1; j++ ) {
					pathDash.lineTo( titikPlot.get( i )[j + 1][0], titikPlot.get( i )[j + 1][1] );
					
					// The segment end is passed first, so the arrowhead points from point j toward
					// point j+1.
					drawTriangles(canvas,titikPlot.get( i )[j + 1][0],titikPlot.get( i )[j + 1][1],titikPlot.get( i )[j][0],titikPlot.get( i )[j][1]);
				}
			}
		}
		
		// The dashed path is drawn once after all strokes are added, while each arrowhead is drawn
		// as soon as it is built.
		canvas.drawPath( pathDash, paintDash );
	}
	
	// arrow head at (x1, y1) pointing away from (x2, y2)
	public void drawTriangles(Canvas canvas, float x1, float y1, float x2, float y2){
		float cBesar = (float)Math.sqrt (Math.pow((x1-x2),2) + Math.pow((y1-y2),2));
		float bBesar = (y1-y2);
		float aBesar = (x1-x2);
		// The arrow tip sits 7.5 px back from (x1, y1) along the segment. The two back corners lie
		// 10 px from the tip at ±30°.
		float c = 7.5f;
		float b = c * bBesar / cBesar;
		float a = c * aBesar / cBesar;
		// For a segment from (0,0) to (100,0): a is 7.5 and b is 0, the tip is at (92.5,0), gamma
		// is 0, and the back corners are about (83.84,-5) and (83.84,5).
		double sudutGamma = Math.atan2((y1-y2), (x1-x2));
		double sudutAlpha = Math.PI / 6;
		float x5 =  (x1-a);
		float y5 =  (y1-b);
		float x6 =  (float)((x5) - (10 * Math.cos (sudutGamma+sudutAlpha)));
		float y6 =  (float)((y5) - (10 * Math.sin (sudutGamma+sudutAlpha)));
		float x7 =  (float)((x5) - (10 * Math.cos (sudutGamma-sudutAlpha)));
		float y7 =  (float)((y5) - (10 * Math.sin (sudutGamma-sudutAlpha)));
		pathTriangle.moveTo( (x1-a), (y1-b) );
		pathTriangle.lineTo( x7, y7 );
		pathTriangle.lineTo( x6, y6 );
		pathTriangle.lineTo( (x1-a), (y1-b) );
		// pathTriangle keeps the earlier triangles, so each call draws every triangle added so
		// far.
		canvas.drawPath( pathTriangle, paintTriangle );
	}

	public void setTitikPlot( ArrayList<int[][]> titik ) {
		this.titikPlot = titik;
	}

	public float getNilaiGuide() {
		float nilai = 0;
		for ( int i = 0; i < titikPlot.size(); i++ ) {
			for ( int j = 1; j < titikPlot.get( i ).length; j++ ) {
				// Sums the Euclidean segment lengths; the points (0,0), (3,4), (3,10) give 5 + 6 =
				// 11, and a single-point stroke adds 0.
				nilai += Math.sqrt( Math.pow( ( titikPlot.get( i )[j][0] - titikPlot.get( i )[j - 1][0] ), 2 )
						+ Math.pow( ( titikPlot.get( i )[j][1] - titikPlot.get( i )[j - 1][1] ), 2 ) );

			}
		}
		return nilai;
	}
}
