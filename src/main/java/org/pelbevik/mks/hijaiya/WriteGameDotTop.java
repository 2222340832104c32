/*
 * Draws a touched-dot bitmap over every plotted point whose flag is set, and records touches
 * against those points. Each int[] in titikPlot holds x, y and a flag (0 untouched, 1 touched).
 * setPoint sets a flag and plays a sound, cekFinished reports whether every flag is set, and clear
 * resets them all. The MediaPlayer is static, so all instances share one sound.
 */
package org.pelbevik.mks.hijaiya;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

public class WriteGameDotTop extends View {
	static MediaPlayer				playSound		= null;
	private ArrayList<int[][]>	titikPlot		= new ArrayList<int[][]>();
	Paint										paint				= new Paint();

	/**
	 * Decoded while the field initializers run, before any constructor body.
	 */
	Bitmap	dotTouched	= BitmapFactory.decodeResource( getResources(), R.drawable.dot_button_touched );

	public float	multiplier	= 1.0f;

	public WriteGameDotTop( Context context ) {
		super( context );
		init();
	}

	public WriteGameDotTop( Context context, AttributeSet attrs ) {
		super( context, attrs );
		init();
	}

	public WriteGameDotTop( Context context, AttributeSet attrs, int defStyle ) {
		super( context, attrs, defStyle );
		init();
	}

	// initialize
	public void init() {
		paint.setAntiAlias( true );
		paint.setFilterBitmap( true );
		paint.setDither( true );
	}

	// Draw
	@Override
	public void onDraw( Canvas canvas ) {
		drawDot( canvas );
	}

	// Clear
	public void clear() {
		for ( int i = 0; i < titikPlot.size(); i++ ) {
			for ( int j = 0; j < titikPlot.get( i ).length; j++ )
				titikPlot.get( i )[j][2] = 0;
		}
		// invalidate makes onDraw run again, so no dot bitmaps remain on screen.
		invalidate();
	}

	public void setMultiplier( float multiplier ) {
		this.multiplier = multiplier;
	}

	// Draw dot
	private void drawDot( Canvas canvas ) {

		for ( int i = 0; i < titikPlot.size(); i++ ) {
			for ( int j = 0; j < titikPlot.get( i ).length; j++ ) {
				// The bitmap is shifted up and left by 7 px scaled by multiplier; with multiplier
				// 2, a point at (50,50) draws at (36,36).
				if ( titikPlot.get( i )[j][2] == 1 )
					canvas.drawBitmap( dotTouched, titikPlot.get( i )[j][0] - ( 7f * multiplier ), titikPlot.get( i )[j][1] - ( 7f * multiplier ), paint );
			}
		}
	}

	public void setTitikPlot( ArrayList<int[][]> titik ) {
		// Stores the reference, so flag changes made here show up in the caller's list.
		this.titikPlot = titik;
	}

	public void setPoint( float xX, float yY ) {
		Rect dotSize = new Rect();
		// The hit box spans 15 px either side of the touch; Rect.contains includes left and top
		// but not right and bottom, so for a touch at (100,100) a point at (85,100) hits and one
		// at (115,100) misses.
		dotSize.set( ( ( int ) xX - 15 ), ( ( int ) yY - 15 ), ( ( int ) xX + 15 ), ( ( int ) yY + 15 ) );
		for ( int i = 0; i < titikPlot.size(); i++ ) {
			for ( int j = 0; j < titikPlot.get( i ).length; j++ ) {
				if ( dotSize.contains( titikPlot.get( i )[j][0], titikPlot.get( i )[j][1] ) ) {
					if ( titikPlot.get( i )[j][2] == 0 ) {
						playSoundTouched();
						titikPlot.get( i )[j][2] = 1;
					}
					// Stops at the first point inside the box even if it was already touched, so
					// one call marks at most one point.
					return;
				}
			}
		}
	}

	// true if dots are all touched
	public boolean cekFinished() {
		for ( int i = 0; i < titikPlot.size(); i++ ) {
			for ( int j = 0; j < titikPlot.get( i ).length; j++ ) {
				if ( titikPlot.get( i )[j][2] == 0 ) {
					return false;
				}
			}
		}
		// Also true when the list is empty.
		return true;
	}

	public void playSoundTouched() {
		// Ends any earlier sound before the shared field is replaced.
		stopSound();
		playSound = MediaPlayer.create( getContext(), R.raw.guide_button_touched );
		playSound.start();
		playSound.setOnCompletionListener( new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion( MediaPlayer arg0 ) {
				playSound.release();
			}
		} );
	}

	public static void stopSound() {
		try {
			if ( playSound.isPlaying() ) {
				playSound.stop();
				playSound.release();
			}
		} catch ( Exception e ) {
			Log.d( "Media", "Stop voice" );
		}
	}
}
