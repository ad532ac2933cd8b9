// Stand-in for FirebaseUI's FirebaseRecyclerAdapter (com.firebase.ui.database): between startListening
// and stopListening it shows the options' query children parsed to the model class.
package com.firebase.ui.database;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private ObservableSnapshotArray<T> mSnapshots;
    /**
     * Every refresh redraws all rows. FirebaseUI instead notifies each insert, change, move or
     * removal item by item.
     */
    private final Runnable mChangeListener = () -> {
        notifyDataSetChanged();
        onDataChanged();
    };

    public FirebaseRecyclerAdapter(@NonNull FirebaseRecyclerOptions<T> options) {
        mSnapshots = options.getSnapshots();
    }

    public void startListening() {
        mSnapshots.addChangeListener(mChangeListener);
    }

    public void stopListening() {
        mSnapshots.removeChangeListener(mChangeListener);
        notifyDataSetChanged();
    }

    /** Shows the new options' children instead of the old ones, listening to them if the adapter listened. */
    public void updateOptions(@NonNull FirebaseRecyclerOptions<T> options) {
        boolean wasListening = mSnapshots.isListening(mChangeListener);
        stopListening();
        mSnapshots = options.getSnapshots();
        if (wasListening) {
            startListening();
        }
    }

    /** Called after each new set of children has been shown. */
    public void onDataChanged() {
    }

    @Override
    public int getItemCount() {
        return mSnapshots.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindViewHolder(holder, position, mSnapshots.get(position));
    }

    protected abstract void onBindViewHolder(@NonNull VH holder, int position, @NonNull T model);
}
