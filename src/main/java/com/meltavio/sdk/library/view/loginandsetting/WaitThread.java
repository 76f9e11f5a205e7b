/*
 * Thread whose run blocks on the SdkHandler singleton's monitor until it is woken, then ends.
 */
package com.meltavio.sdk.library.view.loginandsetting;

import com.meltavio.sdk.library.app.SdkHandler;
import com.meltavio.sdk.library.utils.SdkLogger;

class WaitThread
  extends Thread
{
  private WaitThread waitThread;
  
  /**
   * Private constructor; the handler argument is not kept.
   */
  private WaitThread(LoginViewHandler loginViewHandler)
  {
  }
  
  public void run()
  {
    boolean waiting = true;
    while (waiting) {
      // wait must be called while holding the monitor, hence the synchronized block.
      synchronized (SdkHandler.getInstance())
      {
        SdkLogger.log("waitnotify", "wait!!");
        try
        {
          SdkHandler.getInstance().wait();
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        // Set after any wake-up, whether by notify, interrupt or spurious wake, so the loop body
        // runs only once.
        waiting = false;
      }
    }
  }
}
