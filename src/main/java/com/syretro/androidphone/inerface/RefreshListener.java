/*
 * Callback with one no-argument method for requesting a refresh.
 */
package com.syretro.androidphone.inerface;

/**
 * 刷新接口
 * 
 */
public interface RefreshListener {
      
      public void refreshListener();
      
}
