package com.AlteTec;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

public class ActivityHome extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Button mobilerecharge = new Button(this);
		mobilerecharge.setText(R.string.mobilerecharge);
		mobilerecharge.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(ActivityHome.this, ActivityMobileOperatorProceed.class));
			}
		});
		setContentView(mobilerecharge);
	}
}
