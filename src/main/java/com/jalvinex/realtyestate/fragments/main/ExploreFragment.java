/*
 * Shows places stored under a Firebase database node as markers on a Google map, and opens a video
 * detail screen when a marker's info window is tapped. The host activity must implement the
 * listener interface, and onCreate asks it to check the location permission and resolves the
 * places reference before the map is requested. Once the map is ready, one read of the node adds a
 * marker for each child. A tap on an info window reads the node again and matches the marker's
 * coordinates, as strings, against each place to find its video push id. The fragment forwards its
 * lifecycle calls to the MapView, which needs them to work.
 */
package com.jalvinex.realtyestate.fragments.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.activities.EstateSearchActivity;
import com.jalvinex.realtyestate.activities.VideoDetailActivity;
import com.jalvinex.realtyestate.helpers.Helpers;
import com.jalvinex.realtyestate.models.main.MyPlace;

public class ExploreFragment extends Fragment implements OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener {

    /**
     * Set in onAttach and cleared in onDetach, so it is null outside that window.
     */
    private OnExploreFragmentInteractionListener mListener;
    private Unbinder mUnbinder;


    @BindView(R.id.explore_fragment_search_layout)LinearLayout mSearchLayout;
    @BindView(R.id.map_view) MapView mMapView;

    /**
     * Null until onMapReady; getPlaces, and so addMarkerOnMap, runs only after it is assigned.
     */
    private GoogleMap mMap;
    /**
     * Assigned in onCreate, which runs before onCreateView requests the map, so it is set by the
     * time getPlaces uses it.
     */
    private DatabaseReference mPlacesReference;

    public ExploreFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach has already run and either set mListener or thrown, so this call has a
        // listener.
        mListener.checkForLocationPermission();
        initFirebase();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_explore, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // MapView must receive onCreate with the saved state before getMapAsync; onMapReady on
        // this fragment is the callback.
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(this);
        return view;
    }



    private void initFirebase(){
        mPlacesReference = FirebaseDatabase.getInstance().getReference().child(getString(R.string.places_node));
    }

    @OnClick(R.id.explore_fragment_search_layout)
    public void onExploreFragmentSearchClick() {
        goToEstateSearchActivity();
    }

    private void goToEstateSearchActivity(){
        Intent intent = new Intent(getActivity(), EstateSearchActivity.class);
        startActivity(intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnExploreFragmentInteractionListener) {
            mListener = (OnExploreFragmentInteractionListener) context;
        } else {
            // Fails at attach time rather than later, when onCreate calls the listener.
            throw new RuntimeException(context.toString()
                    + " must implement OnExploreFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
         mMap = googleMap;

         mMap.getUiSettings().setZoomControlsEnabled(true);
         // Routes info-window taps to onInfoWindowClick below.
         mMap.setOnInfoWindowClickListener(this);

         getPlaces();
    }


    private void getPlaces(){
        // Reads the node once; places added later do not appear until the map is set up again.
        mPlacesReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                MyPlace place;
                for(DataSnapshot snapshot : dataSnapshot.getChildren()){
                    place = snapshot.getValue(MyPlace.class);
                    addMarkerOnMap(place);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // A failed read adds no markers and only shows a toast.
                Helpers.toast(getActivity(), getString(R.string.error_please_try_again));
            }
        });
    }

    private void addMarkerOnMap(MyPlace place){
        // Coordinates are stored as strings; parseDouble throws on text that is not a number and
        // on null.
        double longitude = Double.parseDouble(place.getLongitude());
        double latitude = Double.parseDouble(place.getLatitude());
        String address = place.getAddress();

        LatLng center = new LatLng(latitude, longitude);
        mMap.addMarker(new MarkerOptions()
                .position(center)
                .title(address));

        // Each marker moves the camera, so after the loop the map is centred on the last place
        // read, at zoom level 10.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 10));
    }


    /**
     * Finds the place by exact string equality of both coordinates, not by numeric closeness.
     */
    private void findEstate(String latitude, String longitude){
        mPlacesReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                MyPlace place;
                for(DataSnapshot snapshot : dataSnapshot.getChildren()){
                    place = snapshot.getValue(MyPlace.class);

                    String lat = place.getLatitude();
                    String lng = place.getLongitude();

                    // The strings come from String.valueOf on the marker's doubles. For example,
                    // latitude 6.5 becomes "6.5" and matches only a stored "6.5", not "6.50".
                    // isAdded keeps startActivity from running after the fragment has been
                    // detached. Each matching child starts its own activity.
                    if(latitude.equals(lat) && longitude.equals(lng) && isAdded()){
                        String videoPushId = place.getVideoPushId();
                        openEstate(videoPushId);
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Helpers.toast(getActivity(), getString(R.string.error_please_try_again));
            }
        });
    }
    private void openEstate(String videoPushId){
        Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
        // The detail screen receives the push id under its own extra key.
        intent.putExtra(VideoDetailActivity.VIDEO_PUSH_ID_EXTRA, videoPushId);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The MapView does not draw or update unless resume and pause are forwarded.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Releases the ButterKnife bindings made in onCreateView.
        mUnbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Lets the MapView save its own state into the same bundle that it is later given in
        // onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        mMapView.onLowMemory();
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Converts the marker position back to strings for the comparison in findEstate.
        LatLng latLng = marker.getPosition();
        String latitude = String.valueOf(latLng.latitude);
        String longitude = String.valueOf(latLng.longitude);
        findEstate(latitude, longitude);
    }

    /**
     * Must be implemented by any activity hosting this fragment, as onAttach enforces.
     */
    public interface OnExploreFragmentInteractionListener {
        void checkForLocationPermission();
    }


}
