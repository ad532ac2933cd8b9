// Stand-in for firebase-jobdispatcher's com.firebase.jobdispatcher.Driver (plain stand-in: the Play services scheduler it runs on is not rebuilt here).
package com.firebase.jobdispatcher;

public interface Driver
{
}
