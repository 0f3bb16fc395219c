package com.beltero.www.ui.invite;

import android.app.Activity;

/**
 * Opens empty: its content is not part of this program.
 */
public class InviteActivity extends Activity {
}
