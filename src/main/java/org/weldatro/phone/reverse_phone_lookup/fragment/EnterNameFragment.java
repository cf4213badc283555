/*
 * Takes a phone number and a state and checks them in order: first the number must have exactly 7
 * characters once dashes are removed, then the state must match a loaded state name exactly, or a
 * dialog explains the problem. Valid input is saved to SearchState with paging reset, and the
 * interstitial from BaseAdFragment is shown. Closing it sends NEXT_PAGE. The listeners and state
 * suggestions are set again at every onResume().
 */
package org.weldatro.phone.reverse_phone_lookup.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import org.weldatro.phone.reverse_phone_lookup.R;
import org.weldatro.phone.reverse_phone_lookup.data.LookupDataCache;
import org.weldatro.phone.reverse_phone_lookup.data.SearchState;

import java.util.List;

public class EnterNameFragment extends BaseAdFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_enter_name, container, false);

        setupAdView(result);

        return result;
    }

    @Override
    public void onResume() {
        super.onResume();

        setupViews(getView());
    }

    private void setupViews(View root) {
        root.findViewById(R.id.next).setOnClickListener(this);

        // getView() here is the same view that onResume() passed as root.
        AutoCompleteTextView stateView = (AutoCompleteTextView) getView().findViewById(R.id.state);
        stateView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Consumes only the done action, which submits the search.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitSearch();
                    handled = true;
                }

                return handled;
            }
        });
        // Reads the states at each onResume(). If the asset load is still running, the suggestions
        // may be incomplete until the next onResume().
        stateView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line,
                LookupDataCache.getStates()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                submitSearch();

                return;
        }
    }

    private void submitSearch() {
        // Read at each submit, so states that finished loading after the page opened are accepted.
        List<String> states = LookupDataCache.getStates();

        EditText phone = (EditText) getView().findViewById(R.id.phone);
        EditText state = (EditText) getView().findViewById(R.id.state);

        // Counts characters, not digits, after removing dashes: "555-1234" and "5551234" both give
        // 7, while "555-12345" gives 8 and is rejected.
        if (phone.getText().toString().replace("-", "").length() != 7) {
            showWrongPhoneDialog();

        } else if (states.contains(state.getText().toString())) {
            if (phone.getText().length() > 0 && state.getText().length() > 0) {
                // Saved before the ad is shown, so the pages that follow read the new search.
                saveSearch(state.getText().toString(), phone.getText().toString());

                // May have to load an ad first; the page advances later, when the listener sends
                // NEXT_PAGE after the ad closes or fails.
                showInterstitialAd();
            } else {
                showFillFieldDialog();
            }
        } else {
            showWrongStateDialog();
        }
    }

    private void showWrongPhoneDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(R.string.dialog_wrong_phone_message)
                .setNegativeButton(R.string.dialog_close_message_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    private void saveSearch(String state, String phone) {
        SearchState.setPhoneNumber(phone);
        SearchState.setState(state);
        // Paging restarts at zero for each new search.
        SearchState.setPageNumber(0);
        SearchState.setPageSize(0);
    }

    private void showWrongStateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(R.string.dialog_wrong_state_message)
                .setNegativeButton(R.string.dialog_close_message_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    private void showFillFieldDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(R.string.dialog_fill_field_message)
                .setNegativeButton(R.string.dialog_close_message_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
}
