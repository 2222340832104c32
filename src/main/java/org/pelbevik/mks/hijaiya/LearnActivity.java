/*
 * Lets the user page through 28 letters, using a pager of AbataFragment pages and three small
 * buttons that play variant sounds for the current letter. The field posisi holds the current
 * page; swipes keep it in step through the page listener, and the prev and next arrows through
 * onClick, and it indexes learnBoxHurf and the three sound tables. Every page change starts the
 * down animation, and only when that ends does onAnimationEnd swap the three box images and run
 * the up animation. onResume builds a fresh adapter and restores posisi, and onDestroy stops both
 * static players.
 */
package org.pelbevik.mks.hijaiya;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class LearnActivity extends FragmentActivity implements Animation.AnimationListener {
	LinearLayout llAnimate;
	ImageButton learnBox1;
	ImageButton learnBox2;
	ImageButton learnBox3;
	ImageView prev;
	ImageView next;

	/**
	 * Current page, from 0 to PAGES - 1; also the row index into learnBoxHurf and into hurfSound1
	 * to hurfSound3.
	 */
	int posisi = 0;
	private ViewPager mPager;
	private PagerAdapter mPagerAdapter;
	/**
	 * Must match the 28 entries in each table here and in AbataFragment, because pages index those
	 * tables directly.
	 */
	private static final int PAGES = 28;

	Animation animDown;
	Animation animUp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_learn);

		animDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_down);
		// Only animDown gets this listener and animUp has none, so each page change runs one down
		// animation followed by one up animation.
		animDown.setAnimationListener(this) ;

		animUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_up);

		llAnimate = (LinearLayout) findViewById(R.id.llAnimate); 
		learnBox1 = (ImageButton) findViewById(R.id.learnBox1);
		learnBox2 = (ImageButton) findViewById(R.id.learnBox2);
		learnBox3 = (ImageButton) findViewById(R.id.learnBox3);

		prev = (ImageView) findViewById(R.id.prev);
		// The first page shows on start, so there is nothing before it.
		prev.setVisibility(View.INVISIBLE);
        next = (ImageView) findViewById(R.id.next);

        mPager = (ViewPager) findViewById(R.id.pager);
		mPagerAdapter = new FragmentAdapter(getSupportFragmentManager());
		mPager.setAdapter(mPagerAdapter);
		mPager.setCurrentItem(0);
		// On each swipe, this records the page, starts the box animation and hides the arrow that
		// would lead off either end: page 0 hides prev, page 27 hides next, and any other page
		// shows both.
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				posisi = position;
				llAnimate.startAnimation(animDown);

				if(posisi == 0) {
					prev.setVisibility(View.INVISIBLE);
					next.setVisibility(View.VISIBLE);
				} else if(posisi == (PAGES - 1)) {
					prev.setVisibility(View.VISIBLE);
					next.setVisibility(View.INVISIBLE);
				} else {
					prev.setVisibility(View.VISIBLE);
					next.setVisibility(View.VISIBLE);
				} 
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A new adapter and listener replace those from onCreate, and setCurrentItem(posisi)
		// returns the pager to the page the user was on, since the posisi field keeps its value
		// while the activity is paused.
		mPagerAdapter = new FragmentAdapter(getSupportFragmentManager());
		mPager.setAdapter(mPagerAdapter);
		mPager.setCurrentItem(posisi);
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				posisi = position;
				llAnimate.startAnimation(animDown);

				if(posisi == 0) {
					prev.setVisibility(View.INVISIBLE);
					next.setVisibility(View.VISIBLE);
				} else if(posisi == (PAGES - 1)) {
					prev.setVisibility(View.VISIBLE);
					next.setVisibility(View.INVISIBLE);
				} else {
					prev.setVisibility(View.VISIBLE);
					next.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Dispatches home, arrow and box clicks by view id; a box click plays the current page's sound
	 * from the table that matches that box.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
   			case R.id.home:
   				finish();
   				break;

   			case R.id.prev:
   				// Steps back one page, clamped at 0: from 5 it goes to 4 and leaves prev shown,
   				// while from 1 or 0 the else branch sets 0 and hides prev.
   				if(posisi > 1) {
   					posisi = posisi - 1;

   					mPager.setCurrentItem(posisi);
   					next.setVisibility(View.VISIBLE);
   					llAnimate.startAnimation(animDown);
   				} else {
   					posisi = 0;

   					mPager.setCurrentItem(posisi);
   					prev.setVisibility(View.INVISIBLE);
   					llAnimate.startAnimation(animDown);
   				}

   				break;

   			case R.id.next:
	   			// Steps forward one page, clamped at PAGES - 1 = 27: from 10 it goes to 11, while
	   			// from 26 or 27 the else branch sets 27 and hides next.
	   			if(posisi < (PAGES - 2)) {
	   				posisi = posisi + 1;

	   				mPager.setCurrentItem(posisi);
   					prev.setVisibility(View.VISIBLE);
   					llAnimate.startAnimation(animDown);
	   			} else {
	   				posisi = PAGES - 1;

	   				mPager.setCurrentItem(posisi);
   					next.setVisibility(View.INVISIBLE);
   					llAnimate.startAnimation(animDown);
	   			}

	   			break;

   			case R.id.learnBox1:
   				// Box n plays the entry at posisi in its own sound table; for example, on page 0
   				// box 1 plays sound_1_1.
   				playSound(hurfSound1[posisi]);

   				break;

   			case R.id.learnBox2:
   				playSound(hurfSound2[posisi]);

   				break;

   			case R.id.learnBox3:
   				playSound(hurfSound3[posisi]);

   				break;
		}
	}

	/**
	 * One row per page and one column per box: column 0 fills learnBox1, column 1 fills learnBox2
	 * and column 2 fills learnBox3.
	 */
	int[][] learnBoxHurf = {
		{ R.drawable.hurf_1_1_small_white, R.drawable.hurf_1_2_small_white, R.drawable.hurf_1_3_small_white },
		{ R.drawable.hurf_2_1_small_white, R.drawable.hurf_2_2_small_white, R.drawable.hurf_2_3_small_white },
		{ R.drawable.hurf_3_1_small_white, R.drawable.hurf_3_2_small_white, R.drawable.hurf_3_3_small_white },
		{ R.drawable.hurf_4_1_small_white, R.drawable.hurf_4_2_small_white, R.drawable.hurf_4_3_small_white },
		{ R.drawable.hurf_5_1_small_white, R.drawable.hurf_5_2_small_white, R.drawable.hurf_5_3_small_white },
		{ R.drawable.hurf_6_1_small_white, R.drawable.hurf_6_2_small_white, R.drawable.hurf_6_3_small_white },
		{ R.drawable.hurf_7_1_small_white, R.drawable.hurf_7_2_small_white, R.drawable.hurf_7_3_small_white },
		{ R.drawable.hurf_8_1_small_white, R.drawable.hurf_8_2_small_white, R.drawable.hurf_8_3_small_white },
		{ R.drawable.hurf_9_1_small_white, R.drawable.hurf_9_2_small_white, R.drawable.hurf_9_3_small_white },
		{ R.drawable.hurf_10_1_small_white, R.drawable.hurf_10_2_small_white, R.drawable.hurf_10_3_small_white },
		{ R.drawable.hurf_11_1_small_white, R.drawable.hurf_11_2_small_white, R.drawable.hurf_11_3_small_white },
		{ R.drawable.hurf_12_1_small_white, R.drawable.hurf_12_2_small_white, R.drawable.hurf_12_3_small_white },
		{ R.drawable.hurf_13_1_small_white, R.drawable.hurf_13_2_small_white, R.drawable.hurf_13_3_small_white },
		{ R.drawable.hurf_14_1_small_white, R.drawable.hurf_14_2_small_white, R.drawable.hurf_14_3_small_white },
		{ R.drawable.hurf_15_1_small_white, R.drawable.hurf_15_2_small_white, R.drawable.hurf_15_3_small_white },
		{ R.drawable.hurf_16_1_small_white, R.drawable.hurf_16_2_small_white, R.drawable.hurf_16_3_small_white },
		{ R.drawable.hurf_17_1_small_white, R.drawable.hurf_17_2_small_white, R.drawable.hurf_17_3_small_white },
		{ R.drawable.hurf_18_1_small_white, R.drawable.hurf_18_2_small_white, R.drawable.hurf_18_3_small_white },
		{ R.drawable.hurf_19_1_small_white, R.drawable.hurf_19_2_small_white, R.drawable.hurf_19_3_small_white },
		{ R.drawable.hurf_20_1_small_white, R.drawable.hurf_20_2_small_white, R.drawable.hurf_20_3_small_white },
		{ R.drawable.hurf_21_1_small_white, R.drawable.hurf_21_2_small_white, R.drawable.hurf_21_3_small_white },
		{ R.drawable.hurf_22_1_small_white, R.drawable.hurf_22_2_small_white, R.drawable.hurf_22_3_small_white },
		{ R.drawable.hurf_23_1_small_white, R.drawable.hurf_23_2_small_white, R.drawable.hurf_23_3_small_white },
		{ R.drawable.hurf_24_1_small_white, R.drawable.hurf_24_2_small_white, R.drawable.hurf_24_3_small_white },
		{ R.drawable.hurf_25_1_small_white, R.drawable.hurf_25_2_small_white, R.drawable.hurf_25_3_small_white },
		{ R.drawable.hurf_26_1_small_white, R.drawable.hurf_26_2_small_white, R.drawable.hurf_26_3_small_white },
		{ R.drawable.hurf_27_1_small_white, R.drawable.hurf_27_2_small_white, R.drawable.hurf_27_3_small_white },
		{ R.drawable.hurf_28_1_small_white, R.drawable.hurf_28_2_small_white, R.drawable.hurf_28_3_small_white }
	};

	/**
	 * Parallel to learnBoxHurf: hurfSound1 holds the box 1 sounds, hurfSound2 the box 2 sounds and
	 * hurfSound3 the box 3 sounds, each indexed by page.
	 */
	int[] hurfSound1 = { R.raw.sound_1_1, R.raw.sound_2_1, R.raw.sound_3_1, R.raw.sound_4_1, R.raw.sound_5_1,
						R.raw.sound_6_1, R.raw.sound_7_1, R.raw.sound_8_1, R.raw.sound_9_1, R.raw.sound_10_1,
						R.raw.sound_11_1, R.raw.sound_12_1, R.raw.sound_13_1, R.raw.sound_14_1, R.raw.sound_15_1,
						R.raw.sound_16_1, R.raw.sound_17_1, R.raw.sound_18_1, R.raw.sound_19_1, R.raw.sound_20_1,
						R.raw.sound_21_1, R.raw.sound_22_1, R.raw.sound_23_1, R.raw.sound_24_1, R.raw.sound_25_1,
						R.raw.sound_26_1, R.raw.sound_27_1, R.raw.sound_28_1 };

	int[] hurfSound2 = { R.raw.sound_1_2, R.raw.sound_2_2, R.raw.sound_3_2, R.raw.sound_4_2, R.raw.sound_5_2,
						R.raw.sound_6_2, R.raw.sound_7_2, R.raw.sound_8_2, R.raw.sound_9_2, R.raw.sound_10_2,
						R.raw.sound_11_2, R.raw.sound_12_2, R.raw.sound_13_2, R.raw.sound_14_2, R.raw.sound_15_2,
						R.raw.sound_16_2, R.raw.sound_17_2, R.raw.sound_18_2, R.raw.sound_19_2, R.raw.sound_20_2,
						R.raw.sound_21_2, R.raw.sound_22_2, R.raw.sound_23_2, R.raw.sound_24_2, R.raw.sound_25_2,
						R.raw.sound_26_2, R.raw.sound_27_2, R.raw.sound_28_2 };

	int[] hurfSound3 = { R.raw.sound_1_3, R.raw.sound_2_3, R.raw.sound_3_3, R.raw.sound_4_3, R.raw.sound_5_3,
						R.raw.sound_6_3, R.raw.sound_7_3, R.raw.sound_8_3, R.raw.sound_9_3, R.raw.sound_10_3,
						R.raw.sound_11_3, R.raw.sound_12_3, R.raw.sound_13_3, R.raw.sound_14_3, R.raw.sound_15_3,
						R.raw.sound_16_3, R.raw.sound_17_3, R.raw.sound_18_3, R.raw.sound_19_3, R.raw.sound_20_3,
						R.raw.sound_21_3, R.raw.sound_22_3, R.raw.sound_23_3, R.raw.sound_24_3, R.raw.sound_25_3,
						R.raw.sound_26_3, R.raw.sound_27_3, R.raw.sound_28_3 };

	/**
	 * Separate from AbataFragment's static player, so stopping one does not stop the other.
	 */
	static MediaPlayer playvoice = null;

	/**
	 * Stops any sound from this class that is still running, then plays soundId with the activity
	 * as context; the completion listener releases the player once it finishes.
	 */
	public void playSound(int soundId){
		stopVoice ();
		playvoice = MediaPlayer.create(this, soundId);
		playvoice.start();
		playvoice.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
			@Override
			public void onCompletion(MediaPlayer arg0)
			{
				playvoice.release();
			}

		});
	}

	public static void stopVoice (){
		try{
			// An exception from the player, such as when none has been created yet, is only
			// logged.
			if (playvoice.isPlaying()){			
				playvoice.stop();
				playvoice.release();			
			}
		}catch(Exception e){
			Log.d("Media", "Stop voice");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both players would otherwise play on after the screen is gone.
		stopVoice();
		AbataFragment.stopVoice();
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		// Runs when animDown finishes, so the boxes take the images of whatever page posisi holds
		// at that moment; for example, on page 3 they show the hurf_4 row.
		learnBox1.setImageResource(learnBoxHurf[posisi][0]);
		learnBox2.setImageResource(learnBoxHurf[posisi][1]);
		learnBox3.setImageResource(learnBoxHurf[posisi][2]);

		// Starts animUp on the same layout; animUp has no listener, so the chain stops here.
		llAnimate.startAnimation(animUp);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}

	private class FragmentAdapter extends FragmentStatePagerAdapter {

		public FragmentAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		/**
		 * Creates a fresh AbataFragment for each position, since the state adapter may destroy
		 * pages and build them again as the user swipes away and back.
		 */
		@Override
		public AbataFragment getItem(int position) {
			return AbataFragment.create(position);
		}

		@Override
		public int getCount() {
			// Fixed at PAGES, which keeps position within 0 to 27 for every table lookup.
			return PAGES;
		}
	}
}
