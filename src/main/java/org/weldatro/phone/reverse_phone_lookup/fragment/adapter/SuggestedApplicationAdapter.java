/*
 * Builds one row for each suggested app, showing a thumbnail loaded by Picasso, a title and a
 * description. Each row keeps its SuggestedApplication as the view tag, which the fragment's
 * item-click listener reads back.
 */
package org.weldatro.phone.reverse_phone_lookup.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import org.weldatro.phone.reverse_phone_lookup.R;
import org.weldatro.phone.reverse_phone_lookup.http.json.SuggestedApplication;

public class SuggestedApplicationAdapter extends ArrayAdapter<SuggestedApplication> {
    private LayoutInflater inflater;

    public SuggestedApplicationAdapter(Context context, List<SuggestedApplication> objects) {
        super(context, -1, objects);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_suggested_application, parent, false);
        SuggestedApplication suggestedApp = getItem(position);

        ImageView thumbnail = (ImageView) root.findViewById(R.id.thumbnail);
        // Picasso gets the application context and loads the image into the thumbnail
        // asynchronously, after the row is returned.
        Picasso.with(getContext().getApplicationContext()).load(suggestedApp.getImageLink()).into(thumbnail);
        ((TextView) root.findViewById(R.id.text)).setText(suggestedApp.getTitle());
        ((TextView) root.findViewById(R.id.description)).setText(suggestedApp.getDescription());
        // This tag is what SuggestedApplicationsFragment casts back in its item-click listener, so
        // removing it breaks opening the app link.
        root.setTag(suggestedApp);

        return root;
    }
}
