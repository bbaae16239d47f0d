/*
 * Stand-in for the youth Banner widget (com.youth.banner, not served). position counts from 1.
 */
package com.youth.banner.listener;

public interface OnBannerClickListener {

    void OnBannerClick(int position);
}
