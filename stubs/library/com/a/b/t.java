package com.a.b;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Stand-in for the image loader under its shortened name, handing on to Picasso: one loader per
 * application.
 */
public class t {
    private static t instance;

    private final Context context;
    private final Picasso picasso;

    private t(Context context) {
        this.context = context;
        picasso = new Picasso.Builder(context).build();
    }

    /** with. */
    public static synchronized t a(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new t(application);
        }
        return instance;
    }

    /** load. */
    public Request a(String url) {
        return new Request(picasso.load(url));
    }

    public static class Request {
        private final RequestCreator creator;

        Request(RequestCreator creator) {
            this.creator = creator;
        }

        /** into. */
        public void a(ImageView target) {
            creator.into(target);
        }
    }
}
