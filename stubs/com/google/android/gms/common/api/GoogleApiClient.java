// Stand-in for the play services client, which no registry serves: a handle with no connection.
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
