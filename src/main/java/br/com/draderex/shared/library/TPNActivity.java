package br.com.draderex.shared.library;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/** The game's activity: its content is a vertical layout that banners are added to. */
public class TPNActivity extends Activity {
	private LinearLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		setContentView(layout);
		TPNEnvironment.setActivity(this);
	}

	public void addView(View view, int position) {
		layout.addView(view, position);
	}

	public void removeView(View view) {
		layout.removeView(view);
	}
}
