package org.weldatro.phone.reverse_phone_lookup.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.weldatro.phone.reverse_phone_lookup.R;

/**
 * Closing screen whose exit button posts the EXIT action.
 */
public class ThanksFragment extends BaseAdFragment implements View.OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_thanks, container, false);
        setupAdView(root);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The exit button is looked up in the view from getView(), not in the one returned by
        // onCreateView(), so that view must exist when this runs.
        setupExitButton(getView());
    }

    private void setupExitButton(View root) {
        root.findViewById(R.id.exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit:
                // The action string must match exactly what the receiver listens for.
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("org.serfeo.android.prank_application.EXIT"));
                break;
        }
    }
}
