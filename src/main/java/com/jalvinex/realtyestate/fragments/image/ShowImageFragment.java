/*
 * Displays one image given as a URI string. newInstance stores the URI in the arguments bundle,
 * onCreate reads it back, and onCreateView binds the view and hands the URI to Glide to load.
 * onDestroyView releases the view bindings.
 */
package com.jalvinex.realtyestate.fragments.image;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.jalvinex.realtyestate.R;

public class ShowImageFragment extends Fragment {

    private static final String ARG_IMAGE_URI = "image_uri";

    @BindView(R.id.show_image_fragment_image_view) ImageView mImageView;

    private String mImageUri;
    private Unbinder mUnbinder;

    public ShowImageFragment() {
        // Required empty public constructor
    }

    /**
     * Passing the URI through arguments rather than a field lets it survive when the system
     * recreates the fragment.
     */
    public static ShowImageFragment newInstance(String imageUri) {
        ShowImageFragment fragment = new ShowImageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE_URI, imageUri);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments mImageUri stays null.
        if (getArguments() != null) {
            mImageUri = getArguments().getString(ARG_IMAGE_URI);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_image, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // Glide ties the load to this fragment's lifecycle, so a request still running is dropped
        // when the fragment goes away.
        Glide.with(this).load(mImageUri).into(mImageView);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound ImageView reference, which must not outlive the view it belongs to.
        mUnbinder.unbind();
    }
}
