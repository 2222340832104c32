package org.pelbevik.mks.hijaiya;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The menu that the splash opens: one button to LearnActivity, one to WriteGameActivity.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.learnButton:
				startActivity(new Intent(this, LearnActivity.class));
				break;

			case R.id.writeButton:
				startActivity(new Intent(this, WriteGameActivity.class));
				break;
		}
	}
}
