/*
 * Shows advertisers from a Firebase database node and lets the user search them by name or by
 * location. onCreate binds the views and resolves the advertisers reference. It then fills the
 * spinner and installs a default adapter that lists every advertiser ordered by name. search()
 * either shows a second adapter running a prefix query on the chosen child, or restores the
 * default list when the text is rejected. onStart and onStop start and stop listening on whichever
 * adapters exist.
 */
package com.jalvinex.realtyestate.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.adapters.AdvertisersAdapter;
import com.jalvinex.realtyestate.helpers.Helpers;
import com.jalvinex.realtyestate.models.main.Advertiser;

public class SearchActivity extends AppCompatActivity {

    @BindView(R.id.search_edit_text) EditText mSearchEditText;
    @BindView(R.id.search_recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.search_spinner) Spinner mSpinner;
    @BindView(R.id.search_search_icon)ImageView mSearchButton;

    private DatabaseReference mAdvertisersReference;
    /**
     * True searches the name child, false the location child; the spinner sets it and it defaults
     * to name.
     */
    private boolean mSearchByName = true;
    private AdvertisersAdapter mAdapter;
    /**
     * Non-null only while a search result is shown; search() replaces it and onStart/onStop check
     * it for null.
     */
    private AdvertisersAdapter mSearchAdapter;

    @OnClick(R.id.search_search_icon)
    public void onSearchButtonClicked(){
        search();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // Order matters: views must be bound before the spinner and list are set up, and the
        // reference must exist before initRecyclerView builds its query.
        initFirebase();
        initSpinner();
        initRecyclerView();
    }

    private void initFirebase() {
        mAdvertisersReference = FirebaseDatabase.getInstance()
                .getReference()
                .child(getString(R.string.advertisers_node));
    }

    private void initSpinner(){
        // The listener below relies on these indices: position 0 means Name and any other position
        // means Location.
        String[] options = {"Name","Location"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this,
                R.layout.spinner_item,
                options);
        adapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0){
                    mSearchByName = true;
                } else {
                    mSearchByName = false;
                }
                if (position == 0){
                    mSearchEditText.setHint(R.string.search_first_name);
                } else {
                    mSearchEditText.setHint(R.string.search_location);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With no selection, searching falls back to the name child.
                mSearchByName = true;
            }
        });
        mSpinner.setAdapter(adapter);
    }

    private void initRecyclerView(){
        // The default list orders all advertisers by the name child; it starts listening in
        // onStart, not here.
        FirebaseRecyclerOptions<Advertiser> options =
                new FirebaseRecyclerOptions.Builder<Advertiser>()
                        .setQuery(mAdvertisersReference.orderByChild(
                                getString(R.string.advertiser_name_node)), Advertiser.class)
                        .build();
        mAdapter = new AdvertisersAdapter(this, options);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void search() {
        String text = mSearchEditText.getText().toString();
        // Any previous search adapter is stopped and dropped first, so at most one search adapter
        // is kept.
        if (mSearchAdapter != null) {
            mSearchAdapter.stopListening();
            mSearchAdapter = null;
        }
        // Only when Helpers.isNotNullOrEmptyString accepts the text is a query built; otherwise
        // the full list is restored below.
        if (Helpers.isNotNullOrEmptyString(text)) {
            // Upper-cases the first character and then trims, e.g. "john " becomes "John", because
            // Firebase string ordering is case-sensitive.
            String firstLetterUpper = text.substring(0, 1).toUpperCase()
                    + text.substring(1);
            text = firstLetterUpper.trim();
            if (mSearchByName) {
                // The default adapter stops listening while search results are on screen.
                mAdapter.stopListening();
                Query query = mAdvertisersReference.orderByChild(
                        getString(R.string.advertiser_name_node))
                        .startAt(text)
                        .endAt(text + "\uf8ff");
                FirebaseRecyclerOptions<Advertiser> options =
                        new FirebaseRecyclerOptions.Builder<Advertiser>()
                                .setQuery(query, Advertiser.class)
                                .build();
                mSearchAdapter = new AdvertisersAdapter(this, options);
                mRecyclerView.setAdapter(mSearchAdapter);
                mSearchAdapter.startListening();
            } else {
                mAdapter.stopListening();
                // Same prefix range as the name branch, applied to the location child.
                Query query = mAdvertisersReference.orderByChild(
                        getString(R.string.advertiser_location_node))
                        .startAt(text)
                        .endAt(text + "\uf8ff");
                FirebaseRecyclerOptions<Advertiser> options =
                        new FirebaseRecyclerOptions.Builder<Advertiser>()
                                .setQuery(query, Advertiser.class)
                                .build();
                mSearchAdapter = new AdvertisersAdapter(this, options);
                mRecyclerView.setAdapter(mSearchAdapter);
                mSearchAdapter.startListening();
            }
        } else {
            // mSearchAdapter is already null here, so only the default list is shown and listening
            // again.
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.startListening();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The default adapter always starts, and a search adapter also starts if a search was
        // active when the activity stopped.
        mAdapter.startListening();
        if (mSearchAdapter != null) {
            mSearchAdapter.startListening();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAdapter.stopListening();
        if (mSearchAdapter != null) {
            mSearchAdapter.stopListening();
        }
    }
}
