/*
 * Asks for an email address and sends it with SubscribeEmailTask, together with a URL, a list id
 * and a key from resources. A result of 0 broadcasts NEXT_PAGE, while any other result shows an
 * error dialog that restores the send button. A spinner replaces the button while the task runs,
 * and only the banner from BaseAdFragment is used here.
 */
package org.weldatro.phone.reverse_phone_lookup.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.weldatro.phone.reverse_phone_lookup.R;
import org.weldatro.phone.reverse_phone_lookup.http.SubscribeEmailTask;

public class DetailedReportFragment extends BaseAdFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_detailed_report, container, false);

        setupAdView(result);

        return result;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every onResume(), so the listeners are set again each time; each new listener
        // replaces the previous one.
        setupViews(getView());
    }

    private void setupViews(View root) {
        ((EditText) root.findViewById(R.id.email)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false lets the editor also run its default handling for the action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitEmail();
                }

                return false;
            }
        });

        root.findViewById(R.id.send_email).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_email: {
                submitEmail();
                return;
            }
        }
    }

    private void submitEmail() {
        // Hiding the send button while loading stops a second task from starting; only the error
        // dialog brings it back.
        getView().findViewById(R.id.loading).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.send_email).setVisibility(View.GONE);
        new SubscribeEmailTask() {
            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                // The page may have left its activity while the address was being sent.
                if (DetailedReportFragment.this.getContext() == null) {
                    return;
                }

                // Only 0 counts as success, and every other value takes the error path.
                if (result == 0) {
                    LocalBroadcastManager.getInstance(DetailedReportFragment.this.getContext())
                            .sendBroadcast(new Intent("org.serfeo.android.prank_application.NEXT_PAGE"));
                } else {
                    // Closing the dialog hides the spinner and shows the send button again, so the
                    // user can retry.
                    new AlertDialog.Builder(DetailedReportFragment.this.getActivity())
                            .setMessage(DetailedReportFragment.this.getString(R.string.wrong_email))
                            .setPositiveButton(DetailedReportFragment.this.getString(R.string.close),
                                    new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    DetailedReportFragment.this.getView().findViewById(R.id.loading)
                                            .setVisibility(View.GONE);
                                    DetailedReportFragment.this.getView().findViewById(R.id.send_email)
                                            .setVisibility(View.VISIBLE);
                                }
                            })
                            .show();
                }
            }
        }.execute(
                getString(R.string.campaign_monitor_url),
                ((EditText) getView().findViewById(R.id.email)).getText().toString(),
                getString(R.string.campaign_monitor_list_id),
                getString(R.string.campaign_monitor_api_key));
    }
}
