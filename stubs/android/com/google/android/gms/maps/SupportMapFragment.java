package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for Google Maps' SupportMapFragment (play-services-maps is not served): a plain area where the map
 * would be, drawing no tiles. It holds one {@link GoogleMap} that records what the app puts on it, and hands it
 * to each callback on the main thread, as the map library does once its map is ready.
 */
public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(0xFFE5E3DF);
        return view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // Works off the main thread, unlike Google Maps'.
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
