/*
 * Shows one page's picture, chosen by page index, and plays that page's sound clip when the
 * picture is tapped. The page index travels from create through the arguments bundle to onCreate,
 * and onCreateView uses it to index both resource arrays. All instances share one static
 * MediaPlayer, so starting a clip first stops whatever clip any page had left playing.
 */
package org.pelbevik.mks.hijaiya;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class WagimanFragment extends Fragment {
	public static final String ARG_PAGE = "page";
	private int mPageNumber;
	ImageView imageHurf;
	/**
	 * Static so that every page shares one player and the static stopVoice can reach it without a
	 * fragment instance.
	 */
	static MediaPlayer playvoice = null;

	/**
	 * Both arrays hold 28 entries in matching order and are indexed by the page number, so valid
	 * pages run from 0 to 27.
	 */
	int[] bicycle = { R.drawable.write_bicycle_1, R.drawable.write_bicycle_2,
			R.drawable.write_bicycle_3, R.drawable.write_bicycle_4,
			R.drawable.write_bicycle_5, R.drawable.write_bicycle_6,
			R.drawable.write_bicycle_7, R.drawable.write_bicycle_8,
			R.drawable.write_bicycle_9, R.drawable.write_bicycle_10,
			R.drawable.write_bicycle_11, R.drawable.write_bicycle_12,
			R.drawable.write_bicycle_13, R.drawable.write_bicycle_14,
			R.drawable.write_bicycle_15, R.drawable.write_bicycle_16,
			R.drawable.write_bicycle_17, R.drawable.write_bicycle_18,
			R.drawable.write_bicycle_19, R.drawable.write_bicycle_20,
			R.drawable.write_bicycle_21, R.drawable.write_bicycle_22,
			R.drawable.write_bicycle_23, R.drawable.write_bicycle_24,
			R.drawable.write_bicycle_25, R.drawable.write_bicycle_26,
			R.drawable.write_bicycle_27, R.drawable.write_bicycle_28, };

	int[] hurfSound = { R.raw.sound_1_0, R.raw.sound_2_0, R.raw.sound_3_0,
			R.raw.sound_4_0, R.raw.sound_5_0, R.raw.sound_6_0, R.raw.sound_7_0,
			R.raw.sound_8_0, R.raw.sound_9_0, R.raw.sound_10_0,
			R.raw.sound_11_0, R.raw.sound_12_0, R.raw.sound_13_0,
			R.raw.sound_14_0, R.raw.sound_15_0, R.raw.sound_16_0,
			R.raw.sound_17_0, R.raw.sound_18_0, R.raw.sound_19_0,
			R.raw.sound_20_0, R.raw.sound_21_0, R.raw.sound_22_0,
			R.raw.sound_23_0, R.raw.sound_24_0, R.raw.sound_25_0,
			R.raw.sound_26_0, R.raw.sound_27_0, R.raw.sound_28_0, };

	/**
	 * Passing the page through the arguments bundle lets the framework recreate the fragment with
	 * its page intact.
	 */
	public static WagimanFragment create(int pageNumber) {
		WagimanFragment fragment = new WagimanFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_PAGE, pageNumber);
		fragment.setArguments(args);
		return fragment;
	}

	public WagimanFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Depends on the fragment having been built through create, since that is what puts
		// ARG_PAGE into the arguments.
		mPageNumber = getArguments().getInt(ARG_PAGE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.activity_wagiman_fragment, container, false);

		imageHurf = (ImageView) rootView.findViewById(R.id.bicycle);
		imageHurf.setImageResource(bicycle[mPageNumber]);

		imageHurf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playSound(hurfSound[mPageNumber]);
			}
		});

		return rootView;
	}

	public void playSound(int soundId) {
		// Stops the previous clip before the shared reference is overwritten; otherwise the old
		// player would keep sounding with nothing left pointing at it.
		stopVoice();

		playvoice = MediaPlayer.create(getActivity(), soundId);

		playvoice.start();
		playvoice.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {

				playvoice.release();
			}
		});

	}

	public static void stopVoice() {
		// Before the first clip the field is null, and after a clip ends the player has been
		// released, so isPlaying can throw; the catch turns both cases into a logged no-op.
		try {
			if (playvoice.isPlaying()) {
				playvoice.stop();
				playvoice.release();
			}
		} catch (Exception e) {
			Log.d("Media", "Stop voice");
		}

	}

}
