// Stand-in for the youth banner library (not served): tells which page (0-based) of the banner was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
