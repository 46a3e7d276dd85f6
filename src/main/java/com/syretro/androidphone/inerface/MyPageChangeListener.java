/*
 * Callback that receives the index of a newly selected page.
 */
package com.syretro.androidphone.inerface;

public interface MyPageChangeListener {
      //监听ViewPager
      void onPageSelected(int position);
}
