/*
 * Shows the videos from the database and narrows them to locations that start with the typed text,
 * on every edit. Each change builds a new query, stops the current adapter, swaps in a fresh
 * adapter for the new query and starts it listening. onStart and onStop act on whichever adapter
 * is current. mVideosReference is the shared root for both the unfiltered list and every filtered
 * query.
 */
package com.jalvinex.realtyestate.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.adapters.VideosRecyclerAdapter;
import com.jalvinex.realtyestate.helpers.Helpers;
import com.jalvinex.realtyestate.models.main.Video;

public class EstateSearchActivity extends AppCompatActivity {

    private EditText mSearchEditText;
    private RecyclerView mRecyclerView;

    private DatabaseReference mVideosReference;
    /**
     * Replaced on every search, so the lifecycle calls reach the latest adapter rather than the
     * one made in onCreate.
     */
    private VideosRecyclerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estate_search);

        mSearchEditText = findViewById(R.id.estate_search_edit_text);
        mRecyclerView = findViewById(R.id.estate_search_recycler_view);

        mVideosReference = FirebaseDatabase.getInstance().getReference().child(getString(R.string.videos_node));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItem(this));
        mAdapter = createAdapter(mVideosReference);
        mRecyclerView.setAdapter(mAdapter);

        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so each keystroke issues a new query and rebuilds the
                // list.
                search(editable.toString());
            }
        });
    }

    private VideosRecyclerAdapter createAdapter(Query query) {
        FirebaseRecyclerOptions<Video> options = new FirebaseRecyclerOptions.Builder<Video>()
                .setQuery(query, Video.class)
                .build();
        return new VideosRecyclerAdapter(this, options);
    }

    private void search(String text) {
        Query query;
        if (Helpers.isNotNullOrEmptyString(text)) {
            query = mVideosReference.orderByChild(getString(R.string.video_location_node))
                    .startAt(text)
                    .endAt(text + "\uf8ff");
        } else {
            query = mVideosReference;
        }

        // The old adapter stops listening before it is dropped, so its database listener does not
        // keep firing for a list that is no longer shown.
        mAdapter.stopListening();
        mAdapter = createAdapter(query);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.startListening();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mAdapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAdapter.stopListening();
    }
}
