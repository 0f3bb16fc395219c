package com.beltero.www.ui.person;

import android.app.Activity;

/**
 * Opens empty: its content is not part of this program.
 */
public class PersonalMsgActivity extends Activity {
}
