package app.payment.form;

import com.torriren.sslcommerzlibrary.view.custom.SSLCCustomEdittext;

/**
 * Abstract, with only static members.
 */
public abstract class EditTextUtils {
	// Places the cursor after the last character.
	public static void moveCursorToEnd(SSLCCustomEdittext editText){
		editText.setSelection(editText.getText().length());
	}
}
