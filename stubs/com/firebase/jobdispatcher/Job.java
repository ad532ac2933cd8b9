// Stand-in for firebase-jobdispatcher's com.firebase.jobdispatcher.Job (plain stand-in: the Play services scheduler it runs on is not rebuilt here).
package com.firebase.jobdispatcher;

import android.os.Bundle;

public final class Job implements JobParameters
{
    public static final class Builder
    {
        private String mService;
        private String mTag;
        /**
         * Left null unless set; the library's builder starts with Trigger.NOW.
         */
        private JobTrigger mTrigger;
        private Bundle mExtras;
        private boolean mRecurring;

        Builder() {}

        public Builder setService(Class<? extends JobService> serviceClass)
        {
            mService = serviceClass == null ? null : serviceClass.getName();
            return this;
        }

        public Builder setTag(String tag)
        {
            mTag = tag;
            return this;
        }

        public Builder setTrigger(JobTrigger trigger)
        {
            mTrigger = trigger;
            return this;
        }

        public Builder setExtras(Bundle extras)
        {
            mExtras = extras;
            return this;
        }

        public Builder setRecurring(boolean recurring)
        {
            mRecurring = recurring;
            return this;
        }

        public Job build()
        {
            // Only a null service or tag is rejected, with IllegalStateException; the library's
            // build runs its validator and throws ValidationException.
            if (mService == null) throw new IllegalStateException("Service can't be null");
            if (mTag == null) throw new IllegalStateException("Tag can't be null");
            return new Job(this);
        }
    }

    private final String mService;
    private final String mTag;
    private final JobTrigger mTrigger;
    private final Bundle mExtras;
    private final boolean mRecurring;

    private Job(Builder builder)
    {
        mService = builder.mService;
        mTag = builder.mTag;
        mTrigger = builder.mTrigger;
        mExtras = builder.mExtras == null ? null : new Bundle(builder.mExtras);
        mRecurring = builder.mRecurring;
    }

    /** The JobService's class name. */
    @Override public String getService() { return mService; }

    @Override public String getTag() { return mTag; }

    @Override public Bundle getExtras() { return mExtras; }

    @Override public JobTrigger getTrigger() { return mTrigger; }

    @Override public boolean isRecurring() { return mRecurring; }
}
