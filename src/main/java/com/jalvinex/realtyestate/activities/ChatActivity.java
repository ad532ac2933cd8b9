/*
 * Lists the signed-in user's chat rooms, read live from the database under the chat node and then
 * the user's uid, ordered by key. onCreate binds the views, closes the screen at once when no uid
 * is available, and otherwise builds the adapter. onStart and onStop then start and stop the
 * adapter's listening, so updates arrive only while the activity is visible.
 */
package com.jalvinex.realtyestate.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.adapters.ChatRoomsAdapter;
import com.jalvinex.realtyestate.helpers.Helpers;
import com.jalvinex.realtyestate.models.main.ChatRoom;

public class ChatActivity extends AppCompatActivity {

    @BindView(R.id.chat_rooms_recycler_view) RecyclerView mRecyclerView;

    /**
     * Stays null when onCreate returned early for lack of a uid, which is why onStart and onStop
     * check it before use.
     */
    private ChatRoomsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);

        String uid = Helpers.getUid();
        // Without a uid there is no chat path to query, so the activity closes before any adapter
        // is made.
        if (uid == null) {
            finish();
            return;
        }

        initRecyclerView(uid);
    }

    private void initRecyclerView(String uid) {
        Query query = FirebaseDatabase.getInstance().getReference()
                .child(getString(R.string.chat_node))
                .child(uid)
                .orderByKey();
        // The FirebaseUI adapter maps each child under the user's chat node to one ChatRoom row
        // and keeps the rows in key order.
        FirebaseRecyclerOptions<ChatRoom> options = new FirebaseRecyclerOptions.Builder<ChatRoom>()
                .setQuery(query, ChatRoom.class)
                .build();
        mAdapter = new ChatRoomsAdapter(this, options);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItem(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mAdapter != null) {
            mAdapter.startListening();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mAdapter != null) {
            mAdapter.stopListening();
        }
    }
}
