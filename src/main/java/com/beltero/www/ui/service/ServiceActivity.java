package com.beltero.www.ui.service;

import android.app.Activity;

/**
 * Opens empty: its content is not part of this program.
 */
public class ServiceActivity extends Activity {
}
