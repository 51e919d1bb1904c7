package com.evlavik.huashizhijia.record;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.UI.mainFragment.RecordFragment;

/**
 * MainActivity's layout with the record tab shown, as MainActivity shows it after a tap on the second tab. (MainActivity
 * itself opens the recommend tab first, whose banner thread never lets the test looper go idle under Robolectric.)
 */
public class RecordTabHost extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_ln, new RecordFragment()).commit();
	}
}
