// Stand-in for the Facebook Audience Network SDK: what an ad is.
package com.facebook.ads;

public interface Ad {
}
