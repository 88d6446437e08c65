/*
 * Shows the credits screen by inflating the credit layout; it keeps no state and handles no input.
 */
package com.example.euvacancies;

import android.app.Activity;
import android.os.Bundle;

import euvacancies.euvacancies.R;

public class Credit extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credit);
	}
}
