// Stand-in for FirebaseUI's FirebaseRecyclerOptions (com.firebase.ui.database).
package com.firebase.ui.database;

import android.support.annotation.NonNull;

import com.google.firebase.database.Query;

public class FirebaseRecyclerOptions<T> {
    private final ObservableSnapshotArray<T> mSnapshots;

    private FirebaseRecyclerOptions(ObservableSnapshotArray<T> snapshots) {
        mSnapshots = snapshots;
    }

    @NonNull
    public ObservableSnapshotArray<T> getSnapshots() {
        return mSnapshots;
    }

    public static class Builder<T> {
        private ObservableSnapshotArray<T> mSnapshots;

        @NonNull
        public Builder<T> setQuery(@NonNull Query query, @NonNull Class<T> modelClass) {
            mSnapshots = new ObservableSnapshotArray<>(query, modelClass);
            return this;
        }

        @NonNull
        public FirebaseRecyclerOptions<T> build() {
            if (mSnapshots == null) {
                throw new IllegalStateException("setQuery must be called before build");
            }
            return new FirebaseRecyclerOptions<>(mSnapshots);
        }
    }
}
