/*
 * Click handler that closes the fragment's FAQ dialog. It then starts the FAQ activity with the
 * SDK config's more-info URL and a checker value of 2.
 */
package app.payment.form;

import android.content.Intent;
import android.view.View;

import com.torriren.sslcommerzlibrary.view.activity.FAQActivitySSLC;

public final class FaqClickListener implements View.OnClickListener{
	public final OtpEntryFragment fragment;
	
	public FaqClickListener(OtpEntryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public void onClick(View v) {
        fragment.faqDialog.dismiss();
        
        Intent intent = new Intent(fragment.getActivity(), FAQActivitySSLC.class);
        intent.putExtra("url", fragment.sdkConfig.getMoreInfoURL());
        intent.putExtra("checker", 2);
        fragment.startActivity(intent);
    }
}
