/*
 * Splash screen that shows its layout, waits two seconds on a background thread, then opens
 * MainActivity and finishes itself so that Back does not return to it.
 */
package org.pelbevik.mks.hijaiya;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

public class MKSHijaiya extends Activity {
	Sleep sleep;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mkshijaiya);

		sleep = new Sleep();
		sleep.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A recreated or closed splash must not open the menu as well.
		sleep.cancel(true);
	}

	class Sleep extends AsyncTask<String, Integer, Long>{
		@Override
		protected Long doInBackground(String... arg0) {
		
			try {
				// cancel(true) from onDestroy interrupts this sleep, so the task ends early and,
				// because it was cancelled, skips onPostExecute.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
	    protected void onPostExecute(Long result) {
			Intent in = new Intent(MKSHijaiya.this,MainActivity.class);
			startActivity(in);
			
			finish();
	    }
	}
}
