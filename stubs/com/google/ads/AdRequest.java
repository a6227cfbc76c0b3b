/* Stand-in for the old AdMob SDK's AdRequest (served by no registry): a request that carries
 * nothing, since the stand-in AdView loads nothing. */
package com.google.ads;

public class AdRequest {
}
