// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): see README.
package com.facebook.ads;

/** What every ad of this stand-in is; the listeners receive it back. */
public interface Ad {
}
