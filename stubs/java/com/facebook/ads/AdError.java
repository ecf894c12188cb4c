// Stand-in for the Facebook Audience Network SDK: no ad fails here, so an error carries nothing.
package com.facebook.ads;

public class AdError {
}
