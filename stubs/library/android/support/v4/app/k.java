package android.support.v4.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's Fragment, handing on to the platform's android.app.Fragment.
 * Each short-named hook is the platform callback of the same role, so a subclass's super call
 * reaches the platform.
 */
public class k extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        a(savedInstanceState);
    }

    /** onCreate. */
    public void a(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    /** onCreateView. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onResume() {
        r();
    }

    /** onResume. */
    public void r() {
        super.onResume();
    }

    @Override
    public void onPause() {
        s();
    }

    /** onPause. */
    public void s() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        t();
    }

    /** onDestroy. */
    public void t() {
        super.onDestroy();
    }

    /** getContext. */
    public final Context h() {
        return getContext();
    }

    /** getActivity. */
    public final Activity i() {
        return getActivity();
    }

    /** getView. */
    public final View q() {
        return getView();
    }

    /** getString. */
    public final String a(int resId) {
        return getString(resId);
    }

    /** startActivity. */
    public void a(Intent intent) {
        startActivity(intent);
    }
}
