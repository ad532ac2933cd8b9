// Stand-in for FirebaseUI's ObservableSnapshotArray (com.firebase.ui.database): the query's children
// parsed into the model class, kept up to date while someone listens.
package com.firebase.ui.database;

import android.support.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ObservableSnapshotArray<T> extends AbstractList<T> {
    private final Query mQuery;
    private final Class<T> mModelClass;
    private final List<T> mModels = new ArrayList<>();
    private final List<Runnable> mChangeListeners = new ArrayList<>();

    private final ValueEventListener mValueListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
            // Each change reloads every child into the list here, whereas FirebaseUI's array
            // applies child events one at a time.
            mModels.clear();
            for (DataSnapshot child : dataSnapshot.getChildren()) {
                mModels.add(child.getValue(mModelClass));
            }
            for (Runnable listener : new ArrayList<>(mChangeListeners)) {
                listener.run();
            }
        }

        // A cancelled query is ignored in this stub, whereas FirebaseUI's array passes the error
        // to its listeners' onError.
        @Override
        public void onCancelled(@NonNull DatabaseError databaseError) {
        }
    };

    ObservableSnapshotArray(Query query, Class<T> modelClass) {
        mQuery = query;
        mModelClass = modelClass;
    }

    void addChangeListener(Runnable listener) {
        if (mChangeListeners.contains(listener)) {
            return;
        }
        mChangeListeners.add(listener);
        if (mChangeListeners.size() == 1) {
            mQuery.addValueEventListener(mValueListener);
        }
    }

    boolean isListening(Runnable listener) {
        return mChangeListeners.contains(listener);
    }

    void removeChangeListener(Runnable listener) {
        if (mChangeListeners.remove(listener) && mChangeListeners.isEmpty()) {
            mQuery.removeEventListener(mValueListener);
            mModels.clear();
        }
    }

    @Override
    public T get(int index) {
        return mModels.get(index);
    }

    @Override
    public int size() {
        return mModels.size();
    }
}
