package ir.telrelor.pajoohan;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen; its preferences live in the default shared preferences.
 */
public class UserSettingActivity extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}

}
