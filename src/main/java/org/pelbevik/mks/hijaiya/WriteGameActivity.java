/*
 * Runs a letter-tracing game in which a 28-page ViewPager of WagimanFragment pages sits above
 * stacked custom views (guide line, bottom dots, drawing canvas, top dots) that show the strokes
 * for the current index posisi. After the first layout pass it scales every plot point from a
 * 320x300 design grid to the view size and installs the touch handler. That handler extends the
 * canvas path, adds up the drawn length in nilaiPathUser and rescores it against the guide length.
 * Page swipes and the prev, next, random and erase buttons all go through changeContent, which
 * resets the views and the score state. When the top-dot view reports the trace finished, a
 * background thread reveals the earned stars one per second.
 */
package org.pelbevik.mks.hijaiya;

import android.graphics.Path;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Random;

public class WriteGameActivity extends FragmentActivity {
	private ViewPager mPager;
	private PagerAdapter mPagerAdapter;
	/**
	 * Matches the 28 entries in WagimanFragment's arrays; the pager position is also used as the
	 * index into wgContent's plot list.
	 */
	private static final int PAGES = 28;

	WriteGameContent wgContent;
	WriteGameDotBottom wgDotBottom;
	WriteGameDotTop wgDotTop;
	WriteGameCanvas wgCanvas;
	WriteGameCover wgCover;
	WriteGameLineGuide wgLineGuide;
	FrameLayout frameContainer;

	Animation animFadeIn;

	/**
	 * posisi is the current letter index that the pager, the buttons and the views all share; the
	 * canvas sizes are filled once by the layout listener.
	 */
	int posisi = 0,canvasHeight,canvasWidth;

	int[] idStar = { R.id.star0, R.id.star1, R.id.star2 };
	ImageView star;

	/**
	 * nilai is the 0 to 3 star score, temp is the star index the animation thread hands to the UI
	 * thread, and hasScore limits the star animation to once per letter.
	 */
	int nilai = 0;
	int temp = 0;
	boolean hasScore = false;

	/**
	 * eventX0 and eventY0 hold the previous touch point for measuring segments; nilaiPathUser is
	 * the running length of the user's stroke in pixels.
	 */
	float eventX0,eventY0,multiplier,nilaiPathUser;

	static MediaPlayer playSound = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write);
		// hurfButtonData is declared further down, but field initializers run during construction,
		// so it is already set when onCreate runs.
		wgContent = new WriteGameContent(this,hurfButtonData);
		frameContainer = (FrameLayout) findViewById(R.id.frameContainer);
		wgLineGuide = (WriteGameLineGuide) findViewById(R.id.writeGameLineGuide);
		wgDotBottom = (WriteGameDotBottom) findViewById(R.id.writeGameDotBottom);
		wgCanvas = (WriteGameCanvas) findViewById(R.id.writeGameCanvas);
		wgDotTop = (WriteGameDotTop) findViewById(R.id.writeGameDotTop);
		wgCover = (WriteGameCover) findViewById(R.id.writeGameCover);

		animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade_in);

		mPager = (ViewPager) findViewById(R.id.pager);

		mPagerAdapter = new FragmentAdapter(getSupportFragmentManager());
		mPager.setAdapter(mPagerAdapter);
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
		    @Override
			public void onPageSelected(int position) {
		    	posisi = position;
		    	Toast.makeText(getApplicationContext(), "A" + posisi, Toast.LENGTH_LONG).show();
				changeContent();
		    }
		 
		});

		// View sizes are zero until layout has happened, so scaling and touch setup wait for the
		// first global layout.
		ViewTreeObserver viewTreeObserver = wgLineGuide.getViewTreeObserver();

		if (viewTreeObserver.isAlive()) {
			viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

						@Override
						public void onGlobalLayout() {
							// Removing the listener makes this block run once; a second run would
							// multiply the already scaled points again.
							wgLineGuide.getViewTreeObserver()
									.removeOnGlobalLayoutListener(this);
							canvasHeight = wgLineGuide.getHeight();
							canvasWidth = wgLineGuide.getWidth();
							// scale the 320x300 design grid to fit the view
							multiplier = Math.min(canvasHeight/300f, canvasWidth/320f);
							// Offsets by a quarter of the leftover space: an 800x600 view gives
							// multiplier 2, leftover width 800 - 640 = 160, so paddingLeft is 40
							// and paddingTop is 0.
							int paddingLeft = (int) ((canvasWidth - 320*multiplier)/4);
							int paddingTop = (int) ((canvasHeight - 300*multiplier)/4);
							frameContainer.setPadding(paddingLeft, paddingTop, 0, 0);
							for(int i =0;i< wgContent.getListTitikPlot().size();i++){
								for(int j=0;j<wgContent.getListTitikPlot().get(i).size();j++){
									for(int k=0;k<wgContent.getListTitikPlot().get(i).get(j).length;k++){
										// Scales the shared lists in place and truncates to int,
										// so every view later handed these lists receives pixel
										// coordinates.
										wgContent.getListTitikPlot().get(i).get(j)[k][0] =(int) (wgContent.getListTitikPlot().get(i).get(j)[k][0] * multiplier);
										wgContent.getListTitikPlot().get(i).get(j)[k][1] = (int) (wgContent.getListTitikPlot().get(i).get(j)[k][1] * multiplier);
									}
								}
							}
							
							wgLineGuide.setTitikPlot(wgContent.getListTitikPlot().get(posisi));
							wgDotBottom.setTitikPlot(wgContent.getListTitikPlot().get(posisi));
							wgDotBottom.setMultiplier(multiplier);
							wgCanvas.setMultiplier(multiplier);
							wgDotTop.setTitikPlot(wgContent.getListTitikPlot().get(posisi));
							wgDotTop.setMultiplier(multiplier);
							wgCanvas.setOnTouchListener(new View.OnTouchListener() {
								@Override
								public boolean onTouch(View v, MotionEvent event) {
									// Once the trace is finished, touches no longer draw; each
									// touch calls giveStarScore, and hasScore keeps that to a
									// single animation.
									if (wgDotTop.cekFinished()) {
										giveStarScore();
									} else {
										float eventX = event.getX();
										float eventY = event.getY();
										Path path = wgCanvas.getPath();
										switch (event.getAction()) {
										case MotionEvent.ACTION_DOWN:
											path.moveTo(eventX, eventY);
											// A 0.1 px segment makes a plain tap leave a visible
											// mark, and the same 0.1 is added to the length so the
											// tally matches the path.
											path.lineTo(eventX, (eventY+0.1f));
											nilaiPathUser+=0.1f;
											eventX0 = eventX;
											eventY0 = eventY+0.1f;
											// Returning true on ACTION_DOWN is what makes the view
											// receive the following move and up events.
											return true; 
										case MotionEvent.ACTION_MOVE:
											path.lineTo(eventX, eventY);
											// Adds the straight-line distance from the previous
											// point; moving from (10,10) to (13,14) adds 5.
											nilaiPathUser+=Math.sqrt((Math.pow((eventX-eventX0),2)
													+Math.pow((eventY-eventY0),2)));
											eventX0=eventX;
											eventY0=eventY;
											break;
										
										case MotionEvent.ACTION_UP:
											nilaiPathUser+=Math.sqrt((Math.pow((eventX-eventX0),2)
													+Math.pow((eventY-eventY0),2)));
											eventX0=eventX;
											eventY0=eventY;
											break;
										default:
											// Other actions, such as cancel, are not consumed and
											// skip the redraw and the scoring.
											return false;
										}
										wgCanvas.setPath(path);
										wgCanvas.invalidate();
										wgDotTop.setPoint(eventX, eventY);
										wgDotTop.invalidate();
										// The score is recomputed after every event, so nilai
										// always reflects the stroke length drawn so far.
										giveScore();
									}
									return true;
								}
							});
						}
					});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume rebuilds the adapter and listener and restores the pager to posisi; this
		// listener shows no toast.
		mPagerAdapter = new FragmentAdapter(getSupportFragmentManager());
		mPager.setAdapter(mPagerAdapter);
		mPager.setCurrentItem(posisi);
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
		    @Override
			public void onPageSelected(int position) {
		    	posisi = position;
				changeContent();
		    }
		 
		});
	}

	private class FragmentAdapter extends FragmentStatePagerAdapter {
		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public WagimanFragment getItem(int position) {
			return WagimanFragment.create(position);
		}

		@Override
		public int getCount() {
			return PAGES;
		}
	}

	private String hurfButtonData = "HurfButtonData.json";

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home:
			finish();
			break;
		case R.id.prev:
			posisi--;
			if (posisi < 0) {
				// Wraps around, so prev from index 0 goes to the last letter.
				posisi = wgContent.getLength() - 1;
			}
			mPager.setCurrentItem(posisi);
			changeContent();
			break;
		case R.id.next:
			posisi++;
			if (posisi >= wgContent.getLength()) {
				posisi = 0;
			}
			mPager.setCurrentItem(posisi);
			changeContent();
			break;

		case R.id.random:
			Random r = new Random();
			posisi = (r.nextInt(wgContent.getLength()));
			// setCurrentItem fires onPageSelected only when the page actually changes, so the
			// explicit changeContent still resets the board when the random pick equals the
			// current page.
			mPager.setCurrentItem(posisi);
			changeContent();
			break;
			
		case R.id.erase:
			// Erase reuses changeContent to clear the drawing and the score without moving to
			// another letter.
			changeContent();
			break;
		default:
			break;
		}
	}

	public void changeContent() {
		wgLineGuide.clear();
		wgCanvas.clear();
		wgDotBottom.clear();
		wgDotTop.clear();
		// The plot lists are the ones the layout listener has already scaled.
		wgLineGuide.setTitikPlot(wgContent.getListTitikPlot().get(posisi));
		wgDotBottom.setTitikPlot(wgContent.getListTitikPlot().get(posisi));
		wgDotTop.setTitikPlot(wgContent.getListTitikPlot().get(posisi));
		nilai = 0;
		temp = 0;
		nilaiPathUser = 0;
		hasScore = false;
		for (int i = 0; i < 3; i++) {
			star = (ImageView) findViewById(idStar[i]);
			star.setVisibility(View.INVISIBLE);
		}
		
	}

	public void giveStarScore() {
		// hasScore is set after the check, so repeated touches after finishing start at most one
		// animation thread.
		if (nilai < 4 && !hasScore) {
			new Thread(new Animate()).start();
		}
		hasScore = true;
	}

	class Animate implements Runnable {
		@Override
		public void run() {
			// Reveals nilai stars, at most three, and stops early if the activity is finishing.
			for (int i = 0; i < nilai && !isFinishing(); i++) {
				// temp is a field read later by the UI runnable; the one-second sleep lets the UI
				// thread read it before the next pass overwrites it.
				temp = i;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						playSoundScore();
						star = (ImageView) findViewById(idStar[temp]);
						star.setVisibility(View.VISIBLE);
						star.clearAnimation();
						star.startAnimation(animFadeIn);
					}
				});
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public void giveScore() {
		// Scores by how far the drawn length is from the guide length: a guide of 400 and a drawn
		// length of 460 differ by 60, which earns 2 stars.
		float selisih = Math.abs(nilaiPathUser - wgLineGuide.getNilaiGuide());
		if (selisih < 50) nilai=3;
		else if (selisih < 125) nilai=2;
		else if (selisih < 225) nilai=1;
		else nilai=0;
	}
	
	public void playSoundScore() {
		stopSoundScore();
		playSound = MediaPlayer.create(this, R.raw.star_score);
		playSound.start();
		playSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {

				playSound.release();
			}
		});
	}

	public static void stopSoundScore() {
		// The catch covers a null player before the first score sound and a released player after
		// one has finished.
		try {
			if (playSound.isPlaying()) {
				playSound.stop();
				playSound.release();
			}
		} catch (Exception e) {
			Log.d("Media", "Stop voice");
		}

	}

	@Override
	public void onStop() {
		super.onStop();
		stopSoundScore();
	}

	@Override
	public void onPause() {
		super.onPause();
		stopSoundScore();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both static players belong to other classes and are stopped here when the activity is
		// destroyed.
		WagimanFragment.stopVoice();
		WriteGameDotTop.stopSound();
	}
}
