/*
 * Builds one row for each SearchResult, showing its name, phone, email and address. Each row has a
 * detailed-report button that stores that result in SearchState and then broadcasts the NEXT_PAGE
 * action.
 */
package org.weldatro.phone.reverse_phone_lookup.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import org.weldatro.phone.reverse_phone_lookup.R;
import org.weldatro.phone.reverse_phone_lookup.data.SearchState;
import org.weldatro.phone.reverse_phone_lookup.http.json.SearchResult;

public class SearchResultAdapter extends ArrayAdapter<SearchResult> {
    private LayoutInflater inflater;

    public SearchResultAdapter(Context context, List<SearchResult> objects) {
        // The resource id -1 is given because getView inflates its own layout, so ArrayAdapter's
        // default row creation is never used.
        super(context, -1, objects);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is not reused, and each call inflates a new row.
        View searchResult = inflater.inflate(R.layout.item_search_result, parent, false);
        SearchResult result = getItem(position);

        TextView nameValue = (TextView) searchResult.findViewById(R.id.name_value);
        nameValue.setText(result.getName());
        TextView phoneValue = (TextView) searchResult.findViewById(R.id.phone_value);
        phoneValue.setText(result.getPhone());
        TextView emailValue = (TextView) searchResult.findViewById(R.id.email_value);
        emailValue.setText(result.getEmail());
        TextView addressValue = (TextView) searchResult.findViewById(R.id.address_value);
        addressValue.setText(result.getAddress());
        searchResult.findViewById(R.id.detailed_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final so the listener reads its own row's item when clicked. The
                // selection is stored before the broadcast so a receiver can read it from
                // SearchState.
                SearchState.setSelectedResult(getItem(position));
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("org.serfeo.android.prank_application.NEXT_PAGE"));
            }
        });

        return searchResult;
    }
}
