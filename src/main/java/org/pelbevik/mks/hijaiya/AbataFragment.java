/*
 * Shows one large letter button per ViewPager page and plays that letter's sound when tapped. The
 * page number passed to create is stored in the arguments bundle, read back in onCreate, and used
 * in onCreateView to pick entries from two parallel 28-entry tables: one of button images and one
 * of sounds. Playback goes through one static MediaPlayer shared by every instance, so starting a
 * sound first stops whichever one from this class is running.
 */
package org.pelbevik.mks.hijaiya;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

public class AbataFragment extends Fragment {
    ImageButton imageHurf;

    public static final String ARG_PAGE = "page";
    private int mPageNumber;

    /**
     * Use this factory rather than the constructor, because onCreate reads the page from the
     * arguments bundle, and that bundle survives the system recreating the fragment.
     */
    public static AbataFragment create(int pageNumber) {
        AbataFragment fragment = new AbataFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, pageNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Left empty so the framework can re-instantiate the fragment; all state comes from the
     * arguments.
     */
    public AbataFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPageNumber = getArguments().getInt(ARG_PAGE);
    }

    /**
     * Index i is page i, so valid pages are 0 to 27; page 0 shows hurf_1_btn and plays sound_1_0
     * from hurfSound.
     */
    int[] hurf = { R.drawable.hurf_1_btn, R.drawable.hurf_2_btn, R.drawable.hurf_3_btn, R.drawable.hurf_4_btn, R.drawable.hurf_5_btn,
				   R.drawable.hurf_6_btn, R.drawable.hurf_7_btn, R.drawable.hurf_8_btn, R.drawable.hurf_9_btn, R.drawable.hurf_10_btn,
				   R.drawable.hurf_11_btn, R.drawable.hurf_12_btn, R.drawable.hurf_13_btn, R.drawable.hurf_14_btn, R.drawable.hurf_15_btn,
				   R.drawable.hurf_16_btn, R.drawable.hurf_17_btn, R.drawable.hurf_18_btn, R.drawable.hurf_19_btn, R.drawable.hurf_20_btn,
				   R.drawable.hurf_21_btn, R.drawable.hurf_22_btn, R.drawable.hurf_23_btn, R.drawable.hurf_24_btn, R.drawable.hurf_25_btn,
				   R.drawable.hurf_26_btn, R.drawable.hurf_27_btn, R.drawable.hurf_28_btn };

    int[] hurfSound = { R.raw.sound_1_0, R.raw.sound_2_0, R.raw.sound_3_0, R.raw.sound_4_0, R.raw.sound_5_0,
            R.raw.sound_6_0, R.raw.sound_7_0, R.raw.sound_8_0, R.raw.sound_9_0, R.raw.sound_10_0,
            R.raw.sound_11_0, R.raw.sound_12_0, R.raw.sound_13_0, R.raw.sound_14_0, R.raw.sound_15_0,
            R.raw.sound_16_0, R.raw.sound_17_0, R.raw.sound_18_0, R.raw.sound_19_0, R.raw.sound_20_0,
            R.raw.sound_21_0, R.raw.sound_22_0, R.raw.sound_23_0, R.raw.sound_24_0, R.raw.sound_25_0,
            R.raw.sound_26_0, R.raw.sound_27_0, R.raw.sound_28_0 };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.activity_abata_fragment, container, false);

        imageHurf = (ImageButton) rootView.findViewById(R.id.hurf);
        imageHurf.setBackgroundResource(hurf[mPageNumber]);

        imageHurf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                playSound(hurfSound[mPageNumber]);
            }
        });

        return rootView;
    }

    static MediaPlayer playvoice = null;

	/**
	 * Stops the current sound, then creates, starts and stores the new player in the static field;
	 * the completion listener releases that player when it finishes.
	 */
	public void playSound(int soundId){
		stopVoice ();
		playvoice = MediaPlayer.create(getActivity(), soundId);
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
			// Exceptions, such as from a null player before any sound has been played, are logged
			// and ignored.
			if (playvoice.isPlaying()){			
				playvoice.stop();
				playvoice.release();			
			}
		}catch(Exception e){
			Log.d("Media", "Stop voice");
		}
	}
}
